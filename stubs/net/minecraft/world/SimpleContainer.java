// Stand-in for Minecraft 1.20.1's net.minecraft.world.SimpleContainer: only the members this mod calls.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    protected final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.m_122779_();
        for (int i = 0; i < size; i++) {
            items.add(ItemStack.f_41583_);
        }
    }

    @Override
    public int m_6643_() {
        return size;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < size ? items.get(slot) : ItemStack.f_41583_;
    }

    // removeItem: splits up to count items off the slot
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
            // Minecraft splits the stack in place, leaving a zero-count stack of the item in the
            // slot rather than the shared empty stack.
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
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    /**
     * Empty here; Minecraft's SimpleContainer notifies each ContainerListener added through
     * addListener.
     */
    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < size; i++) {
            items.set(i, ItemStack.f_41583_);
        }
        m_6596_();
    }

    // moveItemsBetweenStacks: tops up `into` from `from` within this container's and the item's stack limits;
    // private in Minecraft, opened by the mod's META-INF/accesstransformer.cfg
    public void m_19185_(ItemStack from, ItemStack into) {
        int limit = Math.min(m_6893_(), into.m_41741_());
        int moved = Math.min(from.m_41613_(), limit - into.m_41613_());
        if (moved > 0) {
            into.m_41764_(into.m_41613_() + moved);
            from.m_41764_(from.m_41613_() - moved);
            m_6596_();
        }
    }
}
