package brain.gravityexpansion.helper.utils;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemUtils {
    /**
     * Short hand for easy stack copy
     *
     * @param item stack
     * @param size size
     * @return copied stack (null-safe)
     */
    public static ItemStack copy(ItemStack item, int size) {
        // Null gives null rather than an empty stack. The size is set on the returned stack as
        // given.
        if (item == null) {
            return null;
        }
        item = item.func_77946_l();
        item.func_190920_e(size);
        return item;
    }

    /**
     * Null-safe comparison of two stacks by item, damage and tags
     * @param left first stack
     * @param right second
     * @return {@code true} if same items and tags
     */
    public static boolean isItemEqual(ItemStack left, ItemStack right) {
        // The same reference, including both null, is equal; exactly one null is not.
        if (left == right) {
            return true;
        } else {
            return left != null && right != null && left.func_77969_a(right) && ItemStack.func_77970_a(left, right);
        }
    }

    /**
     * Same as {@link #isItemEqual(ItemStack, ItemStack)} with more system flags
     * @param left - lefts stack
     * @param right - right stack
     * @param damage - compare damage?
     * @param nbt - compare NBT compounds?
     * @return {@link #isItemEqual(ItemStack, ItemStack)}  or {@code true} if {@code stacks are same}
     */
    public static boolean isItemEqual(ItemStack left, ItemStack right, boolean damage, boolean nbt) {
        if (left == right) {
            return true;
        } else if (left != null && right != null) {
            // With damage false, only the func_77973_b results are compared, by reference. With
            // damage true, func_77969_a decides.
            if (!damage) {
                if (left.func_77973_b() != right.func_77973_b()) {
                    return false;
                }
            } else if (!left.func_77969_a(right)) {
                return false;
            }

            // With nbt false, tags are not compared.
            return !nbt || ItemStack.func_77970_a(left, right);
        } else {
            return false;
        }
    }

    /**
     * Reads a stack from NBT and restores its stored count
     *
     * @param data nbtcompound
     * @return stack
     */
    @Deprecated
    public static ItemStack readItemFromNBT(NBTTagCompound data) {
        ItemStack result = new ItemStack(data);

        // The int under "Count" replaces the size only when func_190926_b is false.
        if (!result.func_190926_b()) {
            result.func_190920_e(data.func_74762_e("Count"));
        }

        return result;
    }
}
