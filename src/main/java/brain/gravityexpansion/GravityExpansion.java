/*
 * Forge mod entry point that registers items, creative tabs and event listeners, and owns the
 * mod's single network channel. Packets are queued by name through registerMessage and get their
 * ids in commonSetup: MenuValuePacket takes id 0 and the queued packets, sorted by name, take 1
 * upward, so a packet must be queued before commonSetup runs. Every static send helper goes
 * through the instance set in the constructor, so they only work once the mod has been
 * constructed. Client setup adds a tick handler and, on the render thread, loads a loading texture
 * and stores its id.
 */
package brain.gravityexpansion;

import brain.gravityexpansion.helper.font.FontType;
import brain.gravityexpansion.helper.network.BasePacket;
import brain.gravityexpansion.helper.utils.LogUtils;
import brain.gravityexpansion.init.ModCreativeTabs;
import brain.gravityexpansion.init.ModItems;
import brain.gravityexpansion.obf.LivingTickHandler;
import brain.gravityexpansion.obf.LoadingTexture;
import brain.gravityexpansion.obf.MenuValuePacket;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

@Mod(GravityExpansion.MODID)
public class GravityExpansion {

    /**
     * Pending packet registrations, filled by registerMessage and drained by commonSetup; entries
     * added after that run stay here without ids.
     */
    private final static List<NetworkRegistryData<?>> PACKETS = new ArrayList<>();
    /**
     * System.getenv gives null when the variable is not set.
     */
    public static String PROJECT_NAME = System.getenv("PROJECT_NAME");
    public static String TAB_SERVER_NAME = "LOCALHOST";

    static {
        // The default LOCALHOST is kept when this variable is missing or empty; any other value
        // replaces it.
        String serverName = System.getenv("SERVER_NAME [0]");
        if (serverName != null && !serverName.isEmpty()) {
            TAB_SERVER_NAME = serverName;
        }
    }

    private static final String PROTOCOL_VERSION = "1.0";

    public static final String MODID = "gravityexpansion";

    public static GravityExpansion instance;

    /**
     * Set in the constructor: true only when a mod with id gravitypermission is loaded.
     */
    public static boolean isPermission;

    public GravityExpansion() {
        // Assigned first so the static send helpers can reach this instance's channel.
        instance = this;

        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(this::clientSetup);
        bus.addListener(this::commonSetup);

        ModItems.REGISTRY.register(bus);
        ModCreativeTabs.REGISTRY.register(bus);

        MinecraftForge.EVENT_BUS.register(this);

        isPermission = ModList.get().isLoaded("gravitypermission");
    }

    /**
     * Both sides accept only the exact string "1.0", so a peer with any other protocol version is
     * refused.
     */
    private final SimpleChannel channel =
            NetworkRegistry.ChannelBuilder.named(new ResourceLocation(MODID, "network")).networkProtocolVersion(() -> PROTOCOL_VERSION)
                    .clientAcceptedVersions(PROTOCOL_VERSION::equals).serverAcceptedVersions(PROTOCOL_VERSION::equals).simpleChannel();

    public void commonSetup(FMLCommonSetupEvent event) {
        // Id 0 is reserved for MenuValuePacket and is limited to server-to-client traffic.
        channel.registerMessage(0, MenuValuePacket.class, MenuValuePacket::write, MenuValuePacket::new, BasePacket::execute, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        // Sorting by name makes the ids independent of registration order, e.g. queued "b" then
        // "a" gives a=1 and b=2, which keeps ids matching on client and server; List.sort is
        // stable, so equal names keep their queued order.
        PACKETS.sort(Comparator.comparing(o -> o.name));
        for (int i = 0; i < PACKETS.size(); i++) {
            NetworkRegistryData data = PACKETS.get(i);
            LogUtils.debug("Register packet %s from index: %d", data.name, i + 1);
            // A null direction becomes an empty Optional, so no direction is declared for that
            // packet.
            channel.registerMessage(i + 1, data.messageClass, data.encoder, data.decoder, data.messageConsumer, Optional.ofNullable(data.direction));
        }
        // The queue is emptied once all ids are assigned.
        PACKETS.clear();
    }

    public void clientSetup(FMLClientSetupEvent event) {
        MinecraftForge.EVENT_BUS.register(new LivingTickHandler());

        ResourceLocation location = new ResourceLocation(MODID, "textures/loading.png");
        // Deferred to the render thread: the texture is registered with the texture manager there
        // and its id is stored in LoadingTexture.textureId.
        RenderSystem.recordRenderCall(() -> {
            System.out.println("Loading custom font: " + FontType.values().length);
            Minecraft minecraft = Minecraft.m_91087_();
            minecraft.f_90987_.m_118495_(location, new SimpleTexture(location));
            LoadingTexture.textureId = minecraft.f_90987_.m_118506_(location).m_117963_();
        });
    }

    /**
     * HIGHEST priority runs this ahead of lower-priority listeners; the sound is cleared for the
     * wither spawn, wither death and ender dragon death events, and all other sounds pass
     * unchanged.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPlaySound(PlaySoundEvent event) {
        if (event.getName().equals("entity.wither.spawn") || event.getName().equals("entity.wither.death") || event.getName().equals("entity.ender_dragon.death"))
            event.setSound(null);
    }

    /**
     * Uses the instance field, so calling it before the mod is constructed throws a
     * NullPointerException.
     */
    public static void sendToServer(BasePacket packet) {
        GravityExpansion.instance.channel.sendToServer(packet);
    }

    /**
     * Sends over the given player's own connection, server to client.
     */
    public static void sendTo(BasePacket packet, ServerPlayer player) {
        GravityExpansion.instance.channel.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * Does nothing when no server is running, so it is safe to call from code that may run where
     * there is no server.
     */
    public static void sendToAll(BasePacket packet) {
        if (ServerLifecycleHooks.getCurrentServer() != null) {
            GravityExpansion.instance.channel.send(PacketDistributor.ALL.noArg(), packet);
        }
    }

    /**
     * Turns the block position into a Vec3 and delegates to the Vec3 overload, which splits it
     * into x, y and z.
     */
    public static void sendToAround(BasePacket packet, Level level, BlockPos blockPos, double radius) {
        GravityExpansion.sendToAround(packet, level, blockPos.m_252807_(), radius);
    }

    public static void sendToAround(BasePacket packet, Level level, Vec3 vec3, double radius) {
        GravityExpansion.sendToAround(packet, level, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, radius);
    }

    /**
     * Same server-running guard as sendToAll; the target point is built from the coordinates, the
     * radius and the dimension of the given level.
     */
    public static void sendToAround(BasePacket packet, Level level, double x, double y, double z, double radius) {
        if (ServerLifecycleHooks.getCurrentServer() != null) {
            GravityExpansion.instance.channel.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(x, y, z, radius, level.m_46472_())),
                    packet);
        }
    }

    /**
     * Centres the area on the player's own position.
     */
    public static void sendToAround(BasePacket packet, ServerPlayer player, double radius) {
        GravityExpansion.sendToAround(packet, player, player.m_20182_(), radius);
    }

    public static void sendToAround(BasePacket packet, ServerPlayer player, BlockPos blockPos, double radius) {
        GravityExpansion.sendToAround(packet, player, blockPos.m_252807_(), radius);
    }

    public static void sendToAround(BasePacket packet, ServerPlayer player, Vec3 vec3, double radius) {
        GravityExpansion.sendToAround(packet, player, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, radius);
    }

    /**
     * The player is passed as the excluded recipient of the target point, so everyone near the
     * point except that player gets the packet.
     */
    public static void sendToAround(BasePacket packet, ServerPlayer player, double x, double y, double z, double radius) {
        if (ServerLifecycleHooks.getCurrentServer() != null) {
            // The dimension is taken from the player's level, not passed in.
            Level level = player.m_9236_();
            GravityExpansion.instance.channel.send(
                    PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(player, x, y, z, radius, level.m_46472_())), packet);
        }
    }

    /**
     * Queues the packet with a null direction, so it is registered without a direction
     * restriction.
     */
    public static <MSG extends BasePacket> void registerMessage(String name, Class<MSG> messageClass, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                                Function<FriendlyByteBuf, MSG> decoder,
                                                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        GravityExpansion.registerMessage(name, messageClass, encoder, decoder, messageConsumer, null);
    }

    /**
     * Synchronized because PACKETS is a plain ArrayList and registrations may arrive from several
     * threads.
     */
    public static synchronized <MSG extends BasePacket> void registerMessage(String name, Class<MSG> messageClass, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                                             Function<FriendlyByteBuf, MSG> decoder,
                                                                             BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                                                             @Nullable NetworkDirection direction) {
        GravityExpansion.PACKETS.add(new NetworkRegistryData<>(name, messageClass, encoder, decoder, messageConsumer, direction));
    }

    /**
     * Holds one registerMessage call's arguments until commonSetup gives the packet its id.
     */
    private static class NetworkRegistryData<MSG extends BasePacket> {

        String name;

        Class<MSG> messageClass;

        BiConsumer<MSG, FriendlyByteBuf> encoder;

        Function<FriendlyByteBuf, MSG> decoder;

        BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer;

        /**
         * Null means no direction is declared when the packet is registered.
         */
        @Nullable
        NetworkDirection direction;

        public NetworkRegistryData(String name, Class<MSG> messageClass, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                   BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, @Nullable NetworkDirection direction) {
            this.name = name;
            this.messageClass = messageClass;
            this.encoder = encoder;
            this.decoder = decoder;
            this.messageConsumer = messageConsumer;
            this.direction = direction;
        }
    }

}
