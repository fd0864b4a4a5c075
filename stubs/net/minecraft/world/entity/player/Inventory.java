// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory: only the members this mod calls.
// The 36 main slots (0-8 the hotbar) form the container; the offhand stack is kept beside them.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int SIZE = 36;

    // player
    public final Player f_35978_;
    public ItemStack offhand = ItemStack.f_41583_;
    public int selected;

    public Inventory(Player player) {
        super(SIZE);
        this.f_35978_ = player;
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
            if (ItemStack.m_150942_(items.get(i), stack)) {
                m_19185_(stack, items.get(i));
            }
        }
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), Math.min(m_6893_(), stack.m_41741_()));
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(moved);
                stack.m_41764_(stack.m_41613_() - moved);
                m_6836_(i, placed);
            }
        }
        return stack.m_41619_();
    }

    @Override
    public boolean m_7983_() {
        return super.m_7983_() && offhand.m_41619_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return player == f_35978_;
    }

    @Override
    public void m_6211_() {
        super.m_6211_();
        offhand = ItemStack.f_41583_;
    }
}
