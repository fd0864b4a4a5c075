/*
 * BlockItem subclass with no behaviour of its own: its only constructor passes the block and
 * properties straight to BlockItem.
 */
package brain.gravityexpansion.helper.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class HiddenBlockItem extends BlockItem {

    public HiddenBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

}
