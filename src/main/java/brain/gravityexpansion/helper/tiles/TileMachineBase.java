/*
 * Abstract parent for machine block entities; it adds no state or behaviour beyond passing type,
 * position and block state to BlockEntity.
 */
package brain.gravityexpansion.helper.tiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileMachineBase extends BlockEntity {

    public TileMachineBase(final BlockEntityType<?> tileEntityTypeIn, final BlockPos pos, final BlockState blockState) {
        super(tileEntityTypeIn, pos, blockState);
    }

}
