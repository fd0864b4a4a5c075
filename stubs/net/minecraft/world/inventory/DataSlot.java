// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.DataSlot: get (m_6501_), set (m_6422_),
// and the change flag the menu's broadcastChanges reads.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    private int prevValue;

    public abstract int m_6501_();

    public abstract void m_6422_(int value);

    // true once per change of the value since the last call
    public boolean checkAndClearUpdateFlag() {
        int value = m_6501_();
        boolean changed = value != prevValue;
        prevValue = value;
        return changed;
    }
}
