// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ByteTag: only the members this mod calls.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    // valueOf
    public static ByteTag m_128266_(byte data) {
        // A new tag each call; Minecraft returns one cached tag per byte value.
        return new ByteTag(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public ByteTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return data + "b";
    }
}
