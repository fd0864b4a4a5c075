/*
 * Exercises the machine block helpers in a test level: placing a block through a player and a
 * block item, opening a menu on use, collecting drops, choosing a facing from a rotation type and
 * toggling an active flag. The place helper puts stone at the origin and has a player place a
 * block against one of its faces, and each test then reads the placed block and its entity at POS.
 * Block-entity types are built after their block, so an AtomicReference lets the block's supplier
 * reach the type once it has been set.
 */
package brain.gravityexpansion.helper.block;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.block.MachineBlock.RotateType;
import brain.gravityexpansion.helper.blockentity.ContainerBlockEntity;
import brain.gravityexpansion.helper.blocks.BlockMachineBase;
import brain.gravityexpansion.helper.menu.MenuBase;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

class BlocksTest {
    /**
     * The cell the tests read after placing against the DOWN face of the origin stone; the
     * assertions on the block and entity found there depend on it matching place.
     */
    static final BlockPos POS = BlockPos.ZERO.m_7495_();

    /**
     * Single-slot block entity that is also its own menu provider, so using the block can open a
     * menu whose tile is this crate.
     */
    static class Crate extends ContainerBlockEntity implements MenuProvider {
        Crate(BlockEntityType<?> type, BlockPos pos, BlockState state) {
            // The trailing 1 is the slot count; addAdditionalDrops reads slot 0.
            super(type, pos, state, 1);
        }

        public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
            // Wraps the player's inventory and this crate; the use test checks that the opened
            // menu's tile is this very instance.
            return new MenuBase<>(null, id, inv, this) {};
        }

        public Component m_5446_() {
            return Component.m_237113_("crate");
        }
    }

    /**
     * Builds its crate with a null type, which is why the use loop expects null rather than the
     * registered type for the Press crate.
     */
    static class Press extends MachineBlock<Crate> {
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new Crate(null, pos, state);
        }

        /**
         * Appends slot 0 after the block's own drop, so the drop test finds the block item first
         * and the five stacked items second.
         */
        protected void addAdditionalDrops(Crate machine, List<ItemStack> drops) {
            drops.add(machine.m_8020_(0));
        }
    }

    // a player looking west (yaw 90) places the block on the clicked face of stone at 0,0,0
    static Level place(Block block, Direction face) {
        Level level = new Level(false, null);
        level.m_46597_(BlockPos.ZERO, Blocks.f_50069_.m_49966_());
        // The player's position comes from the origin and the clicked face, and yaw 90 feeds the
        // rotation expectations.
        Player player = new Player(level, BlockPos.ZERO.m_121945_(face), 90, new GameProfile(UUID.randomUUID(), "P"));
        BlockHitResult hit = new BlockHitResult(Vec3.ZERO, face, BlockPos.ZERO, false);
        // Placement runs through the block item, so the block's own placement logic and
        // block-entity creation run as in play.
        new BlockItem(block, new Item.Properties()).m_40576_(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, new ItemStack(Items.f_41905_), hit));
        return level;
    }

    @Test
    void placedMachinesOpenTheirMenuOnUseAndDropTheirContents() {
        AtomicReference<BlockEntityType<Crate>> type = new AtomicReference<>();
        BlockMachineBase<Crate> base = new BlockMachineBase<>(type::get, BlockBehaviour.Properties.m_284310_());
        // The factory reads type.get() when it is called, so crates made after this set receive
        // the registered type.
        type.set(BlockEntityType.Builder.m_155273_((p, s) -> new Crate(type.get(), p, s), base).m_58966_(null));
        Press press = new Press();
        // Runs the same use and type checks on the subclassed machine and on the supplier-based
        // base block.
        for (Block block : List.of(press, base)) {
            Level level = place(block, Direction.DOWN);
            Crate crate = (Crate) level.m_7702_(POS);
            BlockState state = level.m_8055_(POS);
            ServerPlayer user = new ServerPlayer(new MinecraftServer(), level, "Steve", UUID.randomUUID());
            BlockHitResult hit = new BlockHitResult(Vec3.ZERO, Direction.UP, POS, false);
            // Sneaking use passes and leaves the player's inventory menu open.
            user.setShiftKeyDown(true);
            assertEquals(InteractionResult.PASS, block.m_6227_(state, level, POS, user, InteractionHand.MAIN_HAND, hit));
            assertSame(user.inventoryMenu, user.f_36096_);
            user.setShiftKeyDown(false);
            // A plain use consumes the interaction and opens the crate's menu.
            assertEquals(InteractionResult.CONSUME, block.m_6227_(state, level, POS, user, InteractionHand.MAIN_HAND, hit));
            assertSame(crate, ((MenuBase<?>) user.f_36096_).tile);
            // The origin holds stone, not a machine, so there is no crate to open there and the
            // use passes.
            assertEquals(InteractionResult.PASS, block.m_6227_(state, level, BlockPos.ZERO, user, InteractionHand.MAIN_HAND, hit));
            assertSame(block == base ? type.get() : null, crate.m_58903_());
        }
        Level level = place(press, Direction.DOWN);
        ((Crate) level.m_7702_(POS)).m_6836_(0, new ItemStack(Items.f_41905_, 5));
        // The loot params carry the block entity, which the drop logic needs in order to reach the
        // crate's contents.
        List<ItemStack> drops = press.m_49635_(level.m_8055_(POS), new LootParams.Builder(level).withParameter(LootContextParams.f_81462_, level.m_7702_(POS)));
        assertSame(press.m_5456_(), drops.get(0).m_41720_());
        assertEquals(5, drops.get(1).m_41613_());
        // Without the block-entity parameter, only the block's own drop comes back.
        assertEquals(1, press.m_49635_(level.m_8055_(POS), new LootParams.Builder(level)).size());
        // A base block built without a type supplier creates no block entity.
        assertNull(new BlockMachineBase<Crate>(BlockBehaviour.Properties.m_284310_()).m_142194_(POS, level.m_8055_(POS)));
    }

    @Test
    void facingOnPlacementFollowsTheRotationType() {
        // Indexed by RotateType ordinal: the first type gives no facing, the second gives EAST,
        // opposite the west-looking player, and the third gives DOWN, the clicked face.
        Direction[] expected = {null, Direction.EAST, Direction.DOWN};
        for (RotateType type : RotateType.values()) {
            MachineBlock<Crate> machine = new MachineBlock<>() {
                protected RotateType getRotationType() {
                    return type;
                }

                public BlockEntity m_142194_(BlockPos pos, BlockState state) {
                    return null;
                }
            };
            BlockMachineBase<Crate> base = new BlockMachineBase<>() {
                protected BlockMachineBase.RotateType getRotationType() {
                    // Maps by ordinal, so both enums must declare their types in the same order.
                    return BlockMachineBase.RotateType.values()[type.ordinal()];
                }
            };
            Level a = place(machine, Direction.DOWN), b = place(base, Direction.DOWN);
            assertSame(machine, a.m_8055_(POS).m_60734_());
            assertSame(base, b.m_8055_(POS).m_60734_());
            assertEquals(expected[type.ordinal()], machine.getRotation(a, POS));
            assertEquals(expected[type.ordinal()], base.getRotation(b, POS));
        }
    }

    @Test
    void activeStateIsReadAndSetInTheLevel() {
        ActiveBlock<Crate> lamp = new ActiveBlock<>() {
            public BlockEntity m_142194_(BlockPos pos, BlockState state) {
                return null;
            }
        };
        Level level = new Level(false, null);
        level.m_46597_(POS, lamp.m_49966_());
        // Stone at the origin serves as the block that is not an ActiveBlock in the checks below.
        level.m_46597_(BlockPos.ZERO, Blocks.f_50069_.m_49966_());
        assertFalse(ActiveBlock.isActive(level, POS));
        ActiveBlock.setActive(level, POS, true);
        assertTrue(ActiveBlock.isActive(level, POS));
        assertSame(lamp, level.m_8055_(POS).m_60734_());
        // Setting the flag on a block that is not an ActiveBlock leaves its state unchanged, and
        // it still reads as inactive.
        ActiveBlock.setActive(level, BlockPos.ZERO, true);
        assertFalse(ActiveBlock.isActive(level, BlockPos.ZERO));
        assertSame(Blocks.f_50069_.m_49966_(), level.m_8055_(BlockPos.ZERO));
    }
}
