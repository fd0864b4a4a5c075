/*
 * Holds the mod's item deferred register and its entries, plus static factories for plain, hidden
 * and block items. The factories that take a Consumer let the caller adjust a fresh
 * Item.Properties before the item is built. The hidden variants produce types that the creative
 * tab listing skips.
 */
package brain.gravityexpansion.init;

import brain.gravityexpansion.helper.item.HiddenBlockItem;
import brain.gravityexpansion.helper.item.HiddenItem;
import brain.gravityexpansion.obf.WikiBookItem;

import java.util.function.Consumer;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "gravityexpansion");
    /**
     * This entry also supplies the creative tab's icon.
     */
    public static final RegistryObject<Item> WIKI_BOOK = ModItems.REGISTRY.register("wiki_book", WikiBookItem::new);
    public static final RegistryObject<Item> SUPER_ALLOY = ModItems.REGISTRY.register("super_alloy", ModItems::defaultItem);

    /* Util */
    public static Item defaultItem(){
        return new Item(new Item.Properties());
    }
    /**
     * The consumer edits the same Properties instance that is then passed to the Item constructor,
     * so settings must be applied to that instance in place.
     */
    public static Item defaultItem(Consumer<Item.Properties> consumer){
        var p = new Item.Properties();
        consumer.accept(p);
        return new Item(p);
    }
    public static HiddenItem defaultHiddenItem(){
        return new HiddenItem(new Item.Properties());
    }
    /**
     * Calls get() immediately, so the block's RegistryObject must already hold its value when this
     * item is built. Blocks therefore have to be registered before items that use them.
     */
    public static BlockItem defaultBlock(RegistryObject<? extends Block> block){
        return defaultBlock(block.get());
    }
    public static BlockItem defaultBlock(Block block){
        return new BlockItem(block, new Item.Properties());
    }
    public static BlockItem defaultBlock(RegistryObject<? extends Block> block, Consumer<Item.Properties> consumer){
        return defaultBlock(block.get(), consumer);
    }
    public static BlockItem defaultBlock(Block block, Consumer<Item.Properties> consumer){
        var p = new Item.Properties();
        consumer.accept(p);
        return new BlockItem(block, p);
    }
    /**
     * Creates a HiddenBlockItem, which displayItems leaves out of the creative tab.
     */
    public static HiddenBlockItem defaultHiddenBlock(RegistryObject<? extends Block> block){
        return defaultHiddenBlock(block.get());
    }
    public static HiddenBlockItem defaultHiddenBlock(Block block){
        return new HiddenBlockItem(block, new Item.Properties());
    }
}
