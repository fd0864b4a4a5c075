/*
 * A slot that accepts only the stacks its container's m_7013_ allows for this slot's index.
 */
package brain.gravityexpansion.helper.containers.slots;

import java.util.function.IntConsumer;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class InputSlot extends BaseSlot {
    public InputSlot(Container inv, int id, int x, int y, IntConsumer onChange) {
        super(inv, id, x, y, onChange);
    }

    public InputSlot(Container inv, int id, int x, int y) {
        super(inv, id, x, y);
    }

    @Override
    public boolean m_5857_(@NotNull ItemStack stack) {
        // Uses getSlotIndex(), the container index, not the slot's position within the menu.
        return (this.f_40218_.m_7013_(getSlotIndex(), stack));
    }
}
