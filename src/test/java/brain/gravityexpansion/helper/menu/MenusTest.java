/*
 * Checks two generations of menu base classes and their slot types against the same three-slot
 * Crate block entity. The first test opens a server menu and a client menu over separate Crate
 * instances. It then checks that one broadcast carries item stacks and the synced progress integer
 * into the client Crate, and that shift-clicks move stone between the machine and the player
 * inventory. The second test drives clicks on the newer fake slot. The third checks each slot
 * type's placement and pickup rules, stack limits and change callbacks on their own.
 */
package brain.gravityexpansion.helper.menu;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.blockentity.ContainerBlockEntity;
import brain.gravityexpansion.helper.container.BlockSimpleContainer;
import brain.gravityexpansion.helper.containers.slots.ReadOnlySlot;
import brain.gravityexpansion.helper.menu.slots.BaseSlot;
import brain.gravityexpansion.helper.menu.slots.FakeSlot;
import brain.gravityexpansion.helper.menu.slots.InputSlot;
import brain.gravityexpansion.helper.menu.slots.OutputSlot;

import com.mojang.authlib.GameProfile;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MenusTest {
    /**
     * The progress field lies outside the inventory, so it only reaches the client Crate through
     * the getter and setter pair each menu registers with addToSync.
     */
    static class Crate extends ContainerBlockEntity {
        int progress;

        Crate() {
            super(null, BlockPos.ZERO, null, 3);
        }
    }

    /**
     * Machine slots 0 to 2 (input, output, and a fake slot given 4) come before the player slots,
     * so menu indices from 3 up belong to the player inventory; the index assertions below rely on
     * this order.
     */
    static class NewMenu extends MenuBase<Crate> {
        NewMenu(int id, Inventory inv, Crate t) {
            super(null, id, inv, t);
            m_38897_(new InputSlot(t, 0, 8, 8));
            m_38897_(new OutputSlot(t, 1, 26, 8));
            m_38897_(new FakeSlot(t, 2, 44, 8, 4));
            addPlayerSlots(inv, 8, 84);
            addToSync(() -> t.progress, v -> t.progress = v);
        }
    }

    /**
     * Same layout built from the older containers package, so one loop can assert the same results
     * from both bases; its FakeSlot takes no count.
     */
    static class OldMenu extends brain.gravityexpansion.helper.containers.MenuBase<Crate> {
        OldMenu(int id, Inventory inv, Crate t) {
            super(null, id, inv, t);
            m_38897_(new brain.gravityexpansion.helper.containers.slots.InputSlot(t, 0, 8, 8));
            m_38897_(new brain.gravityexpansion.helper.containers.slots.OutputSlot(t, 1, 26, 8));
            m_38897_(new brain.gravityexpansion.helper.containers.slots.FakeSlot(t, 2, 44, 8));
            addPlayerSlots(inv, 8, 84);
            addToSync(() -> t.progress, v -> t.progress = v);
        }
    }

    /**
     * Lets the test open either menu through the constructor references NewMenu::new and
     * OldMenu::new.
     */
    interface Factory {
        AbstractContainerMenu open(int id, Inventory inv, Crate tile);
    }

    static ItemStack stone(int count) {
        return new ItemStack(Items.f_41905_, count);
    }

    /**
     * The sync test installs a global local player, and this hook clears it so later tests never
     * see a stale one.
     */
    @AfterEach
    void dropLocalPlayer() {
        Minecraft.m_91087_().f_91074_ = null;
    }

    @Test
    void bothMenusSyncToTheClientAndQuickMove() {
        // Each pass builds fresh players and crates, so nothing from the first menu leaks into the
        // second.
        for (Factory factory : List.<Factory>of(NewMenu::new, OldMenu::new)) {
            UUID id = UUID.randomUUID();
            LocalPlayer local = new LocalPlayer(new Level(true, null), new GameProfile(id, "Steve"), new ClientPacketListener());
            ServerPlayer player = new ServerPlayer(new MinecraftServer(), new Level(false, null), "Steve", id);
            Crate server = new Crate(), client = new Crate();
            AbstractContainerMenu menu = factory.open(1, player.getInventory(), server);
            local.f_36096_ = factory.open(1, local.getInventory(), client);
            Minecraft.m_91087_().f_91074_ = local;
            player.initMenu(menu);
            server.m_6836_(0, stone(10));
            server.progress = 7;
            // A single broadcast must deliver both the 10 stone in slot 0 and progress 7 to the
            // client Crate.
            menu.m_38946_();
            assertEquals(10, client.m_8020_(0).m_41613_());
            assertEquals(7, client.progress);
            // Only the newer slots carry a ghost item, so this branch checks that it reaches the
            // client and that a repeated broadcast with nothing changed sends no further message.
            if (menu instanceof NewMenu) {
                ((BaseSlot) menu.m_38853_(2)).setGhostItem(stone(1));
                menu.m_38946_();
                int sent = player.f_8906_.f_9742_.receivedMessages().size();
                menu.m_38946_();
                assertEquals(sent, player.f_8906_.f_9742_.receivedMessages().size());
                assertTrue(ItemStack.m_41728_(stone(1), ((BaseSlot) local.f_36096_.m_38853_(2)).getGhostItem()));
            }

            // The 27 main-inventory slots come first, so menu slot 3 is inventory index 9 and menu
            // slot 30 is the first hotbar slot, drawn at y 84 + 58 = 142.
            assertEquals(9, menu.m_38853_(3).getSlotIndex());
            assertEquals(142, menu.m_38853_(30).f_40221_);
            // Shift-clicking machine slot 0 empties the Crate and puts all 10 stone in inventory
            // index 8; menu slot 38 is that same slot (3 + 27 + 8), so shift-clicking it sends the
            // stack back to machine slot 0.
            menu.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
            assertTrue(server.m_7983_());
            assertEquals(10, player.getInventory().m_8020_(8).m_41613_());
            menu.m_150399_(38, 0, ClickType.QUICK_MOVE, player);
            assertEquals(10, server.m_8020_(0).m_41613_());
        }
    }

    @Test
    void fakeSlotClicksGhostItemsAndAFullMachinePart() {
        Player player = new Player(new Level(false, null), "Alex", UUID.randomUUID());
        Crate crate = new Crate();
        NewMenu menu = new NewMenu(1, player.getInventory(), crate);
        // With 10 stone carried, a PICKUP click on the fake slot writes a copy capped at its 4
        // into the Crate and leaves the carried stack untouched.
        menu.setCarried(stone(10));
        menu.m_150399_(2, 0, ClickType.PICKUP, player);
        assertEquals(4, crate.m_8020_(2).m_41613_());
        assertEquals(10, menu.m_142621_().m_41613_());
        // A QUICK_MOVE click on the fake slot clears it instead of moving anything.
        menu.m_150399_(2, 1, ClickType.QUICK_MOVE, player);
        assertTrue(crate.m_8020_(2).m_41619_());
        // Clicking refills it, then a click with nothing carried clears it, so the slot ends
        // empty.
        menu.m_150399_(2, 0, ClickType.PICKUP, player);
        menu.setCarried(ItemStack.f_41583_);
        menu.m_150399_(2, 0, ClickType.PICKUP, player);
        assertTrue(crate.m_8020_(2).m_41619_());
        // An index far past the last slot must pass without throwing.
        menu.m_150399_(500, 0, ClickType.PICKUP, player);

        // A call with -3 and 5 sets slot 2's ghost item to this very instance, and one with -4 and
        // 6 leaves 6 in f_182405_ while nothing enters the player inventory.
        ItemStack ghost = stone(1);
        menu.m_182406_(-3, 5, ghost);
        assertSame(ghost, ((BaseSlot) menu.m_38853_(2)).getGhostItem());
        menu.m_182406_(-4, 6, ghost);
        assertEquals(6, menu.f_182405_);
        assertTrue(player.getInventory().m_7983_());

        // Input slot 0 already holds 64 stone, so shift-clicking the player's 5 stone (menu slot
        // 3) must leave them in place: neither output slot 1 nor fake slot 2 may take them.
        crate.m_6836_(0, stone(64));
        player.getInventory().m_6836_(9, stone(5));
        menu.m_150399_(3, 0, ClickType.QUICK_MOVE, player);
        assertEquals(5, player.getInventory().m_8020_(9).m_41613_());
        assertTrue(crate.m_8020_(1).m_41619_() && crate.m_8020_(2).m_41619_());
    }

    @Test
    void slotRulesLimitsAndCallbacks() {
        // The insert rule refuses index 1 only, and 16 is the limit BaseSlot reports when it is
        // given none.
        BlockSimpleContainer inv = new BlockSimpleContainer(3, "s", 16).insert((i, s, d) -> i != 1);
        Player player = new Player(new Level(false, null), "Alex", UUID.randomUUID());
        assertTrue(new InputSlot(inv, 0, 0, 0).m_5857_(stone(1)));
        assertTrue(new brain.gravityexpansion.helper.containers.slots.InputSlot(inv, 0, 0, 0).m_5857_(stone(1)));
        // Every slot here must refuse stone, the input slots because the container's rule rejects
        // index 1 and the rest by their kind; the regex on the simple class name marks the In and
        // Out classes as the only ones a player may take from.
        for (Slot slot : List.of(new InputSlot(inv, 1, 0, 0), new brain.gravityexpansion.helper.containers.slots.InputSlot(inv, 1, 0, 0),
                new OutputSlot(inv, 0, 0, 0), new brain.gravityexpansion.helper.containers.slots.OutputSlot(inv, 0, 0, 0),
                new brain.gravityexpansion.helper.menu.slots.ReadOnlySlot(inv, 0, 0, 0), new ReadOnlySlot(inv, 0, 0, 0),
                new FakeSlot(inv, 0, 0, 0), new brain.gravityexpansion.helper.containers.slots.FakeSlot(inv, 0, 0, 0))) {
            assertFalse(slot.m_5857_(stone(1)), slot.getClass().getName());
            assertEquals(slot.getClass().getSimpleName().matches("In.*|Out.*"), slot.m_8010_(player));
        }
        inv.m_6836_(0, stone(3));
        // Removing 2 from a fake slot yields an empty stack and leaves the container's 3 stone
        // intact.
        assertTrue(new FakeSlot(inv, 0, 0, 0).m_6201_(2).m_41619_());
        assertEquals(3, inv.m_8020_(0).m_41613_());
        // An explicit limit of 8 overrides the container's 16, which applies when no limit is
        // given.
        assertEquals(8, new BaseSlot(inv, 0, 0, 0, 8).m_6641_());
        assertEquals(16, new BaseSlot(inv, 0, 0, 0).m_6641_());
        // Each callback receives its slot index, so the list records 2 from the newer slot and
        // then 1 from the older one, in call order.
        List<Integer> changed = new ArrayList<>();
        new BaseSlot(inv, 2, 0, 0, changed::add).m_5852_(stone(1));
        new brain.gravityexpansion.helper.containers.slots.BaseSlot(inv, 1, 0, 0, changed::add).m_6654_();
        assertEquals(List.of(2, 1), changed);
    }
}
