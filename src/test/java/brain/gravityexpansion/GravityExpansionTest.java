/*
 * Starts the mod once for the whole class with standard output captured, then checks
 * registrations, setup output, sound muting and packet delivery. Two packet classes defined here
 * record every execution into the shared received list as text, so assertions can compare who ran
 * what. After each test the server and local player are torn down and the list is emptied.
 */
package brain.gravityexpansion;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.font.FontType;
import brain.gravityexpansion.helper.network.BasePacket;
import brain.gravityexpansion.init.ModCreativeTabs;
import brain.gravityexpansion.obf.LoadingTexture;
import brain.gravityexpansion.obf.WikiBookItem;

import com.mojang.authlib.GameProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GravityExpansionTest {

    /**
     * Shared by both packet classes: each client run adds "client <n>" and each server run adds
     * "server <n> from <name>", with doubles printed like 2.0.
     */
    static final List<String> received = new ArrayList<>();
    static String startOutput;

    static class TextPacket extends BasePacket {
        final double text;

        TextPacket(double text) {
            this.text = text;
        }

        /**
         * Reads back exactly the one double that write puts into the buffer.
         */
        TextPacket(FriendlyByteBuf buf) {
            this(buf.readDouble());
        }

        @Override
        public void write(FriendlyByteBuf buf) {
            buf.writeDouble(text);
        }

        @Override
        public void executeClient(Minecraft minecraft) {
            received.add("client " + text);
        }

        @Override
        public void executeServer(ServerPlayer player) {
            received.add("server " + text + " from " + player.getPlayerName());
        }
    }

    /**
     * Same behaviour under another class and registered name, so packet ids can be compared
     * against names.
     */
    static class ZetaPacket extends TextPacket {
        ZetaPacket(double text) {
            super(text);
        }

        ZetaPacket(FriendlyByteBuf buf) {
            super(buf);
        }
    }

    @BeforeAll
    static void start() {
        // zeta is registered before alpha, yet commonSetupRegistersPacketsSortedByName expects
        // TextPacket (alpha) to get the lower id, so ids follow registered names, not call order.
        GravityExpansion.registerMessage("zeta", ZetaPacket.class, ZetaPacket::write, ZetaPacket::new, BasePacket::execute);
        GravityExpansion.registerMessage("alpha", TextPacket.class, TextPacket::write, TextPacket::new, BasePacket::execute);
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Launch output is collected into buffer, and the finally block restores System.out even
        // if launch throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            StandInLauncher.launch();
        } finally {
            System.setOut(out);
        }
        startOutput = buffer.toString();
    }

    @AfterEach
    void stopServer() {
        if (net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer() != null) {
            net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer().stop();
        }
        // Clears f_91074_ on m_91087_() so a LocalPlayer set by one test does not carry into the
        // next.
        Minecraft.m_91087_().f_91074_ = null;
        received.clear();
    }

    @Test
    void startRegistersItemsTabAndReadsPermissionMod() {
        assertInstanceOf(WikiBookItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation(GravityExpansion.MODID, "wiki_book")));
        // Compared against minecraft:air, so super_alloy must resolve to an item of its own.
        assertNotEquals(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "air")),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation(GravityExpansion.MODID, "super_alloy")));
        assertTrue(ModCreativeTabs.MAIN.isPresent());
        assertFalse(GravityExpansion.isPermission);
        assertTrue(startOutput.contains("creative_mode_tab gravityexpansion:main"));
    }

    @Test
    void commonSetupRegistersPacketsSortedByName() {
        assertTrue(startOutput.contains("packet 0 MenuValuePacket"));
        assertTrue(startOutput.indexOf("packet 1 TextPacket") < startOutput.indexOf("packet 2 ZetaPacket"));
    }

    @Test
    void clientSetupLoadsTextureAndFonts() {
        // The id must be non-zero and equal to LoadingTexture.textureId.
        int id = Minecraft.m_91087_().f_90987_.m_118506_(new ResourceLocation(GravityExpansion.MODID, "textures/loading.png")).m_117963_();
        assertEquals(id, LoadingTexture.textureId);
        assertTrue(id > 0);
        assertTrue(startOutput.contains("Loading custom font: 7"));
        for (FontType type : FontType.values()) {
            assertTrue(type.getFontContainer().getName().startsWith("Open Sans"), type.name());
        }
    }

    @Test
    void soundMutingSilencesWitherAndDragon() {
        SoundEngine engine = new SoundEngine();
        // PLAYED is static, so it is emptied before counting; of the four sounds only the cow may
        // reach it.
        SoundEngine.PLAYED.clear();
        for (String name : new String[]{"entity.wither.spawn", "entity.wither.death", "entity.ender_dragon.death", "entity.cow.ambient"}) {
            engine.m_120312_(new SimpleSoundInstance(new ResourceLocation("minecraft", name), 1.0F, 1.0F));
        }
        assertEquals(1, SoundEngine.PLAYED.size());
        assertEquals("entity.cow.ambient", SoundEngine.PLAYED.get(0).m_7904_().m_135815_());
    }

    @Test
    void networkingDeliversToServerAndClients() {
        ResourceKey<Level> overworld = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
        ResourceKey<Level> nether = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("the_nether"));
        Level level = new Level(false, overworld);
        // With no server running, both sends reach nobody.
        GravityExpansion.sendToAll(new TextPacket(0));
        GravityExpansion.sendToAround(new TextPacket(0), level, 0, 0, 0, 10);
        assertTrue(received.isEmpty());

        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerPlayer near = new ServerPlayer(server, level, "Near", UUID.randomUUID());
        ServerPlayer far = new ServerPlayer(server, level, "Far", UUID.randomUUID());
        ServerPlayer other = new ServerPlayer(server, new Level(false, nether), "Other", UUID.randomUUID());
        // near keeps its starting position, far moves to x = 100, and other is in the nether.
        far.setPos(100, 0, 0);
        for (ServerPlayer player : List.of(near, far, other)) {
            server.addPlayer(player);
        }

        GravityExpansion.sendTo(new ZetaPacket(1), near);
        assertEquals(List.of("client 1.0"), received);
        assertEquals(1, near.f_8906_.f_9742_.receivedMessages().size());

        received.clear();
        GravityExpansion.sendToAll(new TextPacket(2));
        assertEquals(3, received.size());

        received.clear();
        // Around (1,0,0) with range 10, only near qualifies: far is 99 away and other is in
        // another dimension. Around near with range 200, far at distance 100 is reached but not
        // near itself or other. Counts then read other 1 (sendToAll), near 3 (sendTo, sendToAll,
        // first sendToAround), far 2 (sendToAll, second sendToAround).
        GravityExpansion.sendToAround(new TextPacket(3), level, new BlockPos(1, 0, 0), 10);
        GravityExpansion.sendToAround(new TextPacket(4), near, 200);
        assertEquals(List.of("client 3.0", "client 4.0"), received);
        assertEquals(List.of(1, 3, 2), List.of(other.f_8906_.f_9742_.receivedMessages().size(),
                near.f_8906_.f_9742_.receivedMessages().size(), far.f_8906_.f_9742_.receivedMessages().size()));

        received.clear();
        // A local player with near's UUID and name lets sendToServer run executeServer for the
        // player named Near.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(level, new GameProfile(near.getUUID(), "Near"), new ClientPacketListener());
        GravityExpansion.sendToServer(new TextPacket(5));
        assertEquals(List.of("server 5.0 from Near"), received);
    }
}
