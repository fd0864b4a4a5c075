/*
 * Abstract base for machine tiles that store an integer RF amount and show energy lines in item
 * tooltips. The redstoneflux IEnergyHandler interface is declared through Forge's Optional
 * annotations, and a side can connect when a subclass accepts or provides energy there. Subclasses
 * set the capacity and the per-tick input and output limits. The scaled getters turn these into
 * gauge values, and the tooltip shows them when it has no world data.
 */
package brain.gravityexpansion.helper.tiles;

import brain.gravityexpansion.helper.utils.NumberUtils;

import cofh.redstoneflux.api.IEnergyHandler;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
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

    public TileEnergyHandler(final BlockEntityType<?> tileEntityTypeIn, final BlockPos pos, final BlockState blockState) {
        super(tileEntityTypeIn, pos, blockState);
    }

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

    /**
     * The value is stored as given, with no bound against getMaxEnergy, and the tile is marked
     * dirty.
     */
    public void setEnergy(final int rf) {
        energy = rf;
        dirty = true;
    }

    /**
     * energy changes only when the tag holds a "TilePowerAcceptor" entry; otherwise the current
     * value is kept.
     */
    public void readEnergyFromNBT(final CompoundTag tag) {
        if(tag.m_128441_("TilePowerAcceptor")) {
            energy = tag.m_128469_("TilePowerAcceptor").m_128451_("energy");
        }
    }

    /**
     * Maps energy onto 0..scale, truncating and clamping: 2500 of 10000 with scale 50 gives 12.5,
     * which becomes 12. Returns 0 when energy or capacity is not positive.
     */
    public int getEnergyScaled(final int scale) {
        return getEnergy() > 0 && getMaxEnergy() > 0 ? Math.min(Math.max((int) (scale * ((float)getEnergy() / getMaxEnergy())), 0), scale) : 0;
    }

    /**
     * Plain ratio, 0 when capacity is not positive; unlike the int form it is not clamped.
     */
    public double getEnergyScaled() { return getMaxEnergy() > 0 ? (double)getEnergy() / getMaxEnergy() : 0; }

    /**
     * Subclasses may override these to vary the shown values by stack; by default they return the
     * tile's own limits.
     */
    protected int getEnergyBufferForTooltipDisplay(final ItemStack item) { return getMaxEnergy(); }
    protected int getEnergyInputForTooltipDisplay(final ItemStack item) { return getMaxInput(); }
    protected int getEnergyOutputForTooltipDisplay(final ItemStack item) { return getMaxOutput(); }

    @Override
    public void handleTooltips(final ItemStack itemStack, final CompoundTag data, @Nonnull final List<String> tooltips, final boolean inWorld) {
        // With world data, the buffer line shows current and max from the "CurrentEnergy" and
        // "MaxEnergy" keys; without it, only the capacity is shown. Each line is added only when
        // its value is above 0.
        if(inWorld) {
            final int max = data.m_128451_("MaxEnergy");
            if(max > 0) {
                tooltips.add(I18n.m_118938_("tooltips.helper.energy.buffer")+" "+ NumberUtils.formatInt(data.m_128451_("CurrentEnergy"))+" / "+NumberUtils.formatInt(max)+" RF");
            }
        } else {
            final int max = getEnergyBufferForTooltipDisplay(itemStack);
            if(max > 0) {
                tooltips.add(I18n.m_118938_("tooltips.helper.energy.buffer")+" "+NumberUtils.formatInt(max)+" RF");
            }
        }

        // Input and output rates follow the same source choice, read from "MaxIn" and "MaxOut" or
        // from the display hooks.
        final int maxIn = inWorld ? data.m_128451_("MaxIn") : getEnergyInputForTooltipDisplay(itemStack);
        if(maxIn > 0) {
            tooltips.add(I18n.m_118938_("tooltips.helper.energy.in")+" "+ NumberUtils.formatInt(maxIn)+" RF/T");
        }

        final int maxOut = inWorld ? data.m_128451_("MaxOut") : getEnergyOutputForTooltipDisplay(itemStack);
        if(maxOut > 0) {
            tooltips.add(I18n.m_118938_("tooltips.helper.energy.out")+" "+ NumberUtils.formatInt(maxOut)+" RF/T");
        }
    }
}
