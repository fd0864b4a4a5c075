/*
 * Tests the mod's creative-tab listing. The first test launches, builds the main tab's display
 * items, and expects exactly the wiki book followed by the super alloy. The second registers four
 * items in a separate register and fills it by posting its RegisterEvent on a private bus. It then
 * passes that register to ModCreativeTabs.displayItems with a collecting consumer and expects
 * three stacks, the battery coming first in two forms.
 */
package brain.gravityexpansion.init;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.energy.BigEnergyStorage;
import brain.gravityexpansion.helper.item.HiddenBlockItem;
import brain.gravityexpansion.helper.item.HiddenItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

class ModCreativeTabsTest {

    /**
     * Its stacks offer only the Forge energy capability, backed by a BigEnergyStorage built with
     * 5000, which is the figure the second stack's "Energy" value is checked against.
     */
    static class BatteryItem extends Item {
        BatteryItem() {
            super(new Properties());
        }

        @Override
        public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
            // Built once per provider, so repeated capability lookups on one stack resolve to the
            // same storage, which is created lazily on the first resolve.
            LazyOptional<BigEnergyStorage> storage = LazyOptional.of(() -> new BigEnergyStorage(5000));
            return new ICapabilityProvider() {
                @Override
                public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                    // The side is ignored, so energy is offered from every direction and for a
                    // null side, and any other capability gets an empty optional.
                    return cap == ForgeCapabilities.ENERGY ? storage.cast() : LazyOptional.empty();
                }
            };
        }
    }

    @Test
    void mainTabListsModItems() {
        StandInLauncher.launch();
        // Each stack is reduced with m_41720_ so the comparison is on item identity.
        List<Item> items = ModCreativeTabs.MAIN.get().buildDisplayItems().stream().map(ItemStack::m_41720_).toList();
        // List equality checks order as well, so any extra entry or a swapped pair fails.
        assertEquals(List.of(ModItems.WIKI_BOOK.get(), ModItems.SUPER_ALLOY.get()), items);
    }

    @Test
    void hiddenItemsLeftOutAndEnergyItemsListedEmptyAndFull() {
        // A separate namespace and register, so displayItems sees only these four entries.
        DeferredRegister<Item> register = DeferredRegister.create(ForgeRegistries.ITEMS, "tabtest");
        register.register("hidden", () -> new HiddenItem(new Item.Properties()));
        register.register("hidden_block", () -> new HiddenBlockItem(new Block(BlockBehaviour.Properties.m_284310_()), new Item.Properties()));
        register.register("battery", BatteryItem::new);
        register.register("plain", ModItems::defaultItem);
        EventBus bus = new EventBus();
        register.register(bus);
        // Without this post the register's entries are never created and its objects stay
        // unresolved.
        bus.post(new RegisterEvent((ForgeRegistry<?>) ForgeRegistries.ITEMS));

        List<ItemStack> stacks = new ArrayList<>();
        // Stacks are collected in the order displayItems emits them.
        ModCreativeTabs.displayItems(register, stacks::add);
        assertEquals(3, stacks.size());
        assertInstanceOf(BatteryItem.class, stacks.get(0).m_41720_());
        // Index 0 is the battery with m_41782_ false, and index 1 is the battery carrying "Energy"
        // 5000, so the empty form must come before the full one.
        assertFalse(stacks.get(0).m_41782_());
        assertEquals(5000, stacks.get(1).m_41783_().m_128451_("Energy"));
        assertInstanceOf(BatteryItem.class, stacks.get(1).m_41720_());
    }
}
