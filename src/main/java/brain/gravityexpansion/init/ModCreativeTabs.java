/*
 * Declares the mod's creative tab and fills it from the item deferred register. The tab's contents
 * callback passes every item entry through displayItems, which drops hidden items and lists energy
 * items twice.
 */
package brain.gravityexpansion.init;

import brain.gravityexpansion.helper.item.HiddenBlockItem;
import brain.gravityexpansion.helper.item.HiddenItem;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "gravityexpansion");
    /**
     * The icon reads WIKI_BOOK lazily, so that item entry must already be present when the icon
     * supplier runs.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = REGISTRY.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("item_group.gravityexpansion.name"))
            .m_257737_(() -> new ItemStack(ModItems.WIKI_BOOK.get()))
            .m_257501_((params, output) -> displayItems(ModItems.REGISTRY, output::m_246342_))
            .m_257652_()
    );

    /**
     * Visits entries in the deferred register's order and skips absent entries and HiddenItem or
     * HiddenBlockItem instances. For example, a plain item, a hidden item and an energy item
     * produce three stacks.
     */
    public static void displayItems(DeferredRegister<Item> register, Consumer<ItemStack> consumer){
        try {
            for (var object:register.getEntries()) {
                if (object == null || !object.isPresent()) continue;
                Item item = object.get();
                if (item instanceof HiddenItem || item instanceof HiddenBlockItem) continue;
                var stack = new ItemStack(item);
                // Energy items are listed twice: empty and fully charged
                if (stack.getCapability(ForgeCapabilities.ENERGY).isPresent()) {
                    consumer.accept(stack);
                    // The stack is copied before Energy is set, so the empty stack already
                    // accepted above stays unchanged.
                    stack = stack.m_41777_();
                    stack.m_41784_().m_128405_("Energy",
                            stack.getCapability(ForgeCapabilities.ENERGY).orElse(null)
                            .getMaxEnergyStored());
                    consumer.accept(stack);
                } else {
                    consumer.accept(stack);
                }
            }
        }
        catch (Exception e){
            // An exception from any entry ends the loop, so later entries are not listed; the
            // stacks already accepted stay in the tab.
            e.printStackTrace();
        }
    }
}
