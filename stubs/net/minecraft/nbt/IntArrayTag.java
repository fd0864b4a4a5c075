// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntArrayTag: only the members this mod calls.
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Not a List in this stub, unlike Minecraft's IntArrayTag, which is a list of IntTag elements.
 */
public class IntArrayTag implements Tag {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public byte m_7060_() {
        return 11;
    }

    @Override
    public IntArrayTag m_6426_() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(data[i]).append("");
        }
        return sb.append(']').toString();
    }
}
