/*
 * Forge item handler over a Container that extracts as InvWrapper does but returns every offered
 * stack whole, so nothing enters through it.
 */
package brain.gravityexpansion.helper.container.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.NotNull;

public class OutputInvWrapper extends InvWrapper {
    public OutputInvWrapper(Container inv) {
        super(inv);
    }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        return stack;
    }
}
