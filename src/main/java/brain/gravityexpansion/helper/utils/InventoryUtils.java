/*
 * Moves and inserts item stacks between inventories, lowering field_77994_a counts in place on the
 * stacks involved. The transfer overloads empty source slots into destination slots and add up how
 * much moved. Whenever either inventory is an ISidedInventory, the dispatcher switches to an
 * overload that also checks slots and sides. The insert overloads put one stack or an array of
 * stacks into an inventory and report what did not fit. All merging into an occupied slot follows
 * one rule, repeated in several places: same item, matching tags, and the count capped at
 * func_77976_d.
 */
package brain.gravityexpansion.helper.utils;

import javax.annotation.Nullable;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

public class InventoryUtils {
	public static int transfer(IInventory src, IInventory dst, ForgeDirection dir) {
		final boolean srcSided = src instanceof ISidedInventory;
		final boolean dstSided = dst instanceof ISidedInventory;
		// Each mix of sided and plain inventories has its own overload, so the plain loop below
		// runs only when neither side is an ISidedInventory.
		if (srcSided && dstSided)
			return transfer((ISidedInventory) src, (ISidedInventory) dst, dir);
		else if (srcSided)
			return transfer((ISidedInventory) src, dst, dir);
		else if (dstSided)
			return transfer(src, (ISidedInventory) dst, dir);

		final int srcSize = src.func_70302_i_();
		final int dstSize = dst.func_70302_i_();
		int amount = 0;

		// Each non-empty source slot is tried against the destination slots in order, until its
		// stack is placed whole or used up.
		for (int i = 0; i < srcSize; i++) {
			ItemStack insert = src.func_70301_a(i);
			if (insert == null || insert.field_77994_a == 0)
				continue;

			for (int j = 0; j < dstSize; j++) {
				if (!dst.func_94041_b(j, insert))
					continue;

				ItemStack stack = dst.func_70301_a(j);
				// An empty destination slot takes the source stack object itself, so the source
				// slot is cleared and the full count is added to the total.
				if (stack == null) {
					dst.func_70299_a(j, insert);
					src.func_70299_a(i, null);
					amount += insert.field_77994_a;
					break;
				}

				// equalsAndTransfer lowers insert's count in place, so after a partial merge the
				// remaining count is offered to the next destination slot.
				amount += equalsAndTransfer(stack, insert);
				if (insert.field_77994_a <= 0) {
					src.func_70299_a(i, null);
					break;
				}
			}
		}

		// func_70296_d is called on both inventories only when at least one item moved.
		if (amount > 0) {
			src.func_70296_d();
			dst.func_70296_d();
		}

		return amount;
	}

	public static int transfer(ISidedInventory src, ISidedInventory dst, ForgeDirection dir) {
		// The source is read on the dir face and the destination on the opposite face, so for one
		// dir the two side indices always differ.
		final int srcSide = dir.ordinal();
		final int dstSide = dir.getOpposite().ordinal();
		final int[] srcSlots = src.func_94128_d(srcSide);
		final int[] dstSlots = dst.func_94128_d(dstSide);
		int amount = 0;

		for (int i : srcSlots) {
			ItemStack insert = src.func_70301_a(i);
			if (insert == null || insert.field_77994_a == 0)
				continue;
			// A source slot is skipped entirely when func_102008_b refuses it for the source side.
			if (!src.func_102008_b(i, insert, srcSide))
				continue;

			for (int j : dstSlots) {
				// A destination slot must pass both the side check and func_94041_b before it is
				// read.
				if (!dst.func_102007_a(j, insert, dstSide))
					continue;
				if (!dst.func_94041_b(j, insert))
					continue;

				ItemStack stack = dst.func_70301_a(j);
				if (stack == null) {
					dst.func_70299_a(j, insert);
					src.func_70299_a(i, null);
					amount += insert.field_77994_a;
					break;
				}

				amount += equalsAndTransfer(stack, insert);
				if (insert.field_77994_a <= 0) {
					src.func_70299_a(i, null);
					break;
				}
			}
		}

		if (amount > 0) {
			src.func_70296_d();
			dst.func_70296_d();
		}

		return amount;
	}

	/**
	 * Only the source gets side checks here; every destination slot is tried with func_94041_b
	 * alone.
	 */
	public static int transfer(ISidedInventory src, IInventory dst, ForgeDirection dir) {
		final int srcSide = dir.ordinal();
		final int[] srcSlots = src.func_94128_d(srcSide);
		final int dstSize = dst.func_70302_i_();
		int amount = 0;

		for (int i : srcSlots) {
			ItemStack insert = src.func_70301_a(i);
			if (insert == null || insert.field_77994_a == 0)
				continue;
			if (!src.func_102008_b(i, insert, srcSide))
				continue;

			for (int j = 0; j < dstSize; j++) {
				if (!dst.func_94041_b(j, insert))
					continue;

				ItemStack stack = dst.func_70301_a(j);
				if (stack == null) {
					dst.func_70299_a(j, insert);
					src.func_70299_a(i, null);
					amount += insert.field_77994_a;
					break;
				}

				amount += equalsAndTransfer(stack, insert);
				if (insert.field_77994_a <= 0) {
					src.func_70299_a(i, null);
					break;
				}
			}
		}

		if (amount > 0) {
			src.func_70296_d();
			dst.func_70296_d();
		}

		return amount;
	}

	/**
	 * Only the destination gets side checks here, on the face opposite dir; every source slot is
	 * read.
	 */
	public static int transfer(IInventory src, ISidedInventory dst, ForgeDirection dir) {
		final int dstSide = dir.getOpposite().ordinal();
		final int srcSize = src.func_70302_i_();
		final int[] dstSlots = dst.func_94128_d(dstSide);
		int amount = 0;

		for (int i = 0; i < srcSize; i++) {
			ItemStack insert = src.func_70301_a(i);
			if (insert == null || insert.field_77994_a == 0)
				continue;

			for (int j : dstSlots) {
				if (!dst.func_102007_a(j, insert, dstSide))
					continue;
				if (!dst.func_94041_b(j, insert))
					continue;

				ItemStack stack = dst.func_70301_a(j);
				if (stack == null) {
					dst.func_70299_a(j, insert);
					src.func_70299_a(i, null);
					amount += insert.field_77994_a;
					break;
				}

				amount += equalsAndTransfer(stack, insert);
				if (insert.field_77994_a <= 0) {
					src.func_70299_a(i, null);
					break;
				}
			}
		}

		if (amount > 0) {
			src.func_70296_d();
			dst.func_70296_d();
		}

		return amount;
	}

	@Nullable
	public static ItemStack insert(IInventory inv, ItemStack value, boolean simulate) {
		return insert(inv, value, ForgeDirection.UNKNOWN, simulate);
	}

	@Nullable
	public static ItemStack insert(IInventory inv, ItemStack value, ForgeDirection dir, boolean simulate) {
		if (inv instanceof ISidedInventory)
			return insert((ISidedInventory) inv, value, dir, simulate);

		// When simulating, the stack is copied first, so the counts lowered below never touch the
		// caller's stack or the inventory.
		if (simulate) {
			value = value.func_77946_l();
		}

		int size = inv.func_70302_i_();
		for (int i = 0; i < size; i++) {
			ItemStack stack = inv.func_70301_a(i);
			// An occupied slot can only absorb part of the stack. An empty slot that accepts it
			// takes the whole remainder and ends the search.
			if (stack != null && stack.field_77994_a != 0) {
				if (stack.func_77969_a(value)) {
					int max = stack.func_77976_d();
					if (stack.field_77994_a < max && ItemStack.func_77970_a(value, stack)) {
						if (stack.field_77994_a + value.field_77994_a <= max) {
							int increment = value.field_77994_a;
							if (!simulate) {
								stack.field_77994_a += increment;
							}
							value.field_77994_a = 0;
						} else {
							// For example, with max 64, a slot holding 50 and a value of 20: 50 +
							// 20 > 64, so the increment is 14, value drops to 6 and the slot fills
							// to 64.
							int increment = max - stack.field_77994_a;
							value.field_77994_a -= increment;
							if (!simulate) {
								stack.field_77994_a = max;
							}
						}
						if (value.field_77994_a <= 0) {
							return null;
						}
					}
				}
			} else if (inv.func_94041_b(i, value)) {
				if (!simulate) {
					inv.func_70299_a(i, value);
				}
				return null;
			}
		}

		// A non-null result is the leftover stack: the copy when simulating, otherwise the
		// caller's own stack with a lowered count.
		return value;
	}

	public static ItemStack insert(ISidedInventory inv, ItemStack value, boolean simulate) {
		return insert(inv, value, ForgeDirection.UNKNOWN, simulate);
	}

	public static ItemStack insert(ISidedInventory inv, ItemStack value, ForgeDirection dir, boolean simulate) {
		if (simulate) {
			value = value.func_77946_l();
		}

		// Slots are chosen by the face opposite dir, and each slot must also pass func_102007_a
		// for that face.
		int side = dir.getOpposite().ordinal();
		int[] slots = inv.func_94128_d(side);
		for (int i : slots) {
			if (!inv.func_102007_a(i, value, side)) {
				continue;
			}

			ItemStack stack = inv.func_70301_a(i);
			if (stack != null && stack.field_77994_a != 0) {
				if (stack.func_77969_a(value)) {
					int max = stack.func_77976_d();
					if (stack.field_77994_a < max && ItemStack.func_77970_a(value, stack)) {
						if (stack.field_77994_a + value.field_77994_a <= max) {
							int increment = value.field_77994_a;
							if (!simulate) {
								stack.field_77994_a += increment;
							}
							value.field_77994_a = 0;
						} else {
							int increment = max - stack.field_77994_a;
							value.field_77994_a -= increment;
							if (!simulate) {
								stack.field_77994_a = max;
							}
						}
						if (value.field_77994_a <= 0) {
							return null;
						}
					}
				}
			} else if (inv.func_94041_b(i, value)) {
				if (!simulate) {
					inv.func_70299_a(i, value);
				}
				return null;
			}
		}

		return value;
	}

	public static void insert(IInventory inv, ItemStack[] values) {
		insert(inv, values, ForgeDirection.UNKNOWN);
	}

	/**
	 * Entries of values are changed in place. Fully inserted ones become null, and partly inserted
	 * ones keep their lowered count because the same object is passed on.
	 */
	public static void insert(IInventory inv, ItemStack[] values, ForgeDirection direction) {
		if (inv instanceof ISidedInventory) {
			insert((ISidedInventory) inv, values, direction);
			return;
		}

		final int size = inv.func_70302_i_();

		for (int j = 0; j < values.length; j++) {
			ItemStack value = values[j];
			if (value == null)
				continue;

			for (int i = 0; i < size; i++) {
				value = insert(inv, i, value, false);
				if (value == null || value.field_77994_a <= 0) { // insert all
					values[j] = null;
					break;
				}
			}
		}
	}

	public static void insert(ISidedInventory inv, ItemStack[] values, ForgeDirection direction) {
		// This overload uses direction's own ordinal as the side, not its opposite.
		int side = direction.ordinal();
		int[] slots = inv.func_94128_d(side);

		for (int j = 0; j < values.length; j++) {
			ItemStack value = values[j];
			if (value == null) {
				continue;
			}

			for (int i : slots) {
				value = insert(inv, i, value, side, false);
				if (value == null || value.field_77994_a <= 0) { // insert all
					values[j] = null;
					break;
				}
			}
		}
	}

	/**
	 * A slot refused for the side returns value untouched, so the caller moves on to its next
	 * slot.
	 */
	private static ItemStack insert(ISidedInventory inv, int index, ItemStack value, int side, boolean simulate) {
		if (!inv.func_102007_a(index, value, side))
			return value;

		return insert(inv, index, value, simulate);
	}

	/**
	 * Returns null when value fits completely into this slot. Otherwise it returns value with its
	 * reduced count, or unchanged when the slot holds a different item or func_94041_b rejects it.
	 */
	public static ItemStack insert(IInventory inv, int index, ItemStack value, boolean simulate) {
		ItemStack stack = inv.func_70301_a(index);
		if (stack != null && stack.field_77994_a != 0) {
			if (stack.func_77969_a(value)) {
				int max = stack.func_77976_d();
				if (stack.field_77994_a < max && ItemStack.func_77970_a(value, stack)) {
					if (stack.field_77994_a + value.field_77994_a <= max) {
						int increment = value.field_77994_a;
						if (!simulate)
							stack.field_77994_a += increment;
						value.field_77994_a = 0;
					} else {
						int increment = max - stack.field_77994_a;
						value.field_77994_a -= increment;
						if (!simulate)
							stack.field_77994_a = max;
					}
					if (value.field_77994_a <= 0)
						return null;
				}
			}
		} else if (inv.func_94041_b(index, value)) {
			if (!simulate)
				inv.func_70299_a(index, value);
			return null;
		} else {
			return value;
		}
		return value;
	}

	/**
	 * Returns how many items moved from insert to stack, changing both counts. It returns 0 when
	 * the items or tags differ or stack is already at func_77976_d.
	 */
	private static int equalsAndTransfer(ItemStack stack, ItemStack insert) {
		if (insert.func_77969_a(stack)) {
			int max = stack.func_77976_d();
			if (stack.field_77994_a < max && ItemStack.func_77970_a(insert, stack)) {
				int increment;
				if (stack.field_77994_a + insert.field_77994_a <= max) {
					increment = insert.field_77994_a;
					stack.field_77994_a += increment;
					insert.field_77994_a = 0;
				} else {
					increment = max - stack.field_77994_a;
					insert.field_77994_a -= increment;
					stack.field_77994_a = max;
				}

				return increment;
			}
		}
		return 0;
	}
}
