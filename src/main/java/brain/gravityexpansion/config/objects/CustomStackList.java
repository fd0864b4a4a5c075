package brain.gravityexpansion.config.objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Set of CustomStack entries. Duplicates are dropped through CustomStack.equals and hashCode, and
 * iteration order is unspecified.
 */
public final class CustomStackList implements Iterable<CustomStack> {
    private final Set<CustomStack> entries;
    
    public CustomStackList() {
        entries = new HashSet<>(0);
    }
    
    /**
     * Creates new <code>CustomStackList</code> instance
     * and add items to it
     *
     * @param logCollector Collects log here
     * @param items         Specified items for adding
     */
    public CustomStackList(List<String> logCollector, String... items) {
        entries = new HashSet<>(items.length);
        addItems(logCollector, items);
    }
    
    /**
     * Creates new <code>CustomStackList</code> instance
     * and add items to it
     *
     * @param items Specified items for adding
     */
    public CustomStackList(String... items) {
        entries = new HashSet<>(items.length);
        addItems(items);
    }
    
    /**
     * Creates new <code>CustomStackList</code> instance
     * and add item to it
     *
     * @param items Specified items for adding
     */
    public CustomStackList(Item... items) {
        entries = new HashSet<>(items.length);
        // Null items are skipped here; the ItemStack and CustomStack constructors do not filter
        // out nulls.
        for (Item i : items)
            if (i != null)
                addItems(new ItemStack(i));
    }
    
    /**
     * Creates new <code>CustomStackList</code> instance
     * and add items to it
     *
     * @param blocks Specified blocks for adding
     */
    public CustomStackList(Block... blocks) {
        entries = new HashSet<>(blocks.length);
        // Null blocks are skipped, the same as in the Item constructor.
        for (Block i : blocks)
            if (i != null)
                addItems(new ItemStack(i));
    }
    
    /**
     * Creates new <code>CustomStackList</code> instance
     * and add items to it
     *
     * @param stacks Specified items for adding
     */
    public CustomStackList(ItemStack... stacks) {
        entries = new HashSet<>(stacks.length);
        addItems(stacks);
    }
    
    /**
     * Creates new <code>CustomStackList</code> instance
     * and add items to it
     *
     * @param stacks Specified items for adding
     */
    public CustomStackList(CustomStack... stacks) {
        entries = new HashSet<>(stacks.length);
        addItems(stacks);
    }
    
    /**
     * Returns the number of entries in the <code>CustomStackList</code>
     *
     * @return Number of entries
     */
    public int getSize() {
        return entries.size();
    }
    
    /**
     * Removes all entries from the collection
     */
    public void clear() {
        entries.clear();
    }
    
    public int removeItems(ItemStack... items) {
        int count = 0;
        
        // Iterator.remove keeps the scan valid while removing. The break stops after the first
        // match, so the count is the number of entries removed, not the number of matches.
        for (Iterator<CustomStack> it = entries.iterator(); it.hasNext(); ) {
            CustomStack stack = it.next();
            for (ItemStack i : items)
                if (stack.equals(i)) {
                    it.remove();
                    count++;
                    break;
                }
        }
        
        return count;
    }
    
    public int removeItems(CustomStack... items) {
        int count = 0;
        
        // Same scan as the ItemStack overload, matching through entry.equals.
        for (Iterator<CustomStack> it = entries.iterator(); it.hasNext(); ) {
            CustomStack stack = it.next();
            for (CustomStack i : items)
                if (stack.equals(i)) {
                    it.remove();
                    count++;
                    break;
                }
        }
        
        return count;
    }
    
    public void addItems(List<String> logCollector, String... items) {
        for (String i : items) {
            // Unparsable strings are skipped; the reason goes to logCollector when one is given.
            CustomStack stack = CustomStack.parseItemStack(i, logCollector);
            if (stack != null)
                entries.add(stack);
        }
    }
    
    public void addItems(String... items) {
        addItems(null, items);
    }
    
    public void addItems(ItemStack... stacks) {
        // Each stack is wrapped, keeping its item, size and tag.
        for (ItemStack i : stacks)
            entries.add(new CustomStack(i));
    }
    
    public void addItems(CustomStack... stacks) {
        entries.addAll(Arrays.asList(stacks));
    }
    
    /**
     * Whether a block is in the set entries
     *
     * @param block A block for checking
     * @return Is have the block in entries
     */
    public boolean containsBlock(Block block) {
        // This is a linear scan rather than a set lookup, because matching goes through
        // CustomStack.equals across types, and a null entry tag matches any tag.
        for (CustomStack stack : entries)
            if (stack.equals(block))
                return true;
        
        return false;
    }
    
    /**
     * Whether a item is in the set entries
     *
     * @param item An item for checking
     * @return Is have the item in entries
     */
    public boolean containsItem(ItemStack item) {
        for (CustomStack stack : entries)
            if (stack.equals(item))
                return true;
        
        return false;
    }
    
    /**
     * Whether a item is in the set entries
     *
     * @param item An item for checking
     * @return Is have the item in entries
     */
    public boolean containsItem(Item item) {
        for (CustomStack stack : entries)
            if (stack.equals(item))
                return true;
        
        return false;
    }
    
    /**
     * Whether a item is in the set entries
     *
     * @param item An item for checking
     * @return Is have the item in entries
     */
    public boolean containsItem(CustomStack item) {
        // Uses entry.equals(item), so an entry with a null tag matches an item with any tag.
        for (CustomStack stack : entries)
            if (stack.equals(item))
                return true;
        
        return false;
    }
    
    /**
     * Converts the set <code>CustomStackList</code> into a list
     * of <code>ItemStacks</code>.
     *
     * @return The list of <code>ItemStacks</code> based on <code>CustomStackList</code> entries.
     */
    public ArrayList<ItemStack> toMCStacks() {
        ArrayList<ItemStack> result = new ArrayList<>();
        // One ItemStack per entry, in set iteration order.
        for (CustomStack stack : entries)
            result.addAll(stack.toMCStacks());
        return result;
    }
    
    /**
     * Convert <code>CustomStackList</code> into a list of strings
     *
     * @return List of strings. Use <code>CustomStack#parseItemStack</code> for read
     */
    @Nonnull
    public ArrayList<String> toStringList() {
        // Each string has the CustomStack.toString form, which parseItemStack reads back.
        ArrayList<String> result = new ArrayList<>();
        for (CustomStack stack : entries)
            result.add(stack.toString());
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // Entries are joined with spaces and the leading space is dropped; an empty list gives "".
        for (CustomStack stack : entries)
            s.append(" ").append(stack.toString());
        return s.length() == 0 ? "" : s.substring(1);
    }
    
    /**
     * Get nbt tags of <code>CustomStackList</code>
     *
     * @return NBT tags
     */
    @Nonnull
    public CompoundTag writeToNBT() {
        // Each entry resolves its item first, so unknown ids are stored as the fallback item;
        // writeSync keeps the raw ids.
        CompoundTag tags = new CompoundTag();
        
        ListTag list = new ListTag();
        for (CustomStack stack : entries)
            list.add(stack.writeToNBT());
        tags.m_128365_("stackList", list);
        
        return tags;
    }
    
    /**
     * Get nbt tags of <code>CustomStackList</code>
     *
     * @return NBT tags
     */
    @Nonnull
    public CompoundTag writeSync() {
        CompoundTag tags = new CompoundTag();
        
        ListTag list = new ListTag();
        for (CustomStack stack : entries)
            list.add(stack.writeSync());
        tags.m_128365_("stackList", list);
        
        return tags;
    }
    
    /**
     * Creates new <code>CustomStackList</code> instance from nbt tags
     *
     * @param tags NBT tags
     * @return New instance
     */
    @Nonnull
    public static CustomStackList readFromNBT(CompoundTag tags) {
        CustomStackList result = new CustomStackList();
        
        // A missing or empty list gives an empty result, and entries that CustomStack.readFromNBT
        // rejects are skipped.
        if (!tags.m_128441_("stackList"))
            return result;
        // 10 is the compound tag type
        ListTag list = tags.m_128437_("stackList", 10);
        
        if (list == null)
            return result;
        
        for (int index = 0; index < list.size(); index++) {
            CustomStack stack = CustomStack.readFromNBT(list.m_128728_(index));
            if (stack != null)
                result.addItems(stack);
        }
        
        return result;
    }
    
    /**
     * Returns an iterator over the entries of <code>CustomStackList</code>
     *
     * @return The iterator over the entries of <code>CustomStackList</code>
     */
    @Override
    public Iterator<CustomStack> iterator() {
        return entries.iterator();
    }
    
    /**
     * Whether the collection is empty
     *
     * @return Whether the collection is empty
     */
    public boolean isEmpty() {
        return entries.isEmpty();
    }
}
