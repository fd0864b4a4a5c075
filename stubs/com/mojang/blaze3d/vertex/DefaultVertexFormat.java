// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat: only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    // POSITION_COLOR
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR", false, true);
    // POSITION_TEX
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX", true, false);
}
