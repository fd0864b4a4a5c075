package brain.gravityexpansion.helper.item;

/**
 * Has a single abstract method, so an implementation can be a lambda.
 */
public interface ICustomTooltipMod {
    /**
     * Return the mod's name to show in the tooltip.
     * @return The name to show
     */
    String getModName();
}
