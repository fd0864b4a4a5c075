/*
 * Checks the long-based energy storage on its own and inside an energy block entity: per-call
 * receive and extract caps, limits set by capacity and by what is stored, int views capped at
 * Integer.MAX_VALUE, clamping setters, and NBT round trips of values beyond int range. The placed
 * block entity exposes the energy capability and not the item or fluid ones, and a held energy
 * optional stops being present once the block is replaced.
 */
package brain.gravityexpansion.helper.energy;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.blockentity.EnergyBlockEntity;
import brain.gravityexpansion.helper.blocks.BlockMachineBase;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class BigEnergyStorageTest {
    static class Battery extends EnergyBlockEntity {
        Battery(BlockEntityType<?> type, BlockPos pos, BlockState state) {
            // Capacity 1000 with per-call caps of 100 in and 50 out, as the placed test shows.
            super(type, pos, state, new BigEnergyStorage(1000, 100, 50));
        }
    }

    @Test
    void placedBlockEntityAnswersOnlyEnergy() {
        AtomicReference<BlockEntityType<Battery>> type = new AtomicReference<>();
        BlockMachineBase<Battery> block = new BlockMachineBase<>(type::get, BlockBehaviour.Properties.m_284310_());
        type.set(BlockEntityType.Builder.m_155273_((p, s) -> new Battery(type.get(), p, s), block).m_58966_(null));
        Level level = new Level(false, null);
        BlockPos pos = new BlockPos(1, 64, 1);
        level.m_46597_(pos, block.m_49966_());
        Battery battery = (Battery) level.m_7702_(pos);

        IEnergyStorage energy = battery.getCapability(ForgeCapabilities.ENERGY, null).orElse(null);
        // Only 100 of the 300 go in per call and only 50 of the 80 asked for come out, which
        // leaves 50 stored.
        assertEquals(100, energy.receiveEnergy(300, false));
        assertEquals(50, energy.extractEnergy(80, false));
        assertEquals(50, battery.getEnergy().getStored());
        assertFalse(battery.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent());
        assertFalse(battery.getCapability(ForgeCapabilities.FLUID_HANDLER, null).isPresent());

        // a neighbour's reference goes stale once the block is broken
        LazyOptional<IEnergyStorage> held = battery.getCapability(ForgeCapabilities.ENERGY, null);
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        assertFalse(held.isPresent());
    }

    @Test
    void transfersStayWithinCapacityRatesAndStored() {
        BigEnergyStorage storage = new BigEnergyStorage(250, 100, 40);
        // A simulated receive reports 100 but stores nothing.
        assertEquals(100, storage.receiveEnergy(100, true));
        assertEquals(0, storage.getStored());
        storage.receiveEnergy(100, false);
        storage.receiveEnergy(100, false);
        // After 200 stored, only 50 of the 250 capacity are free.
        assertEquals(50, storage.receiveEnergy(100, false));
        // A simulated extract of 70 is cut to the 40 cap and leaves the 250 in place.
        assertEquals(40, storage.extractEnergy(70L, true));
        assertEquals(250, storage.getStored());
        storage.setStored(10);
        // With only 10 stored, extraction returns 10 despite the 40 cap.
        assertEquals(10, storage.extractEnergy(40, false));

        // With a second argument of 0, neither direction is open, even with 30 stored.
        BigEnergyStorage closed = new BigEnergyStorage(100, 0);
        closed.setStored(30);
        assertFalse(closed.canReceive() || closed.canExtract());
        assertEquals(0, closed.receiveEnergy(10, false));
        assertEquals(0, closed.extractEnergy(10, false));
    }

    @Test
    void intViewsCapSettersClampAndNbtKeepsTheLong() {
        BigEnergyStorage storage = new BigEnergyStorage(5_000_000_000L);
        storage.setStored(3_000_000_000L);
        // 3,000,000,000 is beyond int range, so the int getters report Integer.MAX_VALUE while
        // getStored keeps the long.
        assertEquals(Integer.MAX_VALUE, storage.getEnergyStored());
        assertEquals(Integer.MAX_VALUE, storage.getMaxEnergyStored());
        CompoundTag tag = new CompoundTag();
        storage.save(tag);
        // Adding 4,000,000,000 to 3,000,000,000 clamps at the 5,000,000,000 capacity.
        storage.injectEnergy(4_000_000_000L);
        assertEquals(5_000_000_000L, storage.getStored());
        // Asking for more than is stored empties the storage.
        storage.extractEnergy(6_000_000_000L);
        assertEquals(0, storage.getStored());
        // Loading the earlier tag restores the long value exactly.
        storage.load(tag);
        assertEquals(3_000_000_000L, storage.getStored());
        // A negative value clamps to 0.
        storage.setStored(-5);
        assertEquals(0, storage.getStored());
        storage.setStored(700);
        // A negative capacity also pulls the stored 700 down to 0.
        storage.setCapacity(-1);
        assertEquals(0, storage.getStored());
    }
}
