/*
 * Item subclass whose constructor only forwards the properties to Item.
 */
package brain.gravityexpansion.helper.item;

import net.minecraft.world.item.Item;

public class HiddenItem extends Item{

    public HiddenItem(Properties properties) {
        super(properties);
    }



}
