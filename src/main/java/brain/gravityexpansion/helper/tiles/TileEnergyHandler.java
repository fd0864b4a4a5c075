package brain.gravityexpansion.helper.tiles;

import brain.gravityexpansion.helper.utils.NumberUtils;

import cofh.redstoneflux.api.IEnergyHandler;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.common.Optional;

@Optional.InterfaceList(
        @Optional.Interface(
                modid = "redstoneflux",
                iface = "cofh.redstoneflux.api.IEnergyHandler"
        )
)
public abstract class TileEnergyHandler extends TileMachineBase implements IEnergyHandler, ITileTooltipProvider {
    private int energy;
    private int lastEnergy;
    private int energyRate;

    private int lastSync = -1;
    private int lastTick = -1;
    private boolean dirty;

    @Override
    @Optional.Method(modid = "CoFHAPI")
    public boolean canConnectEnergy(final EnumFacing from) {
        return canAcceptEnergy(from) || canProvideEnergy(from);
    }

    public int receiveEnergy(final EnumFacing from, final int maxReceive, boolean simulate) {
        return 0;
    }

    @Override
    @Optional.Method(modid = "CoFHAPI")
    public int getEnergyStored(final EnumFacing from) {
        return 0;
    }

    @Override
    @Optional.Method(modid = "CoFHAPI")
    public int getMaxEnergyStored(final EnumFacing from) {
        return 0;
    }

    public int extractEnergy(final EnumFacing from, final int maxExtract, boolean simulate) {
        return 0;
    }

    public abstract boolean canAcceptEnergy(final EnumFacing side);

    public abstract boolean canProvideEnergy(final EnumFacing side);

    public abstract int getMaxEnergy();

    public abstract int getMaxInput();

    public abstract int getMaxOutput();

    public int getEnergy() { return energy; }

    public void setEnergy(final int rf) {
        energy = rf;
        dirty = true;
    }

    public void readEnergyFromNBT(final NBTTagCompound tag) {
        if(tag.func_74764_b("TilePowerAcceptor")) {
            energy = tag.func_74775_l("TilePowerAcceptor").func_74762_e("energy");
        }
    }

    public int getEnergyScaled(final int scale) {
        return getEnergy() > 0 && getMaxEnergy() > 0 ? Math.min(Math.max((int) (scale * ((float)getEnergy() / getMaxEnergy())), 0), scale) : 0;
    }

    public double getEnergyScaled() { return (double)getEnergy() / getMaxEnergy(); }

    protected int getEnergyBufferForTooltipDisplay(final ItemStack item) { return getMaxEnergy(); }
    protected int getEnergyInputForTooltipDisplay(final ItemStack item) { return getMaxInput(); }
    protected int getEnergyOutputForTooltipDisplay(final ItemStack item) { return getMaxOutput(); }

    @Override
    public void handleTooltips(final ItemStack itemStack, final NBTTagCompound data, @Nonnull final List<String> tooltips, final boolean inWorld) {
        if(inWorld) {
            final int max = data.func_74762_e("MaxEnergy");
            if(max > 0) {
                tooltips.add(I18n.func_135052_a("tooltips.helper.energy.buffer")+" "+ NumberUtils.formatInt(data.func_74762_e("CurrentEnergy"))+" / "+NumberUtils.formatInt(max)+" RF");
            }
        } else {
            final int max = getEnergyBufferForTooltipDisplay(itemStack);
            if(max > 0) {
                tooltips.add(I18n.func_135052_a("tooltips.helper.energy.buffer")+" "+NumberUtils.formatInt(max)+" RF");
            }
        }

        final int maxIn = inWorld ? data.func_74762_e("MaxIn") : getEnergyInputForTooltipDisplay(itemStack);
        if(maxIn > 0) {
            tooltips.add(I18n.func_135052_a("tooltips.helper.energy.in")+" "+ NumberUtils.formatInt(maxIn)+" RF/T");
        }

        final int maxOut = inWorld ? data.func_74762_e("MaxOut") : getEnergyOutputForTooltipDisplay(itemStack);
        if(maxOut > 0) {
            tooltips.add(I18n.func_135052_a("tooltips.helper.energy.out")+" "+ NumberUtils.formatInt(maxOut)+" RF/T");
        }
    }
}
