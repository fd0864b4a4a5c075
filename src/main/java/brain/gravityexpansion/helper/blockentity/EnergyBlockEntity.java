/*
 * Machine block entity that holds a BigEnergyStorage supplied by the subclass and exposes it as
 * the Forge ENERGY capability through one LazyOptional. invalidateCaps invalidates that
 * LazyOptional after the parent's capabilities.
 */
package brain.gravityexpansion.helper.blockentity;

import brain.gravityexpansion.helper.energy.BigEnergyStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class EnergyBlockEntity extends MachineBlockEntity {
    protected final BigEnergyStorage energy;
    private final LazyOptional<IEnergyStorage> energyOptional;

    public EnergyBlockEntity(BlockEntityType<?> pType, BlockPos pWorldPosition, BlockState pBlockState, BigEnergyStorage energyStorage) {
        super(pType, pWorldPosition, pBlockState);
        energy = energyStorage;

        // The supplier hands out the same storage object held in energy, so capability users
        // change this entity's energy directly.
        energyOptional = LazyOptional.of(() -> energyStorage);
    }

    public BigEnergyStorage getEnergy() {
        return energy;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // side is ignored, so energy is offered on every face; other capabilities go to the
        // parent.
        if (cap == ForgeCapabilities.ENERGY)
            return energyOptional.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyOptional.invalidate();
    }
}
