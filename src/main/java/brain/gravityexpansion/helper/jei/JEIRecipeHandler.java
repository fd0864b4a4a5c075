package brain.gravityexpansion.helper.jei;

import brain.gravityexpansion.helper.recipes.InputStack;
import brain.gravityexpansion.helper.recipes.RecipeBase;
import brain.gravityexpansion.helper.utils.ItemUtils;

import codechicken.nei.PositionedStack;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * Base for handlers whose slot layout comes from the subclass: recipe inputs and outputs are
 * placed on the points that registerNEISlots fills in.
 */
public abstract class JEIRecipeHandler<Recipe extends RecipeBase> extends JEIHandler<Recipe> {

    public JEIRecipeHandler(int xStart, int yStart, int handlerWidth, int handlerHeight) {
        super(xStart, yStart, handlerWidth, handlerHeight);
    }

    public JEIRecipeHandler(int xStart, int yStart, int handlerHeight) {
        super(xStart, yStart, handlerHeight);
    }

    public JEIRecipeHandler(int handlerHeight) {
        super(handlerHeight);
    }

    public JEIRecipeHandler() {
    }

    /**
     * Point order is slot order: recipe input or output number n goes to point n. The default adds
     * no points, so without an override no stacks are placed.
     */
    public void registerNEISlots(List<Point> inputs, List<Point> outputs) {
    }

    @Override
    public void addPositionStacks(List<PositionedStack> in, List<PositionedStack> out, Recipe recipe) {
        List<Point> inputs = new ArrayList<Point>();
        List<Point> outputs = new ArrayList<Point>();
        registerNEISlots(inputs, outputs);

        List<InputStack> recipeInputs = recipe.getInputStacks();
        // Only indices present in both lists are placed. Recipe inputs beyond the registered
        // points are dropped, and extra points stay empty.
        for (int index = 0; index < Math.min(recipeInputs.size(), inputs.size()); index++) {
            InputStack input = recipeInputs.get(index);
            // Skipping keeps the index, so later inputs still land on their own points.
            if (input.isEmpty())
                continue;

            Point point = inputs.get(index);
            in.add(new PositionedStack(input.getInputs(), point.x, point.y));
        }

        List<ItemStack> recipeOutputs = recipe.getOutputStacks();
        for (int index = 0; index < Math.min(outputs.size(), recipeOutputs.size()); index++) {
            ItemStack output = recipeOutputs.get(index);
            // A null output leaves its point empty without shifting the outputs after it.
            if (output == null)
                continue;

            Point point = outputs.get(index);
            out.add(new PositionedStack(output, point.x, point.y));
        }

    }

    public abstract List<Recipe> getRecipes();

    @Override
    public void loadCraftingRecipes(String outputId, Object... results) {
        // The handler's own id lists every recipe; any other id is passed on.
        if (outputId.equals(getHandlerID())) {
            for (Recipe recipe : getRecipes())
                addCacheRecipe(recipe);
        } else
            super.loadCraftingRecipes(outputId, results);
    }

    public void loadCraftingRecipes(ItemStack result) {
        for (Recipe recipe : getRecipes()) {
            // addCacheRecipe runs once per matching output, so a recipe with two matching outputs
            // is added twice.
            for (ItemStack output : recipe.getOutputStacks()) {
                if (ItemUtils.isItemEqual(result, output, true, false))
                    addCacheRecipe(recipe);
            }
        }
    }

    public void loadUsageRecipes(ItemStack ingredient) {
        for (Recipe recipe : getRecipes()) {
            if (recipe.getInputFluid() != null) {
                // A filled container of the recipe's input fluid counts as an ingredient. The
                // continue stops the same recipe from being added again through its item inputs.
                FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(ingredient);
                if (fluid != null && fluid.getFluid() == recipe.getInputFluid().getFluid()) {
                    addCacheRecipe(recipe);
                    continue;
                }
            }

            // Called once per accepting input, so an ingredient used in several slots adds the
            // recipe several times.
            for (InputStack input : recipe.getInputStacks())
                if (input.canUseStack(ingredient))
                    addCacheRecipe(recipe);
        }
    }

}
