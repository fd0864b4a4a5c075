/*
 * A slot that refuses every stack from m_5857_ and every player from m_8010_, while BaseSlot's
 * change callback still works.
 */
package brain.gravityexpansion.helper.containers.slots;

import java.util.function.IntConsumer;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ReadOnlySlot extends BaseSlot {
    public ReadOnlySlot(Container inv, int id, int x, int y, IntConsumer onChange) {
        super(inv, id, x, y, onChange);
    }

    public ReadOnlySlot(Container inv, int id, int x, int y) {
        super(inv, id, x, y);
    }

    @Override
    public boolean m_5857_(@NotNull ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_8010_(@NotNull Player player) {
        // Unlike OutputSlot, this also returns false here for every player.
        return false;
    }
}
