// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerGamePacketListenerImpl: a server player's play connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerGamePacketListenerImpl {

    /** connection */
    public final Connection f_9742_;
    /** player */
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        // Unlike Minecraft, this drops the server and leaves player.connection unset.
        this.f_9742_ = connection;
        this.f_9743_ = player;
    }

    // send: the packet goes over the connection; the client applies a slot change to the local player's open menu with that id
    public void m_9829_(Packet<?> packet) {
        f_9742_.receive(packet);
        if (packet instanceof ClientboundContainerSetSlotPacket slot) {
            AbstractContainerMenu menu = f_9743_.clientMenu(slot.containerId());
            if (menu != null) {
                menu.m_182406_(slot.slot(), slot.stateId(), slot.item());
            }
        }
    }
}
