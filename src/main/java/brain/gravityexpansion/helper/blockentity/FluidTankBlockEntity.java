/*
 * Machine block entity that holds a FluidTank supplied by the subclass and offers it as the Forge
 * FLUID_HANDLER capability on every side through one LazyOptional. invalidateCaps invalidates that
 * LazyOptional after the parent's capabilities.
 */
package brain.gravityexpansion.helper.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FluidTankBlockEntity extends MachineBlockEntity {
    protected final FluidTank tank;
    private final LazyOptional<IFluidHandler> fluidOptional;

    public FluidTankBlockEntity (BlockEntityType<?> type, BlockPos pos, BlockState state, FluidTank fluidTank) {
        super(type, pos, state);

        tank = fluidTank;
        // The supplier returns the tank object itself, so fills and drains through the capability
        // change this entity's tank directly.
        fluidOptional = LazyOptional.of(() -> tank);
    }

    public FluidTank getFluidTank () {
        return tank;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // side is not consulted, so every face exposes the same tank.
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            return fluidOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        fluidOptional.invalidate();
    }
}
