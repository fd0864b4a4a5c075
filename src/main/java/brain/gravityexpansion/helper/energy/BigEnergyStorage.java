package brain.gravityexpansion.helper.energy;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Energy storage that keeps its values as longs and exposes them through the int based {@link IEnergyStorage}.
 */
public class BigEnergyStorage implements IEnergyStorage {
    protected long storage;
    protected long capacity;
    protected long receive;
    protected long extract;

    /**
     * Capacity, receive rate and extract rate all take this one value. Storage starts at 0.
     */
    public BigEnergyStorage(long value) {
        this(value, value, value);
    }

    public BigEnergyStorage(long capacity, long transfer) {
        this(capacity, transfer, transfer);
    }

    public BigEnergyStorage(long capacity, long receive, long extract) {
        this.capacity = capacity;
        this.receive = receive;
        this.extract = extract;
    }

    @Override
    public int receiveEnergy(int request, boolean simulate) {
        // The result is at most request, so the cast back to int cannot exceed Integer.MAX_VALUE.
        return (int) receiveEnergy((long) request, simulate);
    }

    @Override
    public int extractEnergy(int request, boolean simulate) {
        return (int) extractEnergy((long) request, simulate);
    }

    /**
     * Get energy stored in current instance.
     *
     * @return stored energy, capped at {@link Integer#MAX_VALUE}.
     */
    @Override
    public int getEnergyStored() {
        // Example: 3,000,000,000 stored is reported as 2,147,483,647. Use getStored for the real
        // value.
        return (int) Math.min(storage, Integer.MAX_VALUE);
    }

    /**
     * Get energy capacity of current instance.
     *
     * @return energy capacity, capped at {@link Integer#MAX_VALUE}.
     */
    @Override
    public int getMaxEnergyStored() {
        return (int) Math.min(capacity, Integer.MAX_VALUE);
    }

    @Override
    public boolean canExtract() {
        // A rate of zero or below disables this direction entirely.
        return this.extract > 0;
    }

    @Override
    public boolean canReceive() {
        return this.receive > 0;
    }

    /**
     * Limited by free space and by the receive rate. Example: capacity 1000, stored 900, rate 50
     * and request 200 accept 50.
     */
    public long receiveEnergy(long request, boolean simulate) {
        if (canReceive()) {
            request = Math.min(request, Math.min(capacity - storage, receive));
            if (!simulate) {
                storage += request;
            }
            return request;
        }
        return 0;
    }

    /**
     * @param request  energy number requested
     * @param simulate whether just simulate this energy extraction.
     * @return real energy extracted.
     */
    public long extractEnergy(long request, boolean simulate) {
        if (canExtract()) {
            // Limited by what is stored and by the extract rate.
            request = Math.min(request, Math.min(storage, extract));
            if (!simulate) {
                storage -= request;
            }
            return request;
        }
        return 0;
    }

    /**
     * Get real stored energy number.
     *
     * @return stored energy
     */
    public long getStored() {
        return storage;
    }

    /**
     * Get real energy capacity.
     *
     * @return real energy capacity
     */
    public long getCapacity() {
        return capacity;
    }

    /**
     * @param value new energy number that will set.
     */
    public void setStored(long value) {
        // Clamped into 0 to capacity. Example: -5 becomes 0.
        storage = value;
        checkSpace();
    }

    /**
     * Inject energy by the customized value
     *
     * @param value the customized value
     */
    public void injectEnergy(long value) {
        injectForceEnergy(value);
        checkSpace();
    }

    /**
     * Extract energy by the customized value
     *
     * @param value the customized value
     */
    public void extractEnergy(long value) {
        extractForceEnergy(value);
        checkSpace();
    }

    /**
     * Inject energy without checking space.
     *
     * @param value the customized value
     */
    public void injectForceEnergy(long value) {
        // Can leave storage above capacity or below 0 until a clamping method runs.
        storage += value;
    }

    /**
     * Extract energy by the customized value without checking space.
     *
     * @param value the customized value
     */
    public void extractForceEnergy(long value) {
        storage -= value;
    }

    /**
     * @param value new max energy capacity, which will never be less than 0
     */
    public void setCapacity(long value) {
        // Lowering capacity also trims stored energy down to the new value.
        capacity = Math.max(value, 0);
        checkSpace();
    }

    /**
     * set max energy receive and extract speed.
     *
     * @param value new max transfer speed, both energy receive and extract speeds will be set to this value.
     */
    public void setTransfer(long value) {
        setReceive(value);
        setExtract(value);
    }

    /**
     * set max energy receive speed.
     *
     * @param value new max receive speed.
     */
    public void setReceive(long value) {
        // Not clamped. A negative value makes canReceive false.
        receive = value;
    }

    /**
     * set max energy extract speed.
     *
     * @param value max extract speed.
     */
    public void setExtract(long value) {
        extract = value;
    }

    /**
     * Get energy receive speed
     *
     * @return energy receive speed
     */
    public long getReceive() {
        return receive;
    }

    /**
     * Get energy extract speed
     *
     * @return energy extract speed
     */
    public long getExtract() {
        return extract;
    }

    /**
     * Save energy data, does not include energy capacity/receive/extract info.
     *
     * @param compound input compound
     */
    public void save(CompoundTag compound) {
        compound.m_128356_("Energy", storage);
    }

    /**
     * Load energy data by a NBT compound.
     *
     * @param compound input NBT compound
     */
    public void load(CompoundTag compound) {
        // The loaded value is not clamped against the current capacity.
        storage = compound.m_128454_("Energy");
    }

    private void checkSpace() {
        // Once capacity is non-negative, this keeps storage within 0 to capacity.
        if (storage > capacity) {
            storage = capacity;
        } else if (storage < 0) {
            storage = 0;
        }
    }
}
