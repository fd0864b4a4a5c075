/*
 * Machine block entity that acts as a Container by forwarding each Container method it overrides
 * to a BlockSimpleContainer. That inventory is built from the given slot count and stack limit,
 * with the limit defaulting to 64. m_183515_ and m_142466_ write and read the inventory in the
 * same tag, after the parent's data.
 */
package brain.gravityexpansion.helper.blockentity;

import brain.gravityexpansion.helper.container.BlockSimpleContainer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public abstract class ContainerBlockEntity extends MachineBlockEntity implements Container {
    /**
     * Single store behind both getInventory and the Container methods, so a change made through
     * either one is seen by the other.
     */
    protected final BlockSimpleContainer inventory;

    public ContainerBlockEntity (BlockEntityType<?> pType, BlockPos pWorldPosition, BlockState pBlockState, int slots) {
        this(pType, pWorldPosition, pBlockState, slots, 64);
    }
    public ContainerBlockEntity (BlockEntityType<?> pType, BlockPos pWorldPosition, BlockState pBlockState, int slots, int maxStackSize) {
        super(pType, pWorldPosition, pBlockState);

        // Every instance names its inventory "main" and passes this as the owner.
        inventory = new BlockSimpleContainer(this, slots, "main", maxStackSize);
    }

    public BlockSimpleContainer getInventory () {
        return inventory;
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag compoundTag) {
        super.m_183515_(compoundTag);
        // Written after the parent's data; m_142466_ reads it back in the same order.
        inventory.save(compoundTag);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag compoundTag) {
        super.m_142466_(compoundTag);
        inventory.load(compoundTag);
    }

    @Override
    public int m_6643_() {
        // Slot counts, indexes and stack checks below are whatever BlockSimpleContainer enforces,
        // since each call passes through unchanged.
        return inventory.m_6643_();
    }

    @Override
    public boolean m_7983_() {
        return inventory.m_7983_();
    }

    @Override
    public @NotNull ItemStack m_8020_(int index) {
        return inventory.m_8020_(index);
    }

    @Override
    public @NotNull ItemStack m_7407_(int index, int count) {
        return inventory.m_7407_(index, count);
    }

    @Override
    public @NotNull ItemStack m_8016_(int index) {
        return inventory.m_8016_(index);
    }

    @Override
    public void m_6836_(int index, @NotNull ItemStack stack) {
        inventory.m_6836_(index, stack);
    }

    @Override
    public int m_6893_() {
        return inventory.m_6893_();
    }

    @Override
    public boolean m_7013_(int index, @NotNull ItemStack stack) {
        return inventory.m_7013_(index, stack);
    }

    @Override
    public boolean m_6542_(@NotNull Player player) {
        return inventory.m_6542_(player);
    }

    @Override
    public void m_6211_() {
        inventory.m_6211_();
    }
}
