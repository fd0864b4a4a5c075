/*
 * Abstract block entity that owns one Inventory and acts as a Container by handing each overridden
 * Container method straight to that inventory. The inventory is built once in the constructor from
 * this entity, a slot count, the name "main" and a stack limit that defaults to 64. Saving and
 * loading a compound tag run the parent's step first, then let the inventory write or read its own
 * data in that same tag. Subclasses can also reach the inventory directly through getInventory.
 */
package brain.gravityexpansion.helper.tiles;

import brain.gravityexpansion.helper.containers.Inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public abstract class TileMachineInventoryBase extends TileMachineBase implements Container {

    protected final Inventory inventory;

    public TileMachineInventoryBase(final BlockEntityType<?> tileEntityTypeIn, final BlockPos pos, final BlockState blockState,
                                    final int inventorySize) {
        // Callers that give no stack limit get 64 per slot.
        this(tileEntityTypeIn, pos, blockState, inventorySize, 64);
    }

    public TileMachineInventoryBase(final BlockEntityType<?> tileEntityTypeIn, final BlockPos pos, final BlockState blockState,
                                    final int inventorySize, final int inventoryStackLimit) {
        super(tileEntityTypeIn, pos, blockState);

        // Built right after the parent constructor, so the inventory exists before any subclass
        // constructor body runs.
        this.inventory = new Inventory(this, inventorySize, "main", inventoryStackLimit);
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag compound) {
        super.m_183515_(compound);
        // The inventory writes into the same compound the parent has just filled.
        this.inventory.writeToNBT(compound);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag compound) {
        super.m_142466_(compound);
        // Reads back from the tag in the same order the save method wrote it.
        this.inventory.readFromNBT(compound);
    }

    @Override
    public int m_6643_() {
        return this.inventory.m_6643_();
    }

    @Override
    public boolean m_7983_() {
        return this.inventory.m_7983_();
    }

    @Override
    @NotNull
    public ItemStack m_8020_(int slotId) {
        return this.inventory.m_8020_(slotId);
    }

    @Override
    @NotNull
    public ItemStack m_7407_(int slotId, int count) {
        return this.inventory.m_7407_(slotId, count);
    }

    @Override
    @NotNull
    public ItemStack m_8016_(int slotId) {
        return this.inventory.m_8016_(slotId);
    }

    @Override
    public void m_6836_(int slotId, @NotNull ItemStack stack) {
        this.inventory.m_6836_(slotId, stack);
    }

    @Override
    public int m_6893_() {
        return this.inventory.m_6893_();
    }

    @Override
    public boolean m_6542_(@NotNull Player player) {
        return this.inventory.m_6542_(player);
    }

    @Override
    public void m_6211_() {
        this.inventory.m_6211_();
    }

}
