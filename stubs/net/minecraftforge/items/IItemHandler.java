// Stand-in for Forge 1.20.1's net.minecraftforge.items.IItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    // returns what could not be inserted; with simulate nothing changes
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    // returns what was (or, with simulate, would be) taken out
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
