// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: only the members this mod calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// A world held in maps: block states and block entities per position, and the set of loaded chunks.
public class Level implements LevelAccessor {
    // isClientSide
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    private final Set<Long> unsavedChunks = new HashSet<>();

    public Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    private static long chunkKey(BlockPos pos) {
        return (long) (pos.m_123341_() >> 4) & 0xFFFFFFFFL | ((long) (pos.m_123343_() >> 4) & 0xFFFFFFFFL) << 32;
    }

    // dimension
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** Marks the chunk holding pos as loaded. */
    public void loadChunk(BlockPos pos) {
        loadedChunks.add(chunkKey(pos));
    }

    /** Whether blockEntityChanged marked the chunk holding pos as needing a save. */
    public boolean isChunkUnsaved(BlockPos pos) {
        return unsavedChunks.contains(chunkKey(pos));
    }

    // hasChunkAt
    public boolean m_46749_(BlockPos pos) {
        return loadedChunks.contains(chunkKey(pos));
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = states.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // setBlockAndUpdate
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    // setBlock: loads the chunk, swaps the state, drops the old block entity and makes the new block's one
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        loadChunk(pos);
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        Block block = state.m_60734_();
        if (old.m_60734_() != block) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
        }
        BlockEntity blockEntity = m_7702_(pos);
        if (blockEntity != null) {
            blockEntity.m_155250_(state);
        } else if (block instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                m_151523_(created);
            }
        }
        return true;
    }

    // setBlockEntity
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) {
            old.m_7651_();
        }
    }

    // removeBlockEntity
    public void m_46747_(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) {
            old.m_7651_();
        }
    }

    // blockEntityChanged: the chunk needs a save
    public void m_151543_(BlockPos pos) {
        if (m_46749_(pos)) {
            unsavedChunks.add(chunkKey(pos));
        }
    }
}
