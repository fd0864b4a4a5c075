// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.ContainerSynchronizer:
// receives what broadcastChanges finds changed (the server sends it to the player's client menu).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);

    void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
