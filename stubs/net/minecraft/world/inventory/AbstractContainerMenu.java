// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.AbstractContainerMenu: only the members this mod calls
// or overrides, plus a plain synchronizer hook (setSynchronizer) that broadcastChanges reports to and setData for the
// receiving menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps slots, a carried stack and data slots, and changes them by clicks much as Minecraft does
 * for left and right pickup and shift-click. Changes reach the client only through the
 * synchronizer passed to setSynchronizer; there are no slot listeners and no remote-state resync
 * as in Minecraft.
 */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    @Nullable
    private final MenuType<?> menuType;
    // containerId
    public final int f_38840_;
    // slots
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    // stateId: private in Minecraft, opened by the mod's META-INF/accesstransformer.cfg
    public int f_182405_;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack lastCarried = ItemStack.f_41583_;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    @Nullable
    public MenuType<?> getType() {
        return menuType;
    }

    // addSlot
    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    // addDataSlot
    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    // getSlot
    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    // quickMoveStack
    public abstract ItemStack m_7648_(Player player, int index);

    // stillValid
    public abstract boolean m_6875_(Player player);

    // removed: the carried stack goes back to the player's inventory (what does not fit is dropped)
    public void m_6877_(Player player) {
        // Unlike Minecraft, which does this only for a server player and drops what does not fit
        // into the world, here the carried stack goes to the inventory for any player, and any
        // part that does not fit is lost when carried is cleared.
        if (!carried.m_41619_()) {
            player.getInventory().add(carried);
            carried = ItemStack.f_41583_;
        }
    }

    // getCarried
    public ItemStack m_142621_() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    // setItem(slotId, stateId, stack): the client side applies a slot sent by the server
    public void m_182406_(int slotId, int stateId, ItemStack stack) {
        m_38853_(slotId).m_5852_(stack);
        this.f_182405_ = stateId;
    }

    // setData(id, value): the client side applies a data slot value sent by the server
    public void m_7511_(int id, int value) {
        dataSlots.get(id).m_6422_(value);
    }

    // incrementStateId
    public int m_182424_() {
        f_182405_ = (f_182405_ + 1) & 32767;
        return f_182405_;
    }

    public void setSynchronizer(@Nullable ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    // broadcastChanges: reports every slot, the carried stack and every data slot that changed since the last call
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack current = f_38839_.get(i).m_7993_();
            if (!sameStacks(lastSlots.get(i), current)) {
                ItemStack copy = current.m_41777_();
                lastSlots.set(i, copy);
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, i, copy.m_41777_());
                }
            }
        }
        if (!sameStacks(lastCarried, carried)) {
            lastCarried = carried.m_41777_();
            if (synchronizer != null) {
                synchronizer.sendCarriedChange(this, lastCarried.m_41777_());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot dataSlot = dataSlots.get(i);
            if (dataSlot.checkAndClearUpdateFlag() && synchronizer != null) {
                synchronizer.sendDataChange(this, i, dataSlot.m_6501_());
            }
        }
    }

    private static boolean sameStacks(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) {
            return a.m_41619_() && b.m_41619_();
        }
        return a.m_41613_() == b.m_41613_() && ItemStack.m_150942_(a, b);
    }

    // moveItemStackTo(stack, from, to, reverse): merges into matching stacks within the slot and stack limits,
    // then puts the rest into the first empty slot that accepts it; returns whether anything moved
    protected boolean m_38903_(ItemStack stack, int startIndex, int endIndex, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            int i = reverse ? endIndex - 1 : startIndex;
            while (!stack.m_41619_() && (reverse ? i >= startIndex : i < endIndex)) {
                Slot slot = f_38839_.get(i);
                ItemStack inSlot = slot.m_7993_();
                // The merge pass here also needs mayPlace and keeps within the slot's limit, while
                // Minecraft merges into any matching stack up to the item's own limit.
                if (!inSlot.m_41619_() && ItemStack.m_150942_(stack, inSlot) && slot.m_5857_(stack)) {
                    int limit = Math.min(slot.m_6641_(), stack.m_41741_());
                    int amount = Math.min(stack.m_41613_(), limit - inSlot.m_41613_());
                    if (amount > 0) {
                        inSlot.m_41764_(inSlot.m_41613_() + amount);
                        stack.m_41764_(stack.m_41613_() - amount);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            int i = reverse ? endIndex - 1 : startIndex;
            while (reverse ? i >= startIndex : i < endIndex) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int amount = Math.min(stack.m_41613_(), slot.m_5866_(stack));
                    if (amount > 0) {
                        ItemStack placed = stack.m_41777_();
                        placed.m_41764_(amount);
                        stack.m_41764_(stack.m_41613_() - amount);
                        slot.m_269060_(placed);
                        slot.m_6654_();
                        moved = true;
                        break;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    // clicked(slotId, button, clickType, player): PICKUP (left: whole stack, right: half / one) and QUICK_MOVE;
    // other click types are ignored
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.PICKUP && (button == 0 || button == 1)) {
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                // Clicking outside only removes the whole carried stack, or one item on a right
                // click, and nothing lands in the world, unlike Minecraft, which drops it at the
                // player.
                dropCarried(button);
            } else if (slotId >= 0 && slotId < f_38839_.size()) {
                pickup(m_38853_(slotId), button, player);
            }
        } else if (clickType == ClickType.QUICK_MOVE && slotId >= 0 && slotId < f_38839_.size()) {
            Slot slot = m_38853_(slotId);
            if (!slot.m_8010_(player)) {
                return;
            }
            ItemStack result = m_7648_(player, slotId);
            int before = result.m_41619_() ? 0 : slot.m_7993_().m_41613_();
            while (!result.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), result)) {
                result = m_7648_(player, slotId);
                int after = slot.m_7993_().m_41613_();
                // Minecraft has no such stop and keeps calling quickMoveStack while the result
                // matches the slot, whereas here the loop ends once a pass leaves the slot no
                // smaller.
                if (after >= before) {
                    break;
                }
                before = after;
            }
        }
    }

    private void dropCarried(int button) {
        if (carried.m_41619_()) {
            return;
        }
        if (button == 0 || carried.m_41613_() <= 1) {
            carried = ItemStack.f_41583_;
        } else {
            carried.m_41764_(carried.m_41613_() - 1);
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                if (amount > 0) {
                    ItemStack placed = carried.m_41777_();
                    placed.m_41764_(amount);
                    shrinkCarried(amount);
                    slot.m_269060_(placed);
                }
            }
            return;
        }
        if (!slot.m_8010_(player)) {
            return;
        }
        if (carried.m_41619_()) {
            int amount = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
            ItemStack taken = slot.m_6201_(amount);
            if (!taken.m_41619_()) {
                carried = taken;
                slot.m_142406_(player, taken);
            }
        } else if (slot.m_5857_(carried)) {
            if (ItemStack.m_150942_(inSlot, carried)) {
                int limit = slot.m_5866_(carried);
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, limit - inSlot.m_41613_());
                if (amount > 0) {
                    inSlot.m_41764_(inSlot.m_41613_() + amount);
                    shrinkCarried(amount);
                    slot.m_6654_();
                }
            } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack previous = inSlot;
                slot.m_269060_(carried);
                carried = previous;
            }
        } else if (ItemStack.m_150942_(inSlot, carried)) {
            int amount = Math.min(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_());
            if (amount > 0) {
                ItemStack taken = slot.m_6201_(amount);
                if (!taken.m_41619_()) {
                    carried.m_41764_(carried.m_41613_() + taken.m_41613_());
                    slot.m_142406_(player, taken);
                }
            }
        }
    }

    private void shrinkCarried(int amount) {
        if (amount >= carried.m_41613_()) {
            carried = ItemStack.f_41583_;
        } else {
            carried.m_41764_(carried.m_41613_() - amount);
        }
    }
}
