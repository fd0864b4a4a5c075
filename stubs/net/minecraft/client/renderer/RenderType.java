// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType {
    private static final RenderType GUI = new RenderType("gui", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, "position_color", false);

    private final String name;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final String shader;
    private final boolean textured;

    /**
     * Minecraft builds render types from state shards; this stub's public constructor keeps only
     * these five values.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, String shader, boolean textured) {
        this.name = name;
        this.format = format;
        this.mode = mode;
        this.shader = shader;
        this.textured = textured;
    }

    // gui
    public static RenderType m_285907_() {
        return GUI;
    }

    // format
    public VertexFormat m_110508_() {
        return format;
    }

    // mode
    public VertexFormat.Mode m_173186_() {
        return mode;
    }

    public String shader() {
        return shader;
    }

    public boolean textured() {
        return textured;
    }

    @Override
    public String toString() {
        return name;
    }
}
