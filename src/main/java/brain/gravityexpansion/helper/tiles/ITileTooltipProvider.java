package brain.gravityexpansion.helper.tiles;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Implementations append lines to tooltips, which is never null. In world, data holds the tile's
 * saved values.
 */
public interface ITileTooltipProvider {
    /**
     * Perform work with add tool tips to item when it hovered
     * @param itemStack Stack containing item with current NBT data.
     * @param data an NBT data snapshot.
     * @param tooltips List with tooltips.
     * @param inWorld true if it's nbt from tile entity otherwise data could be used to create default state
     */
    void handleTooltips(final ItemStack itemStack, final CompoundTag data, @Nonnull final List<String> tooltips, final boolean inWorld);
}
