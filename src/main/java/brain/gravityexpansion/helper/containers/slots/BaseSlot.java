/*
 * A slot that, when given an IntConsumer through its constructor or setOnChange, calls it with its
 * own slot index each time m_6654_ runs.
 */
package brain.gravityexpansion.helper.containers.slots;

import java.util.function.IntConsumer;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

public class BaseSlot extends Slot {

    /**
     * Null means no callback.
     */
    protected IntConsumer onChange;

    public BaseSlot(Container inv, int id, int x, int y, IntConsumer onChange) {
        this(inv, id, x, y);
        this.onChange = onChange;
    }

    public BaseSlot(Container inv, int id, int x, int y) {
        super(inv, id, x, y);
    }

    @Override
    public void m_6654_() {
        super.m_6654_();
        // The callback runs after the parent's handling, so it sees the slot's updated state.
        if (this.onChange != null) {
            this.onChange.accept(this.getSlotIndex());
        }
    }

    /**
     *Fluent in-line builder
     */
    public BaseSlot setOnChange(IntConsumer onChange) {
        // Replaces any earlier callback. Passing null turns it off.
        this.onChange = onChange;
        return this;
    }
}
