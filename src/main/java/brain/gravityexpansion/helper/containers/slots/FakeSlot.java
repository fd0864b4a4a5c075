/*
 * A slot that holds a capped copy of a stack but refuses m_5857_ and m_8010_, returns empty from
 * m_6201_, and ignores m_142406_, so only m_5852_ changes its content.
 */
package brain.gravityexpansion.helper.containers.slots;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class FakeSlot extends BaseSlot {
    public FakeSlot(Container inv, int idx, int x, int y) {
        super(inv, idx, x, y);
    }

    @Override
    public void m_142406_(@NotNull Player player, @NotNull ItemStack stack) {
        // Do nothing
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

    /**
     * Stores a copy of the stack, clamped to the slot's maximum stack size
     */
    @Override
    public void m_5852_(ItemStack stack) {
        // An empty stack is passed through unchanged.
        if (!stack.m_41619_()) {
            // Copying leaves the caller's stack intact. For example, a stack of 64 with m_6641_ of
            // 16 stores 16, while the caller still holds 64.
            stack = stack.m_41777_();
            stack.m_41764_(Math.min(stack.m_41613_(), m_6641_()));
        }
        super.m_5852_(stack);
    }

    @Override
    public boolean m_8010_(@NotNull Player player) {
        return false;
    }
}
