// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: indexed messages, each send encoded into a
// FriendlyByteBuf behind its index, decoded again and handed to the registered handler on the receiving side.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Forge writes the encoded buffer to the connection and decodes it on the receiving side's network
 * thread; this stub decodes it and runs the handler at once, on the sending thread, inside the
 * send call.
 */
public class SimpleChannel {

    private final ResourceLocation channelName;
    private final String protocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, MessageHandler<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, MessageHandler<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation channelName, String protocolVersion, Predicate<String> clientAcceptedVersions,
                         Predicate<String> serverAcceptedVersions) {
        this.channelName = channelName;
        this.protocolVersion = protocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public synchronized <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                   Function<FriendlyByteBuf, MSG> decoder,
                                                   BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                                   Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) {
            throw new IllegalArgumentException("Message index " + index + " of " + messageType.getName() + " is out of 0..255");
        }
        if (byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Message index " + index + " of channel " + channelName + " is already taken by "
                    + byIndex.get(index).messageType.getName());
        }
        if (byClass.containsKey(messageType)) {
            throw new IllegalArgumentException("Message " + messageType.getName() + " is already registered on channel " + channelName);
        }
        MessageHandler<MSG> handler = new MessageHandler<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, handler);
        byClass.put(messageType, handler);
        System.out.println("  packet " + index + " " + messageType.getSimpleName() + " on channel " + channelName);
    }

    /** From the client to the server: the server's player of the local client player is the sender. */
    public <MSG> void sendToServer(MSG message) {
        // Forge sends over the client's own connection, so it also reaches a remote server; this
        // stub needs a server in the same process, finds the sender by the local player's UUID and
        // throws otherwise.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Player local = Minecraft.m_91087_() == null ? null : Minecraft.m_91087_().f_91074_;
        ServerPlayer sender = server == null || local == null ? null : server.getPlayer(local.getUUID());
        if (sender == null) {
            throw new IllegalStateException("Not connected to a server: cannot send " + message.getClass().getName() + " on " + channelName);
        }
        deliver(message, sender.f_8906_.f_9742_, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public <MSG> void sendTo(MSG message, Connection connection, NetworkDirection direction) {
        ServerPlayer sender = null;
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            sender = server == null ? null : server.getPlayer(connection);
        }
        deliver(message, connection, direction, sender);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.getPlayers()) {
            deliver(message, player.f_8906_.f_9742_, target.getDirection(), null);
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, Connection connection, NetworkDirection direction, ServerPlayer sender) {
        MessageHandler<MSG> handler;
        synchronized (this) {
            handler = (MessageHandler<MSG>) byClass.get(message.getClass());
        }
        if (handler == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + ": not registered on channel " + channelName);
        }
        // Forge tests these version predicates once, when the connection is negotiated, and
        // refuses the connection; this stub tests them on every send and throws instead.
        Predicate<String> accepted = direction == NetworkDirection.PLAY_TO_SERVER ? serverAcceptedVersions : clientAcceptedVersions;
        if (!accepted.test(protocolVersion)) {
            throw new IllegalStateException("The receiving side does not accept version " + protocolVersion + " of channel " + channelName);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.writeByte(handler.index);
        handler.encoder.accept(message, buffer);
        receive(buffer, connection, direction, sender);
    }

    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf buffer, Connection connection, NetworkDirection direction, ServerPlayer sender) {
        int index = buffer.readUnsignedByte();
        MessageHandler<Object> handler;
        synchronized (this) {
            handler = (MessageHandler<Object>) byIndex.get(index);
        }
        if (handler == null) {
            System.err.println("Received invalid discriminator byte " + index + " on channel " + channelName);
            return;
        }
        if (handler.direction.isPresent() && handler.direction.get() != direction) {
            System.err.println("Received " + handler.messageType.getName() + " going " + direction + " on channel " + channelName
                    + ", but it is registered for " + handler.direction.get() + "; dropped");
            return;
        }
        Object decoded = handler.decoder.apply(buffer);
        buffer.release();
        if (direction == NetworkDirection.PLAY_TO_CLIENT) {
            connection.receive(decoded);
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        handler.messageConsumer.accept(decoded, () -> context);
    }

    private static class MessageHandler<MSG> {
        final int index;
        final Class<MSG> messageType;
        final BiConsumer<MSG, FriendlyByteBuf> encoder;
        final Function<FriendlyByteBuf, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer;
        final Optional<NetworkDirection> direction;

        MessageHandler(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                       BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> direction) {
            this.index = index;
            this.messageType = messageType;
            this.encoder = encoder;
            this.decoder = decoder;
            this.messageConsumer = messageConsumer;
            this.direction = direction;
        }
    }
}
