// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluid: only the members this mod calls.
package net.minecraft.world.level.material;

import net.minecraftforge.registries.ForgeRegistries;

public class Fluid {
    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.FLUIDS.getKey(this));
    }
}
