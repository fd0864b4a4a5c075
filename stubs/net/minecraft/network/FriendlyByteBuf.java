// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf: a netty ByteBuf with Minecraft's helpers; here a
// wrapper holding only the reads and writes this mod and the stand-in channel call.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {

    private static final int PACKED_X_Z_BITS = 26;
    private static final int PACKED_Y_BITS = 12;
    private static final int Z_OFFSET = PACKED_Y_BITS;
    private static final int X_OFFSET = PACKED_Y_BITS + PACKED_X_Z_BITS;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** readBlockPos: a position packed into one long (26 bits x, 26 bits z, 12 bits y). */
    public BlockPos m_130135_() {
        long packed = source.readLong();
        int x = (int) (packed << (64 - X_OFFSET - PACKED_X_Z_BITS) >> (64 - PACKED_X_Z_BITS));
        int y = (int) (packed << (64 - PACKED_Y_BITS) >> (64 - PACKED_Y_BITS));
        int z = (int) (packed << (64 - Z_OFFSET - PACKED_X_Z_BITS) >> (64 - PACKED_X_Z_BITS));
        return new BlockPos(x, y, z);
    }

    public short readShort() {
        return source.readShort();
    }

    public double readDouble() {
        return source.readDouble();
    }

    public short readUnsignedByte() {
        return source.readUnsignedByte();
    }

    public FriendlyByteBuf writeShort(int value) {
        source.writeShort(value);
        return this;
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public boolean release() {
        return source.release();
    }
}
