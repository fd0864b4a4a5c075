package brain.gravityexpansion.helper.recipes;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides extra text information about a recipe
 */
@FunctionalInterface
public interface RecipeInfoProvider<Recipe> {
    /**
     * A null result means the recipe has no extra text.
     */
    @Nullable
    String getInfo(@Nonnull Recipe recipe);
}
