/*
 * BaseSlot whose transfer hooks are disabled: m_5857_ and m_8010_ return false, m_6201_ returns
 * ItemStack.f_41583_ without touching the contents, and m_142406_ does nothing. MenuBase changes
 * its contents through m_5852_ from its own click handling.
 */
package brain.gravityexpansion.helper.menu.slots;

import java.util.function.IntConsumer;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FakeSlot extends BaseSlot {
    public FakeSlot(Container inv, int id, int x, int y, @Nullable IntConsumer onChange) {
        super(inv, id, x, y, onChange);
    }

    public FakeSlot(Container inv, int id, int x, int y, @Nullable IntConsumer onChange, int limitStack) {
        super(inv, id, x, y, onChange, limitStack);
    }

    public FakeSlot(Container inv, int id, int x, int y) {
        super(inv, id, x, y);
    }

    public FakeSlot(Container inv, int id, int x, int y, int limitStack) {
        super(inv, id, x, y, limitStack);
    }

    @Override
    public void m_142406_(@NotNull Player player, @NotNull ItemStack stack) {
    }

    @Override
    @NotNull
    public ItemStack m_6201_(int amount) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_5857_(@NotNull ItemStack stack) {
        return false;
    }

    @Override
    public void m_5852_(ItemStack stack) {
        // A stack for which m_41619_ is false is replaced by its m_41777_ result with the count
        // cut to m_6641_, so with a limit of 1, a stack of 16 is stored as 1. Other stacks pass
        // unchanged.
        if (!stack.m_41619_()) {
            stack = stack.m_41777_();
            stack.m_41764_(Math.min(stack.m_41613_(), this.m_6641_()));
        }
        super.m_5852_(stack);
    }

    @Override
    public boolean m_8010_(@NotNull Player player) {
        return false;
    }
}
