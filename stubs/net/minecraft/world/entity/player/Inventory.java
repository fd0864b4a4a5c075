// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory: only the members this mod calls.
// The 36 main slots (0-8 the hotbar) form the container; the offhand stack is kept beside them.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SIZE = 36;

    // player
    public final Player f_35978_;
    public final NonNullList<ItemStack> items = NonNullList.m_122779_();
    public ItemStack offhand = ItemStack.f_41583_;
    public int selected;

    public Inventory(Player player) {
        this.f_35978_ = player;
        for (int i = 0; i < SIZE; i++) {
            items.add(ItemStack.f_41583_);
        }
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.f_41583_;
    }

    // add: merges into matching stacks first, then fills empty slots; what does not fit stays in the stack
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            ItemStack existing = items.get(i);
            if (!existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                int limit = Math.min(m_6893_(), existing.m_41741_());
                int moved = Math.min(stack.m_41613_(), limit - existing.m_41613_());
                if (moved > 0) {
                    existing.m_41764_(existing.m_41613_() + moved);
                    stack.m_41764_(stack.m_41613_() - moved);
                }
            }
        }
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), Math.min(m_6893_(), stack.m_41741_()));
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(moved);
                items.set(i, placed);
                stack.m_41764_(stack.m_41613_() - moved);
            }
        }
        m_6596_();
        return stack.m_41619_();
    }

    @Override
    public int m_6643_() {
        return SIZE;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return offhand.m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < SIZE ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        int taken = Math.min(count, stack.m_41613_());
        ItemStack result = stack.m_41777_();
        result.m_41764_(taken);
        if (taken >= stack.m_41613_()) {
            items.set(slot, ItemStack.f_41583_);
        } else {
            stack.m_41764_(stack.m_41613_() - taken);
        }
        m_6596_();
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        if (!stack.m_41619_()) {
            items.set(slot, ItemStack.f_41583_);
        }
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < SIZE) {
            items.set(slot, stack);
        }
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return player == f_35978_;
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < SIZE; i++) {
            items.set(i, ItemStack.f_41583_);
        }
        offhand = ItemStack.f_41583_;
    }
}
