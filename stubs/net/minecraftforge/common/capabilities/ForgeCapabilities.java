// Stand-in for Forge 1.20.1's net.minecraftforge.common.capabilities.ForgeCapabilities: only the members this mod calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilities {
    /**
     * Built directly here, not through Forge's CapabilityManager.
     */
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("IEnergyStorage");
    public static final Capability<IFluidHandler> FLUID_HANDLER = new Capability<>("IFluidHandler");
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>("IItemHandler");

    private ForgeCapabilities() {
    }
}
