// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexFormat: only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;
    private final boolean hasUv;
    private final boolean hasColor;

    public VertexFormat(String name, boolean hasUv, boolean hasColor) {
        this.name = name;
        this.hasUv = hasUv;
        this.hasColor = hasColor;
    }

    public boolean hasUv() {
        return hasUv;
    }

    public boolean hasColor() {
        return hasColor;
    }

    /**
     * This returns the name given to the stub, such as POSITION_TEX, whereas Minecraft's toString
     * lists the format's elements.
     */
    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        TRIANGLE_FAN(3),
        QUADS(4);

        public final int f_166946_;

        Mode(int primitiveLength) {
            this.f_166946_ = primitiveLength;
        }
    }
}
