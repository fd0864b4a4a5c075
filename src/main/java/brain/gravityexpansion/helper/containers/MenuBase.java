/*
 * A menu bound to one block entity. It adds the 36 player-inventory slots, syncs ints through
 * vanilla DataSlots and doubles through MenuValuePacket, and moves stacks between block and player
 * slots in m_7648_. m_38946_ sends each registered double whose value changed since the last send,
 * and onDoubleSync applies it by registration index, so both sides must register the same doubles
 * in the same order. m_7648_ assumes the player slots are the last 36 added.
 */
package brain.gravityexpansion.helper.containers;

import brain.gravityexpansion.GravityExpansion;
import brain.gravityexpansion.obf.MenuValuePacket;

import java.util.ArrayList;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public abstract class MenuBase<T extends BlockEntity> extends AbstractContainerMenu {

    public final T tile;
    public final Player player;
    /**
     * A value's position in this list is its packet index.
     */
    private final ArrayList<DoubleValue> doubleValues = new ArrayList<>(2);


    public MenuBase(MenuType<?> type, int windowsId, net.minecraft.world.entity.player.Inventory inventory, FriendlyByteBuf buf) {
        // Looks the block entity up in the player's level at the position read from buf.
        this(type, windowsId, inventory, (T) inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }


    public MenuBase(MenuType<?> type, int windowsId, net.minecraft.world.entity.player.Inventory inventory, T tile) {
        super(type, windowsId);
        this.tile = tile;
        this.player = inventory.f_35978_;
        // m_5856_ here is paired with m_5785_ in m_6877_, so a Container block entity sees each
        // open matched by a close.
        if (this.tile instanceof Container) {
            ((Container) this.tile).m_5856_(player);
        }
    }

    /**
     * Adds 27 main slots (inventory indexes 9 to 35) in three rows of nine, then hotbar indexes 0
     * to 8 at yStart + 58, each 18 pixels apart. For example, index 20 is row 1, column 2, at
     * (xStart + 36, yStart + 18). Call this after the block's slots so m_7648_ finds the player
     * slots last.
     */
    protected void addPlayerSlots(net.minecraft.world.entity.player.Inventory inventory, int xStart, int yStart) {
        int i;
        for (i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                m_38897_(new Slot(inventory, j + i * 9 + 9, xStart + j * 18, yStart + i * 18));
            }
        }
        for (i = 0; i < 9; ++i) {
            m_38897_(new Slot(inventory, i, xStart + i * 18, yStart + 58));
        }
    }

    protected void addDoubleToSync(DoubleSupplier getter, DoubleConsumer handler) {
        // The index is the list size before adding, so the first double registered gets 0.
        doubleValues.add(new DoubleValue(doubleValues.size(), getter, handler));
    }

    protected void addToSync(IntSupplier getter, IntConsumer handler) {
        // The anonymous slot reads getter in m_6501_ and hands values given to m_6422_ to handler.
        this.m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return getter.getAsInt();
            }

            @Override
            public void m_6422_(int value) {
                handler.accept(value);
            }
        });
    }

    @Override
    public void m_6877_(@NotNull Player player) {
        super.m_6877_(player);
        if (this.tile instanceof Container) {
            ((Container) this.tile).m_5785_(player);
        }
    }

    @Override
    public void m_38946_() {
        super.m_38946_();
        // Only a server player's menu sends. The cache starts at 0.0, so a value of 0 is not sent
        // until it first changes. NaN never equals the cache, so NaN is resent on every call.
        if (this.player instanceof ServerPlayer serverPlayer) {
            for (DoubleValue doubleValue : this.doubleValues) {
                double value = doubleValue.supplier.getAsDouble();
                if (value != doubleValue.cache) {
                    doubleValue.cache = value;
                    GravityExpansion.sendTo(new MenuValuePacket(doubleValue.index, value), serverPlayer);
                }
            }
        }
    }

    public final void onDoubleSync(int index, double value) {
        // An index outside the list or a null consumer is ignored, so a packet that doesn't match
        // the registered values does nothing.
        if (index >= 0 && index < doubleValues.size()) {
            var consumer = doubleValues.get(index).consumer;
            if (consumer != null) {
                consumer.accept(value);
            }
        }
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // Assumes tile is non-null, and uses an inclusive bound of 64.
        return !tile.m_58901_() && player.m_20238_(Vec3.m_82512_(tile.m_58899_())) <= 64.0D;
    }

    @NotNull
    @Override
    public ItemStack m_7648_(@NotNull Player player, int index) {
        // On any early exit the result is empty. Otherwise it is a copy of the slot's stack taken
        // before moving.
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            int size = this.f_38839_.size();
            // With only the 36 player slots there is no block side to move into.
            if (size == 36) {
                return ItemStack.f_41583_;
            }
            // Indexes below sizeInv belong to the block and the rest to the player. For example, 9
            // block slots give size 45 and sizeInv 9: index 3 moves into 9 to 45 with the flag
            // true, and index 20 moves into 0 to 9 with the flag false.
            int sizeInv = size - 36;
            ItemStack slotItem = slot.m_7993_();
            itemstack = slotItem.m_41777_();
            if (index < sizeInv) {
                if (!this.m_38903_(slotItem, sizeInv, size, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(slotItem, 0, sizeInv, false)) {
                return ItemStack.f_41583_;
            }
            // A fully moved slot is set to empty through m_269060_. A partial move only reports
            // the change through m_6654_.
            if (slotItem.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return itemstack;
    }

    private static class DoubleValue {
        private final int index;
        private final DoubleSupplier supplier;
        private final DoubleConsumer consumer;
        /**
         * The last value sent to the client, starting at 0.0.
         */
        private double cache;

        public DoubleValue(int index, DoubleSupplier supplier, DoubleConsumer handler) {
            this.index = index;
            this.supplier = supplier;
            this.consumer = handler;
        }
    }
}
