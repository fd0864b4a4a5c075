/*
 * Tests three client behaviours. The first is a living-tick handler that zeroes the client
 * player's motion while that player stands in an unloaded chunk. The second is the wiki book,
 * which queues a confirm-link screen and opens the link only on a yes. The third is double values
 * synced from a server menu to the matching client menu, for both MenuBase classes. The level and
 * the synced list are per test instance. After each test, reset clears the client player and
 * screen and stops any running server, so no test sees another's leftovers.
 */
package brain.gravityexpansion.obf;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.init.ModItems;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ObfJobsTest {

    /**
     * Passing true makes this a client-side level; the wiki test builds a false one for the server
     * side.
     */
    final Level level = new Level(true, null);
    /**
     * Every value that a client menu's setter receives is appended here; both menu classes share
     * the list.
     */
    final List<Double> synced = new ArrayList<>();

    @BeforeAll
    static void start() {
        StandInLauncher.launch();
    }

    @AfterEach
    void reset() {
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().m_91152_(null);
        if (net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer() != null) {
            net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer().stop();
        }
    }

    LocalPlayer localPlayer(UUID uuid) {
        LocalPlayer player = new LocalPlayer(level, new GameProfile(uuid, "Local"), new ClientPacketListener());
        // Installed as the client player so code that looks it up finds this instance.
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    @Test
    void playerOverUnloadedChunkIsStopped() {
        LocalPlayer local = localPlayer(UUID.randomUUID());
        Player other = new Player(level, "Other", UUID.randomUUID());
        local.setPos(0, 64, 0);
        other.setPos(0, 64, 0);
        // Both players get the same position and motion, so any difference after the tick comes
        // only from which of them is the client player.
        local.m_20334_(1, 2, 3);
        other.m_20334_(1, 2, 3);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(local));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(other));
        assertEquals(new Vec3(0, 0, 0), local.getDeltaMovement());
        assertEquals(new Vec3(1, 2, 3), other.getDeltaMovement());

        local.m_20334_(1, 2, 3);
        // Once the chunk at m_20097_ is loaded, the same tick leaves the motion untouched.
        level.loadChunk(local.m_20097_());
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(local));
        assertEquals(new Vec3(1, 2, 3), local.getDeltaMovement());
    }

    @Test
    void wikiBookOpensConfirmedLinkAndClosesScreen() {
        String env = System.getenv("URL_WEB");
        URI wiki = URI.create(env == null ? "https://wiki.portal.example" : env.replace("https://", "https://wiki."));
        LocalPlayer player = localPlayer(UUID.randomUUID());
        // Cleared so the assertions see only the opens made by this test.
        Util.OPENED_URIS.clear();

        ModItems.WIKI_BOOK.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // The screen appears only after the queued render calls run, so every check of the screen
        // follows a replay.
        RenderSystem.replayQueue();
        ConfirmLinkScreen screen = assertInstanceOf(ConfirmLinkScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals(wiki.toString(), screen.getUrl());
        // A yes opens the link once and closes the screen.
        screen.answer(true);
        assertEquals(List.of(wiki), Util.OPENED_URIS);
        assertNull(Minecraft.m_91087_().f_91080_);

        BlockHitResult hit = new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, new BlockPos(0, 0, 0), false);
        // The use-on-block path raises the same screen; answering no opens nothing but still
        // closes it.
        ModItems.WIKI_BOOK.get().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, ItemStack.f_41583_, hit));
        RenderSystem.replayQueue();
        ((ConfirmLinkScreen) Minecraft.m_91087_().f_91080_).answer(false);
        assertEquals(List.of(wiki), Util.OPENED_URIS);
        assertNull(Minecraft.m_91087_().f_91080_);

        // the server side of the same use opens nothing
        ModItems.WIKI_BOOK.get().m_7203_(new Level(false, null), player, InteractionHand.MAIN_HAND);
        // Even after replaying the queue, no screen appears.
        RenderSystem.replayQueue();
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    class ContainersMenu extends brain.gravityexpansion.helper.containers.MenuBase<BlockEntity> {
        ContainersMenu(Inventory inventory, double[] value) {
            super(null, 1, inventory, (BlockEntity) null);
            // The getter reads value[0] live, so the test changes what gets sent by writing to
            // that slot.
            addDoubleToSync(() -> value[0], synced::add);
        }
    }

    class MenuMenu extends brain.gravityexpansion.helper.menu.MenuBase<BlockEntity> {
        MenuMenu(Inventory inventory, double[] value) {
            super(null, 1, inventory, (BlockEntity) null);
            addDoubleToSync(() -> value[0], synced::add);
        }
    }

    @Test
    void menuDoubleValuesReachClientMenuOfEitherBase() {
        // The server and client players share one UUID, so values sent for the server player reach
        // this client's menu.
        UUID uuid = UUID.randomUUID();
        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerPlayer serverPlayer = new ServerPlayer(server, level, "Local", uuid);
        server.addPlayer(serverPlayer);
        LocalPlayer local = localPlayer(uuid);
        // A one-element array, so the menu lambdas see each write the test makes.
        double[] value = {2.5};
        for (boolean containers : new boolean[]{true, false}) {
            synced.clear();
            AbstractContainerMenu serverMenu = containers ? new ContainersMenu(serverPlayer.getInventory(), value) : new MenuMenu(serverPlayer.getInventory(), value);
            local.f_36096_ = containers ? new ContainersMenu(local.getInventory(), value) : new MenuMenu(local.getInventory(), value);
            serverMenu.m_38946_();
            // A second call with an unchanged value sends nothing, which is why 2.5 appears only
            // once in the expected list.
            serverMenu.m_38946_();
            value[0] = 4.0;
            serverMenu.m_38946_();
            // A packet built with 3 and 9.0 and executed directly leaves synced unchanged, so 9.0
            // never reaches these menus.
            new MenuValuePacket(3, 9.0).executeClient(Minecraft.m_91087_());
            assertEquals(List.of(2.5, 4.0), synced);
            // Restored so the second base starts from the same 2.5.
            value[0] = 2.5;
        }
    }
}
