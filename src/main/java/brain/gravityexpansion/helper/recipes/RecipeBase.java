package brain.gravityexpansion.helper.recipes;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public abstract class RecipeBase {

    /**
     * Check if the given stack match the recipe items requirements
     *
     * @param inputs machine item stacks to check recipe with
     * @return if the recipe fully use the machine stack list
     */
    public boolean isValidInputs(List<ItemStack> inputs) {
        // The inputs are compared by position: slot i must satisfy recipe input i.
        if (inputs.size() != getInputStacks().size())
            return false;
        for (int index = 0; index < inputs.size(); index++) {
            InputStack recipeStack = getInputStacks().get(index);
            ItemStack machineStack = inputs.get(index);
            // Skipped only when the recipe input is empty and the slot is null; an empty recipe
            // input against a filled slot is rejected by canUseStack.
            if ((!recipeStack.isEmpty() || machineStack != null)) {
                // canUseStack rejects null first, so the size check never sees a null stack.
                if (!recipeStack.canUseStack(machineStack) ||
                        recipeStack.getNeededCount() > machineStack.func_190916_E())
                    return false;
            }
        }
        return true;
    }

    /**
     * Check if the given fluid stack match the recipe fluids requirement
     *
     * @param fluid machine fluid to check recipe with
     * @return if the recipe use the machine fluid
     */
    public boolean isValidFluid(FluidStack fluid) {
        // No fluid requirement accepts any fluid, even null; otherwise the fluid must be the same
        // with at least the amount, and a recipe tag must be equal, while a recipe without a tag
        // accepts any tag.
        return getInputFluid() == null || (fluid != null && fluid.getFluid() == getInputFluid().getFluid() &&
                fluid.amount >= getInputFluid().amount &&
                (getInputFluid().tag == null || getInputFluid().tag.equals(fluid.tag)));
    }

    /**
     * Recipe items requirement, never null.
     *
     * @return Stacks needed for recipe, can be empty but not null. Can use oredictionary name to match all items
     */
    @Nonnull
    public List<InputStack> getInputStacks() {
        // Subclasses override either this list or the single getInputStack; the default wraps the
        // single one.
        return getInputStack() != null ? Collections.singletonList(getInputStack()) : Collections.emptyList();
    }

    /**
     * Single recipe item requirement used by the default getInputStacks
     *
     * @return Stack needed for recipe, or null for none
     */
    @Nullable
    public InputStack getInputStack() {
        return null;
    }

    /**
     * Recipe outputs, never null.
     *
     * @return Stacks provide by this recipe, can be empty but not null
     */
    @Nonnull
    public List<ItemStack> getOutputStacks() {
        return getOutputStack() != null ? Collections.singletonList(getOutputStack()) : Collections.emptyList();
    }
    @Nullable
    public ItemStack getOutputStack(){
        return null;
    }

    /**
     * Recipe fluids requirement.
     *
     * @return Fluid needed for recipe, or null for none
     */
    @Nullable
    public FluidStack getInputFluid() {
        return null;
    }
}
