/*
 * Progress-bar element whose texture and progress come from the IGuiFluidTank defaults, fed by a
 * wrapped FluidTank, rather than from setters; those setters throw here.
 */
package brain.gravityexpansion.helper.guis.elements;

import brain.gravityexpansion.helper.guis.ProgressBarDirection;

import java.util.function.DoubleSupplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

public class GuiFluidTank extends GuiProgressBar implements IGuiFluidTank {
	
	protected FluidTank tank;
	
	public GuiFluidTank(int x, int y, int width, int height, FluidTank tank) {
		// Uses texture origin 0, 0 and the six-argument constructor, which skips setBarTexture and
		// setProgressProvider; both of those throw in this class.
		super(x, y, 0, 0, width, height);
		setFluid(tank);
		// Sets only the starting direction; setDirection can still change it.
		setDirection(ProgressBarDirection.DOWN_TO_UP);
	}
	
	public GuiFluidTank setFluid(FluidTank tank) {
		if (tank == null)
			throw new NullPointerException("FluidTank cant be null");
		this.tank = tank;
		return this;
	}
	
	@Override
	public GuiFluidTank setBarTexture(ResourceLocation texture) {
		throw new UnsupportedOperationException("Cant change texture for fluid progress bar");
	}
	
	@Override
	public ResourceLocation getBarTexture() {
		return IGuiFluidTank.super.getBarTexture();
	}
	
	@Override
	public GuiProgressBar setProgressProvider(DoubleSupplier progressProvider) {
		throw new UnsupportedOperationException("Cant change progressProvider for fluid progress bar");
	}
	
	@Override
	public double getProgress() {
		return IGuiFluidTank.super.getProgress();
	}
	
	@Override
	public Fluid getFluid() {
		FluidStack stack = tank.getFluid();
		// An empty tank, or a stack with no fluid, reports water, so callers always get a non-null
		// fluid.
		return stack == null || stack.getFluid() == null ? FluidRegistry.WATER : stack.getFluid();
	}
	
	@Override
	public int getFluidAmount() {
		return tank.getFluidAmount();
	}
	
	@Override
	public int getFluidMax() {
		return tank.getCapacity();
	}
	
}
