/*
 * A recipe ingredient backed by either a concrete item stack or an Ore Dictionary key with a
 * count. Item constructors set only the stack, and ore constructors set only the key and count.
 * Every query checks the stack first and falls back to the key. getInputs expands the ingredient
 * into candidate stacks, canUseStack and canUseBlock test a candidate, and getNeededCount gives
 * the quantity needed. Item damage always matches when the ingredient's damage is the Ore
 * Dictionary wildcard.
 */
package brain.gravityexpansion.helper.recipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StringUtils;
import net.minecraftforge.oredict.OreDictionary;

public class InputStack {
    private String oreKey;
    private ItemStack itemStack;
    /**
     * count is read only for the ore form; for the item form the needed count is the stored
     * stack's size.
     */
    private int count;

    /**
     * Sets neither form, so isEmpty is true, getInputs is empty and both canUse checks return
     * false.
     */
    public InputStack() {}

    /**
     * The block is turned into its item, so this behaves like the item constructors.
     */
    public InputStack(Block block, int stackSize, int meta) {
        this(Item.func_150898_a(block), stackSize, meta);
    }

    public InputStack(Block block, int stackSize) {
        this(block, stackSize, 0);
    }

    public InputStack(Block block) {
        this(block, 1, 0);
    }

    public InputStack(Item item) {
        this(item, 1, 0);
    }

    public InputStack(Item item, int stackSize) {
        this(item, stackSize, 0);
    }

    public InputStack(Item item, int stackSize, int meta) {
        // A null item leaves the stack unset, so with no key the ingredient counts as empty.
        if (item != null)
            itemStack = new ItemStack(item, stackSize, meta);
    }

    public InputStack(ItemStack item) {
        if (item != null) {
            // Builds a new stack from the source's item, size and damage rather than keeping the
            // caller's instance.
            itemStack = new ItemStack(item.func_77973_b(), item.func_190916_E(), item.func_77952_i());
            if (item.func_77942_o())
                itemStack.func_77982_d(item.func_77978_p().func_74737_b());
        }
    }

    public InputStack(String oreKey, int count) {
        this.oreKey = oreKey;
        // Negative counts are clamped to 0, e.g. -3 becomes 0.
        this.count = Math.max(0, count);
    }

    public InputStack(String oreKey) {
        this(oreKey, 1);
    }

    /**
     * The item form returns its stored stack in a singleton list. The ore form builds new stacks
     * that keep each registered entry's item and damage but use this ingredient's count.
     */
    public List<ItemStack> getInputs() {
        if (itemStack != null) {
            return Collections.singletonList(itemStack);
        }
        List<ItemStack> inputs = new ArrayList<>();
        if (StringUtils.func_151246_b(oreKey)) {
            return inputs;
        }
        for (ItemStack in : OreDictionary.getOres(oreKey, false)) {
            inputs.add(new ItemStack(in.func_77973_b(), count, in.func_77952_i()));
        }
        return inputs;
    }

    public int getNeededCount() {
        return itemStack != null ? itemStack.func_190916_E() : count;
    }

    /**
     * Stack size is not checked here; callers compare it against getNeededCount separately.
     */
    public boolean canUseStack(ItemStack stack) {
        if (stack == null)
            return false;
        if (itemStack != null)
            return itemStack.func_77973_b() == stack.func_77973_b() &&
                    (itemStack.func_77952_i() == OreDictionary.WILDCARD_VALUE || itemStack.func_77952_i() == stack.func_77952_i()) &&
                    checkNBT(stack);
        if (StringUtils.func_151246_b(oreKey))
            return false;
        List<ItemStack> inputs = OreDictionary.getOres(oreKey, false);
        for (ItemStack item : inputs) {
            if (item.func_77973_b() == stack.func_77973_b() && (item.func_77952_i() == OreDictionary.WILDCARD_VALUE || item.func_77952_i() == stack.func_77952_i()))
                return true;
        }
        return false;
    }

    /**
     * Each key in the required tag must exist with an equal value, and extra keys on the candidate
     * are allowed. E.g. required {a:1} accepts {a:1,b:2} but rejects a stack with no tag.
     */
    private boolean checkNBT(ItemStack stack) {
        NBTTagCompound input = itemStack.func_77978_p(), compound;
        if (input == null)
            return true;
        compound = stack.func_77978_p();
        if (compound == null)
            return false;
        for (String key : input.func_150296_c()) {
            if (!compound.func_74764_b(key) || !compound.func_74781_a(key).equals(input.func_74781_a(key)))
                return false;
        }
        return true;
    }

    public boolean canUseBlock(Block block, int metadata) {
        if (block == null)
            return false;
        if (itemStack != null)
            return itemStack.func_77973_b() == Item.func_150898_a(block) &&
                    (itemStack.func_77952_i() == OreDictionary.WILDCARD_VALUE || itemStack.func_77952_i() == metadata) &&
                    !itemStack.func_77942_o();
        if (StringUtils.func_151246_b(oreKey))
            return false;
        List<ItemStack> inputs = OreDictionary.getOres(oreKey, false);
        for (ItemStack item : inputs) {
            if (item.func_77973_b() == Item.func_150898_a(block) && (item.func_77952_i() == OreDictionary.WILDCARD_VALUE || item.func_77952_i() == metadata))
                return true;
        }
        return false;
    }

    public boolean isEmpty() {
        // Queries the Ore Dictionary on each call, so the result follows the ores registered at
        // that moment.
        return itemStack == null && (StringUtils.func_151246_b(oreKey) || OreDictionary.getOres(oreKey, false).isEmpty());
    }

    public boolean isEquals(InputStack stack) {
        if (stack == null)
            return false;
        // Without a usable key, both sides must hold stacks of equal size that also pass the
        // library's stack equality. With a key, only the key and count are compared.
        if (StringUtils.func_151246_b(oreKey))
            return StringUtils.func_151246_b(stack.oreKey) && itemStack != null && stack.itemStack != null && itemStack.func_190916_E() == stack.itemStack.func_190916_E() && ItemStack.func_77989_b(itemStack, stack.itemStack);
        return oreKey.equals(stack.oreKey) && count == stack.count;
    }

    @Override
    public String toString() {
        return isEmpty() ?
                "Empty" :
                StringUtils.func_151246_b(oreKey) ?
                        itemStack.func_77973_b().delegate.name().toString() + ':' + itemStack.func_77952_i() + (itemStack.func_77942_o() ? '{' + itemStack.func_77978_p().toString() + '}' : "") + " * " + itemStack.func_190916_E() :
                        "OreDictionary[" + oreKey + "] * " + count;
    }

    @Override
    public int hashCode() {
        // For the item form, the item's hash is shifted left by the damage value and count is
        // added; e.g. damage 3 multiplies the hash by 8. Java uses only the low five bits of the
        // shift amount.
        return itemStack != null ?
                (itemStack.func_77973_b().hashCode() << itemStack.func_77952_i()) + count :
                StringUtils.func_151246_b(oreKey) ?
                        0 :
                        oreKey.hashCode() + count;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof InputStack && isEquals((InputStack) obj);
    }
}
