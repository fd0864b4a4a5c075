// Stand-in for Forge 1.20.1's net.minecraftforge.items.wrapper.SidedInvWrapper: an item handler over the slots a
// WorldlyContainer opens to one face, honouring canPlaceItemThroughFace / canTakeItemThroughFace.
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.jetbrains.annotations.Nullable;

public class SidedInvWrapper implements IItemHandlerModifiable {
    protected final WorldlyContainer inv;
    @Nullable
    protected final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, @Nullable Direction side) {
        this.inv = inv;
        this.side = side;
    }

    // container slot for handler slot `slot`, or -1
    protected int getSlot(int slot) {
        int[] slots = inv.m_7071_(side);
        // A negative slot gives -1 here, where Forge's lookup indexes the array and throws.
        return slot >= 0 && slot < slots.length ? slots[slot] : -1;
    }

    @Override
    public int getSlots() {
        return inv.m_7071_(side).length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        int invSlot = getSlot(slot);
        return invSlot < 0 ? ItemStack.f_41583_ : inv.m_8020_(invSlot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        int invSlot = getSlot(slot);
        if (invSlot < 0) {
            return stack;
        }
        boolean valid = inv.m_7013_(invSlot, stack) && inv.m_7155_(invSlot, stack, side);
        return InvWrapper.insert(inv, slot, invSlot, stack, simulate, getSlotLimit(slot), valid);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) {
            return ItemStack.f_41583_;
        }
        int invSlot = getSlot(slot);
        if (invSlot < 0) {
            return ItemStack.f_41583_;
        }
        ItemStack inSlot = inv.m_8020_(invSlot);
        if (inSlot.m_41619_() || !inv.m_7157_(invSlot, inSlot, side)) {
            return ItemStack.f_41583_;
        }
        return InvWrapper.extract(inv, invSlot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inv.m_6893_();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        int invSlot = getSlot(slot);
        // Forge's version returns only the container's canPlaceItem result for the slot; this stub
        // also requires m_7155_ with the side.
        return invSlot >= 0 && inv.m_7013_(invSlot, stack) && inv.m_7155_(invSlot, stack, side);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        int invSlot = getSlot(slot);
        if (invSlot >= 0) {
            inv.m_6836_(invSlot, stack);
        }
    }
}
