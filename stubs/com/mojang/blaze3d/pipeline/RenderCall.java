// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.pipeline.RenderCall: only the members this mod calls.
package com.mojang.blaze3d.pipeline;

@FunctionalInterface
public interface RenderCall {
    void execute();
}
