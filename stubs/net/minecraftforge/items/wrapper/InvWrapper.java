// Stand-in for Forge 1.20.1's net.minecraftforge.items.wrapper.InvWrapper: an item handler over a Container's slots.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Unlike Forge's InvWrapper, which gives two wrappers of the same container equal results from
 * equals and hashCode, this stub keeps Object identity for both.
 */
public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    public Container getInv() {
        return inv;
    }

    @Override
    public int getSlots() {
        return inv.m_6643_();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inv.m_8020_(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return insert(inv, slot, slot, stack, simulate, getSlotLimit(slot), isItemValid(slot, stack));
    }

    // puts as much of the stack as the slot and stack limits allow into container slot `invSlot`; returns the rest
    static ItemStack insert(Container inv, int handlerSlot, int invSlot, ItemStack stack, boolean simulate,
                            int slotLimit, boolean valid) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        if (!valid) {
            return stack;
        }
        ItemStack inSlot = inv.m_8020_(invSlot);
        int limit = Math.min(stack.m_41741_(), slotLimit);
        int present = 0;
        if (!inSlot.m_41619_()) {
            if (!ItemHandlerHelper.canItemStacksStack(inSlot, stack)) {
                return stack;
            }
            present = inSlot.m_41613_();
        }
        int room = limit - present;
        if (room <= 0) {
            return stack;
        }
        int moved = Math.min(room, stack.m_41613_());
        if (!simulate) {
            inv.m_6836_(invSlot, ItemHandlerHelper.copyStackWithSize(stack, present + moved));
            inv.m_6596_();
        }
        return ItemHandlerHelper.copyStackWithSize(stack, stack.m_41613_() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return extract(inv, slot, amount, simulate);
    }

    static ItemStack extract(Container inv, int invSlot, int amount, boolean simulate) {
        if (amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack inSlot = inv.m_8020_(invSlot);
        if (inSlot.m_41619_()) {
            return ItemStack.f_41583_;
        }
        int count = Math.min(inSlot.m_41613_(), amount);
        if (simulate) {
            return ItemHandlerHelper.copyStackWithSize(inSlot, count);
        }
        ItemStack taken = inv.m_7407_(invSlot, count);
        inv.m_6596_();
        return taken;
    }

    @Override
    public int getSlotLimit(int slot) {
        return inv.m_6893_();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return inv.m_7013_(slot, stack);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inv.m_6836_(slot, stack);
    }
}
