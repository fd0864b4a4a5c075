// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer: only the members this mod calls.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    // getPositionColorShader
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    // getPositionTexShader
    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }
}
