/*
 * Base container menu bound to one block entity of type T, either looked up from a position in the
 * network buffer or passed in directly. Besides its slots it keeps two kinds of state that the
 * server pushes to the player. Doubles registered with addDoubleToSync are sent by index as
 * MenuValuePacket, and setDoubleValue routes an incoming value to the consumer at that index.
 * remoteGhostItems holds one entry per slot, which m_38946_ compares against each BaseSlot's ghost
 * item and resends under a negative slot id that m_182406_ decodes. FakeSlot clicks bypass normal
 * handling, and shift-moves assume the 36 player slots come last.
 */
package brain.gravityexpansion.helper.menu;

import brain.gravityexpansion.GravityExpansion;
import brain.gravityexpansion.helper.menu.slots.BaseSlot;
import brain.gravityexpansion.helper.menu.slots.FakeSlot;
import brain.gravityexpansion.obf.MenuValuePacket;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public abstract class MenuBase<T extends BlockEntity> extends AbstractContainerMenu{
    private static final Logger LOGGER = LogUtils.getLogger();

    public final T tile;
    public final Player player;
    /**
     * Entries in registration order; each entry's index equals its position, which is how
     * setDoubleValue finds the consumer.
     */
    private final ArrayList<DoubleValue> doubleValues = new ArrayList<>(2);
    /**
     * Last ghost item sent for each slot; m_38946_ reads it with the same index i it uses on
     * f_38839_, so it must grow with every added slot.
     */
    private final NonNullList<ItemStack> remoteGhostItems = NonNullList.m_122779_();

    /**
     * Looks up the block entity at the position read from the buffer.
     *
     * @param type         The type of container
     * @param windowsId    The window id for this container
     * @param inventory    The inventory associated
     * @param friendlyByteBuf The extra data read from the buffer, we use the coordinate of the block associated with this container
     */
    public MenuBase(MenuType<?> type, int windowsId, Inventory inventory, FriendlyByteBuf friendlyByteBuf) {
        // The cast is unchecked, so the block entity found at the buffer's position is taken as T
        // without a type test.
        this(type, windowsId, inventory,
                (T) inventory.f_35978_.m_9236_().m_7702_(friendlyByteBuf.m_130135_()));
    }

    /**
     * Get Block entity
     *
     * @param type      The type of container
     * @param windowsId The window id for this container
     * @param inventory The inventory associated
     * @param tile      The block associated with this container
     */
    public MenuBase(MenuType<?> type, int windowsId, Inventory inventory, T tile) {
        super(type, windowsId);
        this.tile = tile;
        // The player is the inventory's owner; only when that is a ServerPlayer does m_38946_ push
        // values and ghost items.
        player = inventory.f_35978_;
        // A Container tile is told through m_5856_ that this player opened it; m_6877_ makes the
        // matching m_5785_ call on close.
        if (this.tile instanceof Container container)
            container.m_5856_(player);
    }

    /**
     * Adds 36 slots 18 apart: rows of nine over inventory indices 9 to 35, then the hotbar over
     * indices 0 to 8 at yStart + 58, four below the third row's bottom edge at yStart + 54. For
     * example, row 1, column 2 gets index 2 + 9 + 9 = 20 at (xStart + 36, yStart + 18).
     */
    protected void addPlayerSlots(Inventory inventory, int xStart, int yStart) {
        //Main player inventory rows, then the hotbar
        int i;
        for (i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j)
                m_38897_(new Slot(inventory, j + i * 9 + 9, xStart + j * 18, yStart + i * 18));
        for (i = 0; i < 9; ++i)
            m_38897_(new Slot(inventory, i, xStart + i * 18, yStart + 58));
    }


    /**
     * The index is the list size before adding, so the first double gets 0, the second 1; both
     * sides must register in the same order for indices to match.
     */
    protected void addDoubleToSync(DoubleSupplier getter, DoubleConsumer handler) {
        this.doubleValues.add(new DoubleValue(this.doubleValues.size(), getter, handler));
    }

    /**
     * Wraps the pair in an anonymous DataSlot registered with m_38895_: the getter supplies the
     * value read out, and the handler receives values written through m_6422_.
     */
    protected void addToSync(IntSupplier getter, IntConsumer handler) {
        m_38895_(new DataSlot() {
            public int m_6501_() {
                return getter.getAsInt();
            }

            public void m_6422_(int value) {
                handler.accept(value);
            }
        });
    }

    @Override
    @NotNull
    protected Slot m_38897_(@NotNull Slot slot) {
        // Reserves a ghost entry for each slot added, keeping remoteGhostItems index-aligned with
        // the slot list.
        this.remoteGhostItems.add(ItemStack.f_41583_);
        return super.m_38897_(slot);
    }

    @Override
    public void m_6877_(@NotNull Player player) {
        super.m_6877_(player);
        if (this.tile instanceof Container container)
            container.m_5785_(player);
    }

    @Override
    public void m_182406_(int slotId, int stateId, @NotNull ItemStack stack) {
        // Ids sent by m_38946_ are -(i + 1), so -1 decodes to slot 0 and -3 to slot 2.
        if (slotId < 0) {
            //Negative ids carry the ghost item for slot -(slotId + 1)
            if (m_38853_(-(slotId + 1)) instanceof BaseSlot baseSlot) {
                baseSlot.setGhostItem(stack);
            }
            // The state id is taken from the packet even when the decoded slot is not a BaseSlot
            // and the item is dropped.
            this.f_182405_ = stateId;
        } else {
            super.m_182406_(slotId, stateId, stack);
        }
    }

    @Override
    public void m_38946_() {
        super.m_38946_();
        if (this.player instanceof ServerPlayer serverPlayer) {
            for (DoubleValue doubleValue : this.doubleValues) {
                double value = doubleValue.supplier.getAsDouble();
                // Sends only on change. cache starts at 0.0, so a value that stays 0.0 is never
                // sent, and 0.0 → 2.5 → 2.5 sends once; a NaN never equals itself and is sent on
                // every call.
                if (value != doubleValue.cache) {
                    doubleValue.cache = value;
                    GravityExpansion.sendTo(new MenuValuePacket(doubleValue.index, value), serverPlayer);
                }
            }
            for (int i = 0; i < this.f_38839_.size(); i++) {
                // When m_41728_ reports the ghost item differs from the last one sent, the new
                // baseline is stored before the packet goes out, so the next call sees no change.
                if (this.f_38839_.get(i) instanceof BaseSlot baseSlot && !ItemStack.m_41728_(baseSlot.getGhostItem(), this.remoteGhostItems.get(i))) {
                    setRemoteGhost(i, baseSlot.getGhostItem());
                    // Slot i travels as -(i + 1) so the receiving m_182406_ sets the ghost item
                    // instead of the real slot contents.
                    serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(this.f_38840_, this.m_182424_(), -(i + 1), baseSlot.getGhostItem().m_41777_()));
                }
            }
        }
    }

    /**
     * Out-of-range indices and entries without a consumer are ignored, so an unknown index from a
     * packet changes nothing.
     */
    public final void setDoubleValue(int index, double value) {
        if (index >= 0 && index < this.doubleValues.size()) {
            DoubleConsumer consumer = this.doubleValues.get(index).consumer;
            if (consumer != null) {
                consumer.accept(value);
            }
        }
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // Usable only while m_58901_ is false for the tile and m_20238_ to the point built from
        // its position is at most 64.0.
        return !this.tile.m_58901_() && player.m_20238_(Vec3.m_82512_(this.tile.m_58899_())) <= 64.0D;
    }

    @Override
    public void m_150399_(int slotId, int dragType, @NotNull ClickType clickType, @NotNull Player player) {
        // FakeSlot clicks never reach the superclass: the slot's contents are set in place and the
        // method returns.
        if (slotId >= 0 && slotId < this.f_38839_.size() && m_38853_(slotId) instanceof FakeSlot fakeSlot) {
            // With dragType 1, QUICK_MOVE writes ItemStack.f_41583_; any other click type calls
            // m_6201_(1), which in FakeSlot only returns f_41583_ and leaves the contents as they
            // are.
            if (dragType == 1) {
                if (clickType == ClickType.QUICK_MOVE) {
                    fakeSlot.m_5852_(ItemStack.f_41583_);
                } else {
                    fakeSlot.m_6201_(1);
                }
            } else {
                // Otherwise the carried stack, or f_41583_ when m_41619_ is true for it, goes
                // through FakeSlot.m_5852_, which caps the count at m_6641_.
                ItemStack carried = this.m_142621_();
                if (carried.m_41619_()) {
                    fakeSlot.m_5852_(ItemStack.f_41583_);
                } else {
                    fakeSlot.m_5852_(carried);
                }
            }
            return;
        }
        super.m_150399_(slotId, dragType, clickType, player);
    }

    /**
     * Indices below size - 36 are the menu's own slots and go into the trailing 36 player slots;
     * the others go into the leading range. With 40 slots, index 2 tries 4 to 40 and index 10
     * tries 0 to 4.
     */
    @Override
    @NotNull
    public ItemStack m_7648_(@NotNull Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.m_38853_(index);
        if (slot.m_6657_()) {
            int size = this.f_38839_.size();
            if (size == 36) {
                //Only player slots exist, so there is nowhere to move the stack
                return ItemStack.f_41583_;
            }
            int sizeInv = size - 36;
            ItemStack slotItem = slot.m_7993_();
            // itemstack keeps the contents from before the move and is what the caller gets; a
            // failed m_38903_ returns f_41583_ instead.
            itemstack = slotItem.m_41777_();
            if (index < sizeInv) {
                if (!this.m_38903_(slotItem, sizeInv, size, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(slotItem, 0, sizeInv, false)) {
                return ItemStack.f_41583_;
            }
            // After the move the source gets f_41583_ through m_269060_, or else m_6654_, which in
            // a BaseSlot also fires onChange.
            if (slotItem.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return itemstack;
    }

    /**
     * Has no bounds check, unlike setRemoteGhostNoCopy, which logs at debug level and skips an
     * out-of-range index.
     */
    public void setRemoteGhost(int slotId, ItemStack stack) {
        this.remoteGhostItems.set(slotId, stack.m_41777_());
    }

    /**
     * Stores the caller's stack object itself, so later changes to that object also change the
     * baseline m_38946_ compares against.
     */
    public void setRemoteGhostNoCopy(int slotId, ItemStack stack){
        if (slotId >= 0 && slotId < this.remoteGhostItems.size()) {
            this.remoteGhostItems.set(slotId, stack);
        } else {
            LOGGER.debug("Incorrect slot index: {} available slots: {}", slotId, this.remoteGhostItems.size());
        }
    }



    /**
     * One synced double: its position in doubleValues, the supplier read on the server, the
     * consumer for incoming values, and cache, the last value sent.
     */
    private static class DoubleValue {

        private final int index;
        private final DoubleSupplier supplier;
        private final DoubleConsumer consumer;
        private double cache;

        public DoubleValue(int index, DoubleSupplier supplier, DoubleConsumer handler) {
            this.index = index;
            this.supplier = supplier;
            this.consumer = handler;
        }
    }

}
