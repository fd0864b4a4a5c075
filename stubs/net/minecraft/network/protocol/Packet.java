// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet: only the type, for what a connection sends.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
