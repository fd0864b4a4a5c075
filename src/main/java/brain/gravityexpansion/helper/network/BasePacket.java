/*
 * Base for packets that serialise themselves through write and act on arrival through
 * executeClient or executeServer, both of which do nothing unless a subclass overrides them.
 * execute picks one of the two by the network context's direction and then marks the packet
 * handled.
 */
package brain.gravityexpansion.helper.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public abstract class BasePacket {

    public abstract void write(FriendlyByteBuf buf);

    public void executeClient(Minecraft minecraft) {
    }

    public void executeServer(ServerPlayer player) {
    }

    // Hands a received packet to its client or server handler
    public static void execute(BasePacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        if (ctx.getDirection() == NetworkDirection.PLAY_TO_CLIENT) {
            packet.executeClient(Minecraft.m_91087_());
        } else {
            // Every direction other than PLAY_TO_CLIENT is treated as server-bound, so the
            // context's sender is the player passed on.
            packet.executeServer(ctx.getSender());
        }
        ctx.setPacketHandled(true);
    }
}
