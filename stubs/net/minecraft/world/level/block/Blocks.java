// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    // AIR, STONE
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_());

    static {
        // every field is set before the registries (which load Items next) are touched
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "air"), f_50016_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "stone"), f_50069_);
    }
}
