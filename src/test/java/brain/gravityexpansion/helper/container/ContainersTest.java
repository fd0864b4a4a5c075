/*
 * Tests the inventory, energy and fluid block-entity helpers and the simple containers under them:
 * saving and loading slots through NBT, how inserts merge and fill, per-slot stack limits, insert
 * and extract filters by slot and face, the input and output wrappers, and which capabilities a
 * tank and an energy cell expose. Most block entities are built with null types and states so they
 * work outside a level. Only the save test places one in a level, to see when the chunk is marked
 * unsaved.
 */
package brain.gravityexpansion.helper.container;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.blockentity.*;
import brain.gravityexpansion.helper.blocks.BlockMachineBase;
import brain.gravityexpansion.helper.container.wrapper.*;
import brain.gravityexpansion.helper.energy.BigEnergyStorage;
import brain.gravityexpansion.helper.tiles.TileMachineInventoryBase;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class ContainersTest {
    static class Crate extends ContainerBlockEntity {
        Crate(BlockPos pos, BlockState state) {
            // Three slots, matching slots 0 to 2 that the save test writes.
            super(null, pos, state, 3);
        }
    }

    static class Cell extends EnergyContainerBlockEntity {
        Cell(BlockPos pos) {
            // An energy storage with capacity 10 sits beside the three slots.
            super(null, pos, null, 3, new BigEnergyStorage(10));
        }
    }

    static class Tile extends TileMachineInventoryBase {
        Tile(BlockPos pos) {
            super(null, pos, null, 3);
        }

        Tile(BlockPos pos, int limit) {
            // One slot with a per-slot limit, used to check that loading clamps counts to it.
            super(null, pos, null, 1, limit);
        }
    }

    static class Tank extends FluidTankBlockEntity {
        Tank(BlockPos pos) {
            super(null, pos, null, new FluidTank(1000));
        }
    }

    static ItemStack stone(int count) {
        return new ItemStack(Items.f_41905_, count);
    }

    /**
     * The extra NBT entry keeps this stack from merging with a plain stone stack.
     */
    static ItemStack tagged(int count) {
        ItemStack stack = stone(count);
        stack.m_41784_().m_128405_("v", 1);
        return stack;
    }

    @Test
    void blockEntitiesSaveAndLoadThroughTheirInventory() {
        BlockPos pos = new BlockPos(3, 64, 3);
        // stray is a saved stone stack aimed at slot 7, outside the three slots of every kind;
        // loading must skip it.
        CompoundTag tag = null, stray = stone(9).m_41739_(new CompoundTag());
        stray.m_128405_("Slot", 7);
        // Each supplier returns a fresh block entity, so the loaded copy starts empty.
        for (Supplier<BlockEntity> kind : List.<Supplier<BlockEntity>>of(() -> new Crate(pos, null), () -> new Cell(pos), () -> new Tile(pos))) {
            Container source = (Container) kind.get();
            source.m_6836_(0, stone(64));
            source.m_6836_(2, tagged(5));
            tag = ((BlockEntity) source).m_187482_();
            // Appends the out-of-range entry to the saved main list of compound entries (NBT list
            // type 10).
            tag.m_128437_("main", 10).add(stray);
            Container loaded = (Container) kind.get();
            ((BlockEntity) loaded).m_142466_(tag);
            assertEquals(64, loaded.m_8020_(0).m_41613_());
            // Slot 1 was never set, so it loads empty, and the tagged stack in slot 2 keeps its
            // NBT.
            assertTrue(loaded.m_8020_(1).m_41619_());
            assertTrue(ItemStack.m_41728_(tagged(5), loaded.m_8020_(2)));
        }

        // tag now holds the last kind's save, which is loaded into a crate placed in a level.
        AtomicReference<BlockEntityType<Crate>> type = new AtomicReference<>();
        BlockMachineBase<Crate> block = new BlockMachineBase<>(type::get, BlockBehaviour.Properties.m_284310_());
        type.set(BlockEntityType.Builder.m_155273_(Crate::new, block).m_58966_(null));
        Level level = new Level(false, null);
        level.m_46597_(pos, block.m_49966_());
        Crate crate = (Crate) level.m_7702_(pos);
        crate.m_142466_(tag);
        // Loading data does not mark the chunk unsaved.
        assertFalse(level.isChunkUnsaved(pos));
        // Slot 0 is already full at 64, so the one stone comes back, nothing changes and the chunk
        // stays clean.
        assertEquals(1, crate.getInventory().insertItem(stone(1), 0).m_41613_());
        assertFalse(level.isChunkUnsaved(pos));
        // Slot 1 is empty, so the stone fits, and only this real change marks the chunk unsaved.
        assertTrue(crate.getInventory().insertItem(stone(1), 1).m_41619_());
        assertTrue(level.isChunkUnsaved(pos));
    }

    @Test
    void insertMergesFirstThenFillsEmptySlotsAndReturnsTheRest() {
        BlockSimpleContainer c = new BlockSimpleContainer(3, "main");
        c.m_6836_(1, stone(62));
        c.m_6836_(2, tagged(1));
        // Trace: the 10 stone first top up slot 1 from 62 to 64, using 2, then skip the tagged
        // slot, and the other 8 go into empty slot 0. The range end is exclusive, since 3 covers
        // all three slots.
        assertTrue(c.insertItem(stone(10), 0, 3).m_41619_());
        assertEquals(8, c.m_8020_(0).m_41613_());
        assertEquals(64, c.m_8020_(1).m_41613_());
        assertEquals(1, c.m_8020_(2).m_41613_());
        // None of the 60 fit, as slot 1 is full and slot 2 holds a tagged stack.
        assertEquals(60, c.insertItem(stone(60), 1).m_41613_());
        // Slot 0 holds 8, so 56 of the 60 fit and 4 come back.
        assertEquals(4, c.insertItem(stone(60), 0).m_41613_());
        // Slots 0 and 1 are full now, so no plain stone fits; a tagged stone can still merge into
        // slot 2.
        assertFalse(c.canInsertItem(stone(1), 0, 2));
        assertFalse(c.canInsertItem(stone(1), 2));
        assertTrue(c.canInsertItem(tagged(1), 0, 3));
    }

    @Test
    void limitedContainersKeepWhatTheyAreGivenAndLoadBigCounts() {
        // The third argument caps each slot at 32.
        BlockSimpleContainer c = new BlockSimpleContainer(2, "main", 32);
        // 70 stone fill both slots with 32 each and return 6.
        assertEquals(6, c.insertItem(stone(70), 0, 2).m_41613_());
        assertEquals(List.of(32, 32), List.of(c.m_8020_(0).m_41613_(), c.m_8020_(1).m_41613_()));
        assertFalse(c.canInsertItem(stone(1), 0, 2));
        assertTrue(c.m_6542_(new Player(new Level(false, null), "Alex", UUID.randomUUID())));

        // One limit below a normal stack and one above it: saving 150 and loading keeps min(limit,
        // 150), so 16 and then 150.
        for (int limit : new int[]{16, 200}) {
            Tile tile = new Tile(BlockPos.ZERO, limit), back = new Tile(BlockPos.ZERO, limit);
            tile.m_6836_(0, stone(150));
            back.m_142466_(tile.m_187482_());
            assertEquals(Math.min(limit, 150), back.m_8020_(0).m_41613_());
        }
        // Counts above 64 also survive the container's own save and load under a custom list key.
        BlockSimpleContainer big = new BlockSimpleContainer(1, "big", 200), back = new BlockSimpleContainer(1, "big", 200);
        big.m_6836_(0, stone(150));
        CompoundTag tag = new CompoundTag();
        big.save(tag);
        back.load(tag);
        assertEquals(150, back.m_8020_(0).m_41613_());
    }

    @Test
    void filtersFacesAndWrappersGuardTheirWay() {
        // Inserts are allowed only into slot 0 and extracts only from slot 1.
        BlockSimpleContainer c = new BlockSimpleContainer(2, "main").insert((i, s, d) -> i == 0).extract((i, s, d) -> i == 1);
        IItemHandler handler = c.getItemHandler().orElse(null);
        // Slot 1 refuses inserts, so all 3 come back.
        assertEquals(3, handler.insertItem(1, stone(3), false).m_41613_());
        assertTrue(handler.insertItem(0, stone(3), false).m_41619_());
        // Slot 0 refuses extraction, even though it now holds 3.
        assertTrue(handler.extractItem(0, 3, false).m_41619_());
        c.m_6836_(1, stone(4));
        // The simulated extract reports 2 and removes nothing, so the real extract of up to 9 then
        // takes all 4.
        assertEquals(2, handler.extractItem(1, 2, true).m_41613_());
        assertEquals(4, handler.extractItem(1, 9, false).m_41613_());
        assertTrue(c.m_8020_(1).m_41619_());
        // With no filters set, insertion is allowed.
        assertTrue(new BlockSimpleContainer(1, "open").m_7013_(0, stone(1)));

        // The input wrapper gives nothing on extract and the output wrapper refuses inserts. The
        // output wrapper still takes 1 from slot 0, although the container's own filter allows
        // extraction only from slot 1.
        assertTrue(new InputInvWrapper(c).extractItem(0, 1, false).m_41619_());
        assertEquals(2, new OutputInvWrapper(c).insertItem(0, stone(2), false).m_41613_());
        assertEquals(1, new OutputInvWrapper(c).extractItem(0, 1, false).m_41613_());

        // Three slots with a limit of 64, of which only slots 0 and 2 are exposed to faces;
        // inserts are refused from below and extracts are allowed only from below.
        BlockWorldlyContainer w = new BlockWorldlyContainer(null, 3, "w", 64, 0, 2)
                .insert((i, s, d) -> d != Direction.DOWN).extract((i, s, d) -> d == Direction.DOWN);
        assertArrayEquals(new int[]{0, 2}, w.m_7071_(Direction.UP));
        assertTrue(w.m_7155_(0, stone(1), Direction.UP));
        assertFalse(w.m_7155_(0, stone(1), Direction.DOWN));
        assertTrue(w.m_7157_(0, stone(1), Direction.DOWN));
        assertFalse(w.m_7157_(0, stone(1), Direction.UP));
        IItemHandler sided = w.getItemHandler().orElse(null);
        // The sided handler sees two slots, so its slot 1 maps to container slot 2, where the 3
        // stone land.
        assertEquals(2, sided.getSlots());
        assertTrue(sided.insertItem(1, stone(3), false).m_41619_());
        assertEquals(3, w.m_8020_(2).m_41613_());
        // Extraction through this handler returns nothing here.
        assertTrue(sided.extractItem(1, 3, false).m_41619_());
        // A container built without exposed slots refuses placement from UP.
        assertFalse(new BlockWorldlyContainer(1, "closed").m_7155_(0, stone(1), Direction.UP));
    }

    @Test
    void tankAnswersOnlyTheFluidHandler() {
        Tank tank = new Tank(BlockPos.ZERO);
        IFluidHandler fluids = tank.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null);
        // 600 of the tank's 1000 capacity fit, and all of it is stored.
        assertEquals(600, fluids.fill(new FluidStack(Fluids.WATER, 600), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(600, tank.getFluidTank().getFluidAmount());
        assertFalse(tank.getCapability(ForgeCapabilities.ENERGY, null).isPresent());
        assertTrue(new Cell(BlockPos.ZERO).getCapability(ForgeCapabilities.ENERGY, null).isPresent());
    }
}
