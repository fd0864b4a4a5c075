/*
 * Converts MineTweaker script objects into the game's native item and fluid stacks and into
 * InputStack. toInputStack dispatches on the ingredient's runtime type and uses toStack for item
 * conversion. It falls back to an empty InputStack when nothing matches or conversion fails, and
 * it reports failures through the MineTweaker logger instead of throwing.
 */
package brain.gravityexpansion.helper.utils;

import brain.gravityexpansion.helper.recipes.InputStack;

import java.lang.reflect.Field;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import minetweaker.MineTweakerAPI;
import minetweaker.api.item.IIngredient;
import minetweaker.api.item.IItemStack;
import minetweaker.api.item.IngredientStack;
import minetweaker.api.liquid.ILiquidStack;
import minetweaker.api.minecraft.MineTweakerMC;
import minetweaker.api.oredict.IOreDictEntry;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class MTUtils {

    @Nullable
    public static ItemStack toStack(IItemStack item) {
        if (item == null) {
            return null;
        }

        Object internal = item.getInternal();
        if (internal instanceof ItemStack)
            return (ItemStack) internal;

        // A wrapper whose internal object is not an ItemStack is logged and treated as absent, so
        // callers must handle a null result.
        MineTweakerAPI.getLogger().logError("Not a valid item stack: " + item);
        return null;
    }

    @Nonnull
    public static InputStack toInputStack(IIngredient ingredient) {
        if (ingredient instanceof IOreDictEntry) {
            // Ore dictionary entries keep their name and amount rather than being resolved to
            // concrete items.
            return new InputStack(((IOreDictEntry) ingredient).getName(), ingredient.getAmount());

        } else if (ingredient instanceof IItemStack) {
            // toStack can return null here, and that null goes straight into the InputStack
            // constructor.
            return new InputStack(toStack((IItemStack) ingredient));

        } else if (ingredient instanceof IngredientStack) {
            // The wrapped ingredient is private, so read it via reflection
            try {
                Field f = IngredientStack.class.getDeclaredField("ingredient");
                f.setAccessible(true);
                IIngredient value = (IIngredient) f.get(ingredient);
                //Using this method can get a stackOreDict, so check OreDict first
                if (value instanceof IOreDictEntry) {
                    // The amount comes from the outer IngredientStack, not from the wrapped value.
                    return new InputStack(((IOreDictEntry) value).getName(), ingredient.getAmount());
                } else {
                    List<IItemStack> items = value.getItems();
                    if (!items.isEmpty()) {
                        // Only the first matching item is used, so an ingredient that matches
                        // three items becomes an InputStack of the first one.
                        return new InputStack(toStack(items.get(0)));
                    } else {
                        return new InputStack();
                    }
                }
            } catch (Exception error) {
                // A missing field or a failed cast ends up here and then falls through to the
                // empty result below.
                MineTweakerAPI.logError("Cant convert IIngredient '" + ingredient + "' to InputStack", error);
            }
        }
        return new InputStack();
    }

    public static FluidStack toFluidStack(ILiquidStack iStack) {
        return MineTweakerMC.getLiquidStack(iStack);
    }
}
