/*
 * Describes an item by registry name, count and optional NBT tag, resolving the actual Item lazily
 * from the Forge item registry. Instances come from the public constructors, create, readFromNBT
 * or the string parser parseItemStack. getItem fills the item field on first use and swaps in
 * stone when the name is not registered. The stack converts to game ItemStacks, to NBT and to a
 * string form. equals compares against blocks, items, item stacks or other CustomStacks by
 * resolved item, while hashCode uses only the registry location.
 */
package brain.gravityexpansion.config.objects;

import brain.gravityexpansion.config.ConfigurationLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class CustomStack {
    /**
     * Resolved item; stays null for name-built stacks until getItem looks it up.
     */
    private Item item;
    /**
     * Registry name; hashCode depends only on this, and getItem replaces it with stone when the
     * name is not registered.
     */
    private ResourceLocation location;
    /**
     * Not clamped here, whereas readFromNBT and parseItemStack raise values below 1 to 1.
     */
    private int stackSize;
    /**
     * Null means no tag; equals treats a null tag as matching any tag on the other side.
     */
    private CompoundTag tag;
    
    /**
     * It is used to get custom stack from any modid and item name.
     */
    public static CustomStack create(String modID, String itemName, int amount, CompoundTag tags) {
        // No registry lookup happens here, so an unknown name is only noticed later when getItem
        // runs; amount is stored as given.
        CustomStack stack = new CustomStack(modID, itemName);
        stack.stackSize = amount;
        stack.tag = tags;
        return stack;
    }
    
    private CustomStack(String modID, String itemName) {
        this.location = new ResourceLocation(modID, itemName);
    }
    
    private CustomStack(@Nonnull Item item) {
        this.location = ForgeRegistries.ITEMS.getKey(item);
    }
    
    public CustomStack(@Nonnull ItemStack stack) {
        // The delegated constructor sets location from the registry key of the stack's item; item,
        // count and tag are then taken from the stack.
        this(stack.m_41720_());
        this.item = stack.m_41720_();
        this.stackSize = stack.m_41613_();
        this.tag = stack.m_41783_();
    }
    
    /**
     * Creates new <code>CustomStack</code> instance
     * with custom stack size and nbt tag
     *
     * @param item      an <code>Item</code> object
     * @param size      custom stack size
     * @param tag       custom nbt tag
     */
    public CustomStack(@Nonnull Item item, int size, CompoundTag tag) {
        this(item);
        this.item = item;
        this.stackSize = size;
        this.tag = tag;
    }
    
    /**
     * @return String location of item
     */
    public String getLocation() {
        return location.toString();
    }
    
    /**
     * @return An <code>Item</code> object
     */
    @Nonnull
    public Item getItem() {
        // Cached after the first lookup, so the registry is queried at most once per successful
        // resolution.
        if (item != null)
            return item;
        if (location != null) {
            //noinspection ConstantConditions
            item = ForgeRegistries.ITEMS.getValue(location);
            // Unregistered name: warn, use stone and reset location to match, so later writes
            // store stone; for example "somemod:missing" ends up as stone.
            if (item == null) {
                ConfigurationLib.LOGGER.warn("Cant read CustomStack: Item " + location.toString() + " not found! Use minecraft:stone");
                item = Items.f_41905_;
                location = new ResourceLocation("stone");
            }
        } else {
            item = Items.f_41905_;
            ConfigurationLib.LOGGER.warn("Cant read CustomStack from empty or null modID or item name! Use minecraft:stone");
        }
        return item;
    }
    
    /**
     * @return Custom nbt tags. Always not-null
     */
    @Nonnull
    public CompoundTag getTag() {
        // A new empty tag is returned when none is set and is not stored, so changes to it are
        // lost.
        return this.tag == null? new CompoundTag() : tag;
    }
    
    /**
     * @return Whether custom tags are specified
     */
    public boolean hasTag() {
        return this.tag != null;
    }
    
    /**
     * @param tag Custom nbt tags
     */
    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }
    
    /**
     * @return Custom stack size
     */
    public int getStackSize() {
        return this.stackSize;
    }
    
    /**
     * @param stackSize Custom stack size
     */
    public void setStackSize(int stackSize) {
        this.stackSize = stackSize;
    }
    
    /**
     * @return An <code>ItemStack</code>
     */
    @Nonnull
    public ItemStack toMCStack() {
        // Goes through getItem, so an unresolved name is looked up, or replaced by stone, at this
        // point.
        ItemStack result = new ItemStack(getItem(), this.stackSize);
        if (hasTag())
            result.m_41751_(tag.m_6426_());
        return result;
    }
    
    /**
     * @return A list of <code>ItemStack</code>
     */
    @Nonnull
    public ArrayList<ItemStack> toMCStacks() {
        // Always a one-element list holding the same stack toMCStack would build.
        ArrayList<ItemStack> result = new ArrayList<>();
        
        ItemStack stack = new ItemStack(getItem(), this.stackSize);
        if (hasTag())
            stack.m_41751_(tag.m_6426_());
        result.add(stack);
        return result;
    }
    
    @Override
    public boolean equals(Object o) {
        // Stack size is ignored in every branch; blocks match through the item mapped to the block
        // in Item.f_41373_.
        if (o instanceof Block) {
            return getItem() == Item.f_41373_.get((Block)o);
        } else if (o instanceof Item) {
            return getItem() == o;
        } else if (o instanceof ItemStack) {
            // An untagged CustomStack matches the stack whatever its tag; a tagged one needs an
            // equal tag.
            return getItem() == ((ItemStack)o).m_41720_() && (tag == null || tag.equals(((ItemStack) o).m_41783_()));
        } else if (o instanceof CustomStack) {
            return getItem() == ((CustomStack)o).getItem() && (tag == null || tag.equals(((CustomStack) o).tag));
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Only the location is hashed, so entries that differ in size or tag share a hash and
        // equals decides between them.
        return Objects.hash(location);
    }
    
    @Override
    public String toString() {
        // Size 1 adds nothing, other sizes add ":0:" and the size, e.g. stone with size 5 prints
        // "minecraft:stone:0:5", with the 0 filling the third field parseItemStack reads; tag text
        // follows directly.
        String size = (this.stackSize == 1)? "" : String.valueOf(this.stackSize);
        return ForgeRegistries.ITEMS.getKey(getItem()) + (size.isEmpty()? "" : (":0:" + size)) + (tag == null? "" : tag.toString());
    }
    
    /**
     * Get nbt tags of <code>CustomStack</code>
     *
     * @return NBT tags
     */
    @Nonnull
    public CompoundTag writeSync() {
        // Writes the stored location without resolving the item, or an empty string when it is
        // null; writeToNBT resolves first, so an unknown name is saved there as stone.
        CompoundTag tags = new CompoundTag();
        tags.m_128359_("item", location == null? "" : location.toString());
        tags.m_128405_("stackSize", this.stackSize);
        if (tag != null)
            tags.m_128365_("tags", tag);
        return tags;
    }
    
    /**
     * Get nbt tags of <code>CustomStack</code>
     *
     * @return NBT tags
     */
    @Nonnull
    public CompoundTag writeToNBT() {
        CompoundTag tags = new CompoundTag();
        tags.m_128359_("item", ForgeRegistries.ITEMS.getKey(getItem()).toString());
        tags.m_128405_("stackSize", this.stackSize);
        if (tag != null)
            tags.m_128365_("tags", tag);
        return tags;
    }
    
    /**
     * Creates new <code>CustomStack</code> instance from nbt tags
     *
     * @param tags NBT tags
     * @return New instance
     */
    @Nullable
    public static CustomStack readFromNBT(CompoundTag tags) {
        // Both "item" and "stackSize" must be present; "tags" is optional.
        if (!tags.m_128441_("item") || !tags.m_128441_("stackSize"))
            return null;
        
        // The name must split into exactly two parts: "minecraft:stone" is accepted, a bare
        // "stone" returns null.
        String[] itemRaw = tags.m_128461_("item").split(":");
        if (itemRaw.length != 2)
            return null;
        CustomStack result = new CustomStack(itemRaw[0], itemRaw[1]);
        
        // Stored sizes below 1, such as 0 or -3, are read as 1.
        result.setStackSize(Math.max(1, tags.m_128451_("stackSize")));
        
        if (tags.m_128441_("tags"))
            result.setTag(tags.m_128469_("tags"));
        return result;
    }
    
    /**
     * Parse ItemStack object from string
     *
     * @param item An item in minecraft:string
     * @return A CustomStack instance
     */
    @Nullable
    @Deprecated
    public static CustomStack parseItemStack(String item) {
        // Same as the two-argument form with no collector, so failures return null without any
        // log.
        return parseItemStack(item, null);
    }
    
    /**
     * Parse ItemStack object from string
     *
     * @param item          An item in minecraft:string
     * @param logCollector Collects log here
     * @return A CustomStack instance
     */
    @Nullable
    @Deprecated
    public static CustomStack parseItemStack(String item, List<String> logCollector) {
        // Everything from the first '{' is NBT text: "minecraft:apple:0:3{a:1b}" splits into
        // "minecraft:apple:0:3" and "{a:1b}".
        String tags = null;
        
        if (item.contains("{")) {
            int nbtStart = item.indexOf('{');
            tags = item.substring(nbtStart);
            item = item.substring(0, nbtStart);
        }
        
        String[] args = item.split(":");
        // Accepted shapes are mod:item, mod:item:meta and mod:item:meta:size; anything else is
        // logged and returns null.
        if (args.length < 2 || args.length > 4) {
            if (logCollector != null)
                logCollector.add("Invalid ItemStack template!");
            return null;
        }
        
        int stackSize = 1;
        
        int metaStart = 0;
        int metaEnd = 0;
        
        if (args.length == 4)
            try {
                // A fourth field of "0" or "-2" gives size 1; non-numeric text returns null.
                stackSize = Math.max(1, Integer.parseInt(args[3]));
            } catch (NumberFormatException e) {
                if (logCollector != null)
                    logCollector.add("Invalid stackSize ItemStack template!");
                return null;
            }
        
        // The third field must be "*", a single number or a two-part range such as "2-5"; "1-2-3"
        // or "-3" fail parsing and return null with a log entry.
        if (args.length >= 3) {
            if (args[2].equals("*"))
                metaStart = metaEnd = -1;
            else if (args[2].contains("-")) {
                String[] meta = args[2].split("-");
                if (meta.length != 2) {
                    if (logCollector != null)
                        logCollector.add("Invalid metaBounds ItemStack template!");
                    return null;
                }
                
                try {
                    metaStart = Integer.parseInt(meta[0]);
                    metaEnd = Integer.parseInt(meta[1]);
                } catch (NumberFormatException e) {
                    if (logCollector != null)
                        logCollector.add("Invalid metaBounds ItemStack template!");
                    return null;
                }
            } else
                try {
                    metaStart = metaEnd = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    if (logCollector != null)
                        logCollector.add("Invalid metaBounds ItemStack template!");
                    return null;
                }
            
            if (!args[2].equals("*") && (metaStart < 0 || metaEnd < 0)) {
                if (logCollector != null)
                    logCollector.add("ItemMeta cannot be less than zero!");
                return null;
            }
        }
        
        CustomStack stack = new CustomStack(args[0], args[1]);
        stack.stackSize = stackSize;
        
        if (tags != null)
            try {
                // Any error from parsing the NBT text is caught, its message is logged, and the
                // whole template is rejected with null.
                stack.setTag(TagParser.m_129359_(tags));
            } catch (Throwable e) {
                if (logCollector != null)
                    logCollector.add("Invalid nbtTags ItemStack template! " + e.getMessage());
                return null;
            }
        
        return stack;
    }
    
}
