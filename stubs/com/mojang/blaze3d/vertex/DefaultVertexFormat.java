// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat: only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    // POSITION
    public static final VertexFormat f_85814_ = new VertexFormat("POSITION", false, false);
    // POSITION_COLOR
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR", false, true);
    // POSITION_TEX
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX", true, false);
    // POSITION_TEX_COLOR
    public static final VertexFormat f_85819_ = new VertexFormat("POSITION_TEX_COLOR", true, true);
    // POSITION_COLOR_TEX
    public static final VertexFormat f_85818_ = new VertexFormat("POSITION_COLOR_TEX", true, true);
}
