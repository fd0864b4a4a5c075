/*
 * Merges chosen items from other mods, plus the contents of some existing NEI subsets, into the
 * NEI subset tagged Mod.GravityExpansion, on a client tick after NEI's config has loaded.
 * tickClient fetches that tag's ItemStackSet filter and hands it to helper methods. Each helper
 * looks items up through GameRegistry by mod id and name, sets metadata or gathers sub-items, and
 * sends each stack to the filter set and to i.throws_k with a per-mod label. Most paths also add
 * the stack to GravityTab.instance.implementItems. Once a pass reaches its end, the handler
 * unregisters itself, so later ticks add nothing.
 */
package brain.gravityexpansion.helper.jei;

import brain.gravityexpansion.GravityTab;
import brain.gravityexpansion._24_08_2024__10_12_17.i;

import codechicken.nei.ItemStackSet;
import codechicken.nei.NEIClientConfig;
import codechicken.nei.SubsetWidget;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ObfuscationReflectionHelper;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no per-instance state; the instance matters only as the listener that tickClient removes
 * from the FML bus.
 */
public class NEIHandlerSubItems {

    /**
     * Each lookup miss is logged as a warning rather than thrown, so one absent mod or item does
     * not stop the remaining additions.
     */
    private static final Logger LOGGER = LogManager.getLogger("GE:NEI");

    /**
     * LOWEST priority makes this run after higher-priority handlers of the same client tick event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void tickClient(TickEvent.ClientTickEvent event) {
        // Reads NEIClientConfig's static configLoaded field by reflection, using a null target
        // because the field is static. Until it is true the method returns early and stays
        // registered, so the check repeats on every tick.
        if(!(Boolean) ObfuscationReflectionHelper.getPrivateValue(NEIClientConfig.class, null, "configLoaded")) {
            return;
        }
        // If this tag is missing, the method returns before the unregister call, so the lookup and
        // its warning recur on each tick.
        final SubsetWidget.SubsetTag tag = SubsetWidget.getTag("Mod.GravityExpansion");
        if (tag == null) {
            LOGGER.warn("Load tag Mod.GravityExpansion does successful");
            return;
        }
        // Assumes the tag's filter is an ItemStackSet; all helpers add into this one set.
        final ItemStackSet set = (ItemStackSet) tag.filter;

        addItem(set, "Thaumcraft", "blockInfusionClaw", "GravityExpansion: Thaumcraft");
        addSubItems(set, "Thaumcraft", "ItemRune", "GravityExpansion: Thaumcraft");
        addSubItems(set, "Thaumcraft", "ItemMagic", "GravityExpansion: Thaumcraft");

        addItem(set, "thaumicenergistics", "thaumicenergistics.block.matrix.assembler", "GravityExpansion: ThaumicEnegistics");
        addItem(set, "thaumicenergistics", "thaumicenergistics.block.brain.inscriber", "GravityExpansion: ThaumicEnegistics");
        addItem(set, "thaumicenergistics", "thaumicenergistics.block.industrial.alchemy.furnace", "GravityExpansion: ThaumicEnegistics");
        addItem(set, "thaumicenergistics", "brain.core", "GravityExpansion: ThaumicEnegistics");

        // hasGui is false here, so the Mod.BrainAnchor stacks join the set but not implementItems.
        addSubSet(set, "Mod.BrainAnchor", "GravityExpansion: Anchor", false);

        addItem(set, "appliedenergistics2", "tile.BlockInterfaceII", "GravityExpansion: AppliedEnergistics 2");
        addItem(set, "appliedenergistics2", "tile.BlockInterfaceIII", "GravityExpansion: AppliedEnergistics 2");
        addItem(set, "appliedenergistics2", "tile.BlockInterfaceIII", "GravityExpansion: AppliedEnergistics 2");
        // Produces two stacks with metadata 2 and 3 from one lookup.
        addItems(set, "appliedenergistics2", "tile.BlockCraftingUnit", "GravityExpansion: AppliedEnergistics 2", 2, 3);
        addSubItems(set, "appliedenergistics2", "tile.BlockCraftingStorageI", "GravityExpansion: AppliedEnergistics 2");
        addSubItems(set, "appliedenergistics2", "tile.BlockCraftingStorageII", "GravityExpansion: AppliedEnergistics 2");
        addSubItems(set, "appliedenergistics2", "tile.BlockExtremeMolecularAssembler", "GravityExpansion: AppliedEnergistics 2");
        // Eleven metadata values yield eleven stacks, added in the order listed.
        addItems(set, "appliedenergistics2", "item.ItemMultiMaterial", "GravityExpansion: AppliedEnergistics 2",
            32, 60, 61, 54, 57, 62, 55, 58, 63, 56, 59
        );
        // A single stack with metadata 500; the five-argument addItem takes exactly one value.
        addItem(set, "appliedenergistics2", "item.ItemMultiPart", "GravityExpansion: AppliedEnergistics 2", 500);

        addItems(set, "Avaritia", "Neutron_Collector", "GravityExpansion: Avaritia", 1, 2, 3);
        addItem(set, "Avaritia", "crafterBlock1", "GravityExpansion: Avaritia");
        addItem(set, "Avaritia", "crafterBlock2", "GravityExpansion: Avaritia");
        addItem(set, "Avaritia", "crafterBlock3", "GravityExpansion: Avaritia");

        addItems(set, "Botania", "pool", "GravityExpansion: Botania", 4, 5);
        addItems(set, "Botania", "spreader", "GravityExpansion: Botania", 4, 5);
        addItem(set, "Botania", "charger", "GravityExpansion: Botania");
        // The Botania rune stacks with metadata 16, 17 and 18 are added only when IC3 is loaded.
        if (Loader.isModLoaded("IC3"))
            addItems(set, "Botania", "rune", "GravityExpansion: Botania", 16, 17, 18);
        addSubSet(set, "Mod.Botanical Machinery", "GravityExpansion: Botania", true);

        addItem(set, "DraconicEvolution", "illusion.spawner", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosDistructionStaff", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosPickaxe", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosAxe", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosShovel", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosHoe", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosSword", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosBow", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosHelm", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosChest", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosLeggs", "GravityExpansion: DraconicEvolution");
        addSubItems(set, "DraconicEvolution", "chaosBoots", "GravityExpansion: DraconicEvolution");
        addItem(set, "DraconicEvolution", "draconiumEnergyCore", "GravityExpansion: DraconicEvolution", 2);
        addItem(set, "DraconicEvolution", "draconiumFluxCapacitor", "GravityExpansion: DraconicEvolution", 2);


        addItems(set, "EnderIO", "itemBasicCapacitor", "GravityExpansion: EnderIO", 3, 4, 5);

        addSubSet(set, "Mod.Handbags", "GravityExpansion: Handbags", true);

        addItem(set, "MineFactoryReloaded", "machine.1", "GravityExpansion: MineFactoryReloaded", 15);

        addItem(set, "ThermalExpansion", "Device", "GravityExpansion: ThermalExpansion", 2);
        addItems(set, "ThermalExpansion", "augment", "GravityExpansion: ThermalExpansion", 67, 68, 69, 83, 84, 85, 131, 132, 133);

        addSubSet(set, "Mod.QuantumQuarry", "GravityExpansion: QuantumQuarry", true);

        // Reached only after configLoaded was true and the tag was found; from then on tickClient
        // no longer receives ticks.
        FMLCommonHandler.instance().bus().unregister(this);
    }

    /**
     * Adds every stack that the item reports as a sub-item, instead of one chosen metadata. A
     * missing item logs a warning and adds nothing.
     */
    private void addSubItems(ItemStackSet set, String modid, String unlocalization, String customModId) {
        Item item = GameRegistry.findItem(modid, unlocalization);
        if (item == null) {
            LOGGER.warn("Item '" + modid + ":" + unlocalization + "' not found");
            return;
        }
        List<ItemStack> subItems = new ArrayList<>();
        // The empty list is passed in, and whatever stacks the call puts into it are what the
        // following steps distribute.
        item.func_150895_a(item, null, subItems);
        subItems.forEach(set::add);
        GravityTab.instance.implementItems.addAll(subItems);
        // Each sub-item stack is passed to i.throws_k together with the label.
        subItems.forEach(stack -> i.throws_k(stack, customModId));
    }

    /**
     * Shorthand for metadata 0.
     */
    private void addItem(ItemStackSet set, String modid, String unlocalization, String customModId) {
        this.addItem(set, modid, unlocalization, customModId, 0);
    }

    private void addItem(ItemStackSet set, String modid, String unlocalization, String customModId, int metadata) {
        // Asks for a stack of size 1. A null result means the mod or name is not registered, and
        // the method then only logs.
        ItemStack stack = GameRegistry.findItemStack(modid, unlocalization, 1);
        if (stack == null) {
            LOGGER.warn("ItemStack '" + modid + ":" + unlocalization + "' not found");
            return;
        }
        // Metadata is set before the stack goes into the set and implementItems, so both hold the
        // stack with this value.
        stack.func_77964_b(metadata);
        set.add(stack);
        GravityTab.instance.implementItems.add(stack);
        i.throws_k(stack, customModId);
    }

    /**
     * One lookup serves every metadata value. An empty metadates array adds nothing and logs
     * nothing. A missing item logs once, however many values were given.
     */
    private void addItems(ItemStackSet set, String modid, String unlocalization, String customModId, int... metadates) {
        ItemStack stack = GameRegistry.findItemStack(modid, unlocalization, 1);
        if (stack == null) {
            LOGGER.warn("ItemStack '" + modid + ":" + unlocalization + "' not found");
            return;
        }
        for (int metadata : metadates) {
            // Each iteration builds newItemStack from stack and changes only that one; stack
            // itself is never given metadata or added.
            ItemStack newItemStack = stack.func_77946_l();
            newItemStack.func_77964_b(metadata);
            set.add(newItemStack);
            GravityTab.instance.implementItems.add(newItemStack);
            i.throws_k(newItemStack, customModId);
        }
    }

    /**
     * Copies every key of another NEI subset into set and passes each key to i.throws_k. hasGui
     * decides whether those keys also go into implementItems.
     */
    private void addSubSet(ItemStackSet set, String name, String customModId, boolean hasGui) {
        SubsetWidget.SubsetTag customTag = SubsetWidget.getTag(name);
        if(customTag != null) {
            // With hasGui false this step is skipped, and the keys reach only the set and
            // i.throws_k.
            if(hasGui)
                GravityTab.instance.implementItems.addAll(((ItemStackSet)customTag.filter).keys());
            ((ItemStackSet)customTag.filter).keys().forEach(set::add);
            ((ItemStackSet)customTag.filter).keys().forEach(stack -> i.throws_k(stack, customModId));
        } else {
            // A missing subset tag is logged but does not stop the pass.
            LOGGER.warn("Tag '" + name + "' not found");
        }
    }

}
