// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluids: only the members this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();
    /**
     * Bare Fluid objects; unlike Minecraft, no flowing water or lava is registered.
     */
    public static final Fluid WATER = new Fluid();
    public static final Fluid LAVA = new Fluid();

    static {
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", "empty"), EMPTY);
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", "water"), WATER);
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", "lava"), LAVA);
    }
}
