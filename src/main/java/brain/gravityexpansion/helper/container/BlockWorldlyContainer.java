/*
 * Same container as the parent, adding side-aware access: every direction sees one slot array, by
 * default all slots in order, and the per-side checks pass the face to the insert or extract
 * filter. The item handler is a SidedInvWrapper with a null side. The chaining setters are
 * overridden only so they return this subclass type.
 */
package brain.gravityexpansion.helper.container;

import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A {@link BlockSimpleContainer} with {@link WorldlyContainer}
 */
public class BlockWorldlyContainer extends BlockSimpleContainer implements WorldlyContainer {
    /**
     * Returned as is for every direction, so all callers share this one array.
     */
    private final int[] slotIndexes;

    public BlockWorldlyContainer(int size, String invName) {
        this(size, invName, 64);
    }

    public BlockWorldlyContainer(int size, String invName, int invStackLimit) {
        this(null, size, invName, invStackLimit);
    }

    public BlockWorldlyContainer(BlockEntity tile, int size, String invName, int invStackLimit) {
        this(tile, size, invName, invStackLimit, IntStream.range(0, size).toArray());
    }

    public BlockWorldlyContainer(BlockEntity tile, int size, String invName, int invStackLimit, int... slots) {
        super(tile, size, invName, invStackLimit);
        slotIndexes = slots;
    }

    @Override
    public BlockWorldlyContainer all(BlockSimpleContainer.Filter filter) {
        extractFilter = filter;
        insertFilter = filter;
        return this;
    }

    @Override
    public BlockWorldlyContainer insert(BlockSimpleContainer.Filter filter) {
        insertFilter = filter;
        return this;
    }

    @Override
    public BlockWorldlyContainer extract(BlockSimpleContainer.Filter filter) {
        extractFilter = filter;
        return this;
    }

    @Override
    protected IItemHandler createItemHandler() {
        return new SidedInvWrapper(this, null);
    }

    @Override
    public int @NotNull [] m_7071_(@NotNull Direction direction) {
        return slotIndexes;
    }

    @Override
    public boolean m_7155_(int slotId, @NotNull ItemStack stack, @Nullable Direction direction) {
        // Unlike m_7013_ in the parent, a null filter here refuses, so sided insertion needs
        // insert or all to be called first.
        return insertFilter != null && insertFilter.test(slotId, stack, direction);
    }

    @Override
    public boolean m_7157_(int slotId, @NotNull ItemStack stack, @NotNull Direction direction) {
        // A null extract filter refuses too, on every side.
        return extractFilter != null && extractFilter.test(slotId, stack, direction);
    }
}
