// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState: only the members this mod calls.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    // getBlock
    public Block m_60734_() {
        return owner;
    }

    // is(Block)
    public boolean m_60713_(Block block) {
        return owner == block;
    }

    // isAir
    public boolean m_60795_() {
        // Only Blocks.AIR counts as air here; in Minecraft cave and void air do too.
        return owner == Blocks.f_50016_;
    }

    // hasBlockEntity
    public boolean m_155947_() {
        return owner instanceof EntityBlock;
    }
}
