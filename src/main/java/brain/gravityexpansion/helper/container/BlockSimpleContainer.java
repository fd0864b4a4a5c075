/*
 * Fixed-size item container tied to an optional block entity, with its own NBT list format, a
 * per-slot stack limit and optional insert and extract filters. Filters are set by chaining all,
 * insert or extract after construction; the insert filter guards slot placement and the extract
 * filter guards pulls through the item handler, which is built once on first request. Change
 * notifications go to the block entity's level except while load runs, which raises a flag for its
 * duration. insertItem and canInsertItem give range-limited insertion that ignores the filters.
 */
package brain.gravityexpansion.helper.container;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockSimpleContainer extends SimpleContainer {
    /**
     * Accepts every slot, stack and side; pass it to all, insert or extract.
     */
    public static final Filter ALWAYS = (slotId, stack, direction) -> true;
    /**
     * Key of the NBT list that load reads and save writes; two containers saved into one tag need
     * different keys.
     */
    private final String nbtKey;
    /**
     * Per-slot cap returned by m_6893_; moveItemToEmptySlots splits stacks by this value, not by
     * the item's own maximum.
     */
    private final int stackLimit;
    /**
     * May be null, in which case m_6542_ always passes and m_6596_ does nothing.
     */
    private final BlockEntity blockEntity;
    // Suppresses change notifications while the contents are being loaded
    private boolean loading;
    /**
     * Built on the first getItemHandler call and reused afterwards, so every caller shares one
     * handler.
     */
    private LazyOptional<IItemHandler> itemHandler;
    /**
     * Null means no filter: in this class a null insert filter lets any stack in and a null
     * extract filter lets any stack out.
     */
    protected Filter insertFilter;
    protected Filter extractFilter;

    /**
     * Defaults to a per-slot limit of 64 and no block entity.
     */
    public BlockSimpleContainer(int size, String invName) {
        this(size, invName, 64);
    }

    public BlockSimpleContainer(int size, String invName, int invStackLimit) {
        this(null, size, invName, invStackLimit);
    }

    public BlockSimpleContainer(BlockEntity tile, int size, String invName, int invStackLimit) {
        super(size);
        nbtKey = invName;
        stackLimit = invStackLimit;
        blockEntity = tile;
    }

    /**
     * Sets one filter for both directions and returns this so calls can be chained after the
     * constructor.
     */
    public BlockSimpleContainer all(Filter filter) {
        extractFilter = filter;
        insertFilter = filter;
        return this;
    }

    public BlockSimpleContainer insert(Filter filter) {
        insertFilter = filter;
        return this;
    }

    public BlockSimpleContainer extract(Filter filter) {
        extractFilter = filter;
        return this;
    }

    /**
     * Subclasses override this to change how slots are exposed; it runs when the LazyOptional is
     * first resolved.
     */
    protected IItemHandler createItemHandler() {
        return new SimpleWrapper(this);
    }

    public LazyOptional<IItemHandler> getItemHandler() {
        if (itemHandler == null) {
            itemHandler = LazyOptional.of(this::createItemHandler);
        }
        return itemHandler;
    }

    @Override
    public boolean m_7013_(int slotId, @NotNull ItemStack stack) {
        // The filter gets a null direction because this check is not tied to a side.
        return insertFilter == null || insertFilter.test(slotId, stack, null);
    }

    @Override
    public int m_6893_() {
        return stackLimit;
    }

    @Override
    public boolean m_6542_(@NotNull Player player) {
        // With no block entity any player passes; otherwise m_58901_ must be false and the
        // player's m_20238_ to the block entity's position must be under 64.0.
        return blockEntity == null || !blockEntity.m_58901_() && player.m_20238_(blockEntity.m_58899_().m_252807_()) < 64.0;
    }

    @Override
    public void m_6596_() {
        if (loading) return;
        // The notification is skipped when there is no block entity or its m_58904_ is null.
        if (blockEntity != null && blockEntity.m_58904_() != null) {
            blockEntity.m_58904_().m_151543_(blockEntity.m_58899_());
        }
    }

    public void load(CompoundTag data) {
        loading = true;
        // Type 10 selects compound entries; a missing key gives an empty list, so nothing changes.
        ListTag listTag = data.m_128437_(nbtKey, 10);

        for (int j = 0; j < listTag.size(); ++j) {
            CompoundTag slot = listTag.m_128728_(j);
            int index = slot.m_128451_("Slot");
            // Entries whose Slot is outside 0 to size-1 are dropped; slots with no entry keep what
            // they already held, since nothing is cleared first.
            if (index >= 0 && index < this.m_6643_()) {
                ItemStack stack = ItemStack.m_41712_(slot);
                // Count comes from the int that save writes, replacing the count read with the
                // stack.
                stack.m_41764_(slot.m_128451_("Count"));
                // An entry that ends up empty, such as one with a zero count, leaves its slot
                // unchanged.
                if (!stack.m_41619_()) {
                    this.m_6836_(index, stack);
                }
            }
        }
        loading = false;
    }

    public void save(CompoundTag data) {
        ListTag slots = new ListTag();

        for (int index = 0; index < m_6643_(); ++index) {
            ItemStack stack = m_8020_(index);
            // Only non-empty slots are written, each tagged with its index so load can put it back
            // in place.
            if (!stack.m_41619_()) {
                CompoundTag slot = new CompoundTag();
                slots.add(slot);
                slot.m_128405_("Slot", index);
                stack.m_41739_(slot);
                // Written after the stack's own data, so this int is the Count that load reads.
                slot.m_128405_("Count", stack.m_41613_());
            }
        }

        data.m_128365_(nbtKey, slots);
    }

    @NotNull
    public ItemStack insertItem(@NotNull ItemStack stack, int slotId) {
        return insertItem(stack, slotId, slotId + 1);
    }

    /**
     * Tries to insert the stack into the slots from includeId (inclusive) to excludeId (exclusive)
     * and returns what could not be inserted.
     */
    @NotNull
    public ItemStack insertItem(@NotNull ItemStack stack, int includeId, int excludeId) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        } else {
            // Work is done on a copy, so the caller's stack is left as it was and the leftover
            // copy is returned.
            ItemStack itemstack = stack.m_41777_();
            // Matching stacks are topped up before empty slots are used; neither pass consults the
            // insert filter.
            this.moveItemToOccupiedSlotsWithSameType(itemstack, includeId, excludeId);
            if (itemstack.m_41619_()) {
                return ItemStack.f_41583_;
            } else {
                // Example with limit 64 and three empty slots: 150 items land as 64, 64 and 22 and
                // an empty stack is returned; with only two empty slots the 22 come back.
                this.moveItemToEmptySlots(itemstack, includeId, excludeId);
                return itemstack.m_41619_() ? ItemStack.f_41583_ : itemstack;
            }
        }
    }

    public boolean canInsertItem(@NotNull ItemStack stack, int slotId) {
        return canInsertItem(stack, slotId, slotId + 1);
    }

    public boolean canInsertItem(@NotNull ItemStack stack, int includeId, int excludeId) {
        boolean canInsert = false;
        for (int i = includeId; i < excludeId; i++) {
            ItemStack itemStack = this.m_8020_(i);
            // A slot qualifies if it is empty, or if m_150942_ matches it to the stack and its
            // count is below both the container limit and the item's m_41741_; this only shows
            // that one more item fits, and an empty range gives false.
            if (itemStack.m_41619_() || ItemStack.m_150942_(itemStack, stack) && itemStack.m_41613_() < Math.min(this.m_6893_(), itemStack.m_41741_())) {
                canInsert = true;
                break;
            }
        }
        return canInsert;
    }

    private void moveItemToEmptySlots(ItemStack stack, int include, int exclude) {
        for (int i = include; i < exclude; ++i) {
            ItemStack itemstack = this.m_8020_(i);
            if (itemstack.m_41619_()) {
                // m_41620_ takes at most the container limit off the stack and shrinks it, so the
                // loop stops once it is used up.
                this.m_6836_(i, stack.m_41620_(this.m_6893_()));
                if (stack.m_41619_()) {
                    return;
                }
            }
        }
    }

    private void moveItemToOccupiedSlotsWithSameType(ItemStack stack, int include, int exclude) {
        for (int i = include; i < exclude; ++i) {
            ItemStack itemstack = this.m_8020_(i);
            if (ItemStack.m_150942_(itemstack, stack)) {
                this.m_19185_(stack, itemstack);
                // Stops as soon as the incoming copy is used up, leaving later matching slots
                // untouched.
                if (stack.m_41619_()) {
                    return;
                }
            }
        }
    }

    /**
     * Adds the extract filter and a simulate path to InvWrapper's extraction; insertion is left to
     * InvWrapper.
     */
    private static class SimpleWrapper extends InvWrapper {
        public SimpleWrapper(Container inv) {
            super(inv);
        }

        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (amount == 0) {
                return ItemStack.f_41583_;
            } else {
                Container inv = this.getInv();
                ItemStack stackInSlot = inv.m_8020_(slot);
                if (stackInSlot.m_41619_()) {
                    return ItemStack.f_41583_;
                } else if (inv instanceof BlockSimpleContainer container && (container.extractFilter != null && !container.extractFilter.test(slot, stackInSlot, null))) {
                    return ItemStack.f_41583_;
                } else if (simulate) {
                    // Simulation copies instead of touching the slot: with 10 in the slot, a
                    // request for 16 reports 10 and a request for 4 reports 4.
                    if (stackInSlot.m_41613_() < amount) {
                        return stackInSlot.m_41777_();
                    } else {
                        ItemStack copy = stackInSlot.m_41777_();
                        copy.m_41764_(amount);
                        return copy;
                    }
                } else {
                    int count = Math.min(stackInSlot.m_41613_(), amount);
                    ItemStack decrStackSize = inv.m_7407_(slot, count);
                    // Notifies the container after the removal, which in this class reaches the
                    // block entity's level.
                    inv.m_6596_();
                    return decrStackSize;
                }
            }
        }
    }

    /**
     * Decides per slot and stack; direction is null when the check is not tied to a side.
     */
    public interface Filter {
        boolean test(int slotId, @NotNull ItemStack stack, @Nullable Direction direction);
    }
}
