/*
 * Slot that adds an optional count limit, an optional change callback and a ghost item held beside
 * the real contents. All four constructors end in the one taking limitStack, where -1 means the
 * slot sets no limit of its own. MenuBase reads and writes the ghost item to sync it, and
 * subclasses narrow what the slot accepts.
 */
package brain.gravityexpansion.helper.menu.slots;

import java.util.function.IntConsumer;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class BaseSlot extends Slot {
    @Nullable
    protected IntConsumer onChange;
    protected ItemStack ghostItem = ItemStack.f_41583_;

    protected int limitStack;

    public BaseSlot(Container inv, int id, int x, int y, @Nullable IntConsumer onChange) {
        this(inv, id, x, y, onChange, -1);
    }

    public BaseSlot(Container inv, int id, int x, int y, @Nullable IntConsumer onChange, int limitStack) {
        this(inv, id, x, y, limitStack);
        this.onChange = onChange;
    }

    public BaseSlot(Container inv, int id, int x, int y) {
        this(inv, id, x, y, -1);
    }

    public BaseSlot(Container inv, int id, int x, int y, int limitStack) {
        super(inv, id, x, y);
        this.limitStack = limitStack;
    }

    @Override
    public int m_6641_() {
        // Any negative limit defers to the superclass; 0 is returned as is.
        return this.limitStack < 0 ? super.m_6641_() : this.limitStack;
    }

    @Override
    public void m_6654_() {
        super.m_6654_();
        // The callback receives getSlotIndex(), the index in the backing container, which can
        // differ from the slot's position in the menu.
        if (this.onChange != null)
            onChange.accept(getSlotIndex());
    }

    public BaseSlot setOnChange(@Nullable IntConsumer onChange) {
        this.onChange = onChange;
        return this;
    }

    public BaseSlot setGhostItem(ItemStack item) {
        this.ghostItem = item;
        return this;
    }

    public ItemStack getGhostItem() {
        return this.ghostItem;
    }

}
