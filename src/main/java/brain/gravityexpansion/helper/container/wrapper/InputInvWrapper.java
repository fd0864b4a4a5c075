/*
 * Forge item handler over a Container that inserts as InvWrapper does but always returns an empty
 * stack from extraction, so nothing leaves through it.
 */
package brain.gravityexpansion.helper.container.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.NotNull;

public class InputInvWrapper extends InvWrapper {
    public InputInvWrapper(Container inv) {
        super(inv);
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        return ItemStack.f_41583_;
    }
}
