/*
 * BaseSlot whose m_5857_ returns false, with the four BaseSlot constructors forwarded unchanged.
 * Unlike ReadOnlySlot, it keeps the inherited m_8010_, so only m_5857_ is blocked.
 */
package brain.gravityexpansion.helper.menu.slots;

import java.util.function.IntConsumer;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OutputSlot extends BaseSlot{
    public OutputSlot(Container inv, int id, int x, int y, @Nullable IntConsumer onChange) {
        super(inv, id, x, y, onChange);
    }

    public OutputSlot(Container inv, int id, int x, int y, @Nullable IntConsumer onChange, int limitStack) {
        super(inv, id, x, y, onChange, limitStack);
    }

    public OutputSlot(Container inv, int id, int x, int y) {
        super(inv, id, x, y);
    }

    public OutputSlot(Container inv, int id, int x, int y, int limitStack) {
        super(inv, id, x, y, limitStack);
    }

    @Override
    public boolean m_5857_(@NotNull ItemStack stack) {
        return false;
    }

}
