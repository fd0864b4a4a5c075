package brain.gravityexpansion.helper.utils;

import cofh.api.fluid.IFluidContainerItem;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

/**
 * Fluid helpers that check IFluidContainerItem first and fall back to the Forge fluid item
 * capability.
 */
public class FluidUtils {
    /**
     * Helper method for get fluid name
     *
     * @param fluid - fluid obj
     * @return - localized fluid name
     */
    public static String getFluidName(@Nullable Fluid fluid) {
        // A null fluid, or one with neither a block nor a name key, gives an empty string. A fluid
        // with a block takes its name from the block.
        if (fluid == null) {
            return "";
        }

        if (fluid.getBlock() != null) {
            return fluid.getBlock().func_149732_F();
        }

        if (fluid.getUnlocalizedName() == null) {
            return "";
        }

        return I18n.func_74838_a(fluid.getUnlocalizedName());
    }

    /**
     * Unsafe method for get item fluid with some mods compatibility
     * @param stack item
     * @return fluid
     */
    public static Optional<FluidStack> getFluidFromItem(ItemStack stack) {
        Item item = stack.func_77973_b();
        // On this path a null result, a non-positive amount or a missing fluid all become empty.
        // The fallback passes on whatever FluidUtil returns, with null becoming empty.
        if (item instanceof IFluidContainerItem) {
            FluidStack f = ((IFluidContainerItem) item).getFluid(stack);
            return f == null || f.amount <= 0 || f.getFluid() == null ? Optional.empty() : Optional.of(f);
        }

        return Optional.ofNullable(FluidUtil.getFluidContained(stack));
    }

    /**
     * Method for get item container capacity with some mods compatibility
     * @param container - container item
     * @return - capacity
     */
    public static int getContainerCapacity(ItemStack container) {
        Item containerItem = container.func_77973_b();

        if (containerItem instanceof IFluidContainerItem) {
            return ((IFluidContainerItem) containerItem).getCapacity(container);
        }

        if (container.hasCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null)) {
            IFluidHandlerItem item = container.getCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null);
            IFluidTankProperties[] properties = item == null ? null : item.getTankProperties();
            // Only a handler with exactly one tank reports a capacity. Zero or several tanks, like
            // no handler, give 0.
            if (properties != null && properties.length == 1) {
                return properties[0].getCapacity();
            }
        }

        return 0;
    }

    /**
     * Method for test fluid containers
     *
     * @param stack stack for test
     * @return {@code true} if item is fluid container
     */
    public static boolean isFluidContainer(@Nullable ItemStack stack) {
        // A null stack is never a container.
        return stack != null && (stack.func_77973_b() instanceof IFluidContainerItem || stack.hasCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null));
    }
}
