// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity: only the members this mod calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity implements ICapabilityProvider {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    @Nullable
    private Level level;
    private BlockState blockState;
    private boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.m_7949_();
        this.blockState = state;
    }

    // getType
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    // getBlockPos
    public BlockPos m_58899_() {
        return worldPosition;
    }

    // getLevel
    @Nullable
    public Level m_58904_() {
        return level;
    }

    // setLevel
    public void m_142339_(Level level) {
        this.level = level;
    }

    // setBlockState
    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    // isRemoved
    public boolean m_58901_() {
        return remove;
    }

    // setRemoved: as Forge does, the capabilities are invalidated too
    public void m_7651_() {
        remove = true;
        invalidateCaps();
    }

    // invalidateCaps (Forge)
    public void invalidateCaps() {
    }

    // clearRemoved
    public void m_6339_() {
        remove = false;
    }

    // setChanged: the level learns that this block entity's chunk must be saved
    public void m_6596_() {
        if (level != null) {
            // Only marks the chunk as needing a save; Minecraft also updates the neighbours'
            // output signal when the state is not air.
            level.m_151543_(worldPosition);
        }
    }

    // load
    public void m_142466_(CompoundTag tag) {
    }

    // saveAdditional
    protected void m_183515_(CompoundTag tag) {
    }

    // saveWithoutMetadata
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Always empty in this stub, unlike Forge, where capabilities attached to the block entity
        // are returned too.
        return LazyOptional.empty();
    }
}
