/*
 * A fixed-size container with its own stack limit that saves its non-empty slots as a list under a
 * chosen tag name and loads them back. It is optionally tied to a block entity. When tied, m_6542_
 * checks that entity's state and the player's distance, and every m_6596_ call forwards the
 * entity's position to its level. The readingNbt flag silences m_6596_ for the whole of
 * readFromNBT.
 */
package brain.gravityexpansion.helper.containers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.NotNull;

public class Inventory extends SimpleContainer {


    /**
     * This is the key of the slot list inside the compound. Two inventories saved into one
     * compound need different names, or the second write replaces the first.
     */
    private final String tagName;
    private final int stackLimit;
    /**
     * May be null, which disables both the distance check and the level notification.
     */
    private final BlockEntity tile;

    /**
     * True only while readFromNBT runs, so slot writes made by loading don't reach the level call
     * in m_6596_.
     */
    private boolean readingNbt;

    public Inventory(BlockEntity tile, int size, String invName, int invStackLimit) {
        super(size);
        this.tagName = invName;
        this.stackLimit = invStackLimit;
        this.tile = tile;
    }

    public Inventory(int size, String invName, int invStackLimit) {
        this(null, size, invName, invStackLimit);
    }

    /**
     * No block entity, and a stack limit of 64.
     */
    public Inventory(int size, String invName) {
        this(size, invName, 64);
    }


    @Override
    public int m_6893_() {
        return stackLimit;
    }

    @Override
    public boolean m_6542_(@NotNull Player player) {
        // With no tile every player passes. Otherwise the tile must not be m_58901_, and m_20238_
        // to its block center must be strictly below 64; MenuBase.m_6875_ also accepts exactly 64.
        return tile == null || (!tile.m_58901_() && player.m_20238_(tile.m_58899_().m_252807_()) < 64D);
    }

    public void readFromNBT(CompoundTag data) {
        this.readingNbt = true;
        // Clearing first means slots absent from the tag end up empty rather than keeping old
        // items.
        m_6211_();
        ListTag listTag = data.m_128437_(tagName, 10);
        for (int j = 0; j < listTag.size(); j++) {
            CompoundTag slot = listTag.m_128728_(j);
            int index = slot.m_128451_("Slot");
            // Out-of-range entries are dropped. For example, with size 9 an entry with Slot 12 is
            // ignored.
            if (index >= 0 && index < m_6643_()) {
                ItemStack stack = ItemStack.m_41712_(slot);
                // Count is read as an int and overrides the count from the stack data, matching
                // writeToNBT, which writes it last.
                stack.m_41764_(slot.m_128451_("Count"));
                // Entries that load as empty are skipped, leaving the cleared slot empty.
                if (!stack.m_41619_()) {
                    m_6836_(index, stack);
                }
            }
        }
        this.readingNbt = false;
    }

    public void writeToNBT(CompoundTag data) {
        ListTag slots = new ListTag();
        for (int index = 0; index < m_6643_(); index++) {
            ItemStack stack = m_8020_(index);
            if (!stack.m_41619_()) {
                CompoundTag slot = new CompoundTag();
                slots.add(slot);
                slot.m_128405_("Slot", index);
                stack.m_41739_(slot);
                // This is written after m_41739_, so it replaces any Count that call stored under
                // the same key.
                slot.m_128405_("Count", stack.m_41613_());
            }
        }
        // The whole list is stored under tagName, replacing any previous list there.
        data.m_128365_(tagName, slots);
    }

    @Override
    public void m_6596_() {
        if (this.readingNbt) {
            return;
        }
        // No notification before the tile has a level, for example while it is still being built.
        if (tile != null && tile.m_58904_() != null) {
            tile.m_58904_().m_151543_(tile.m_58899_());
        }
    }
}
