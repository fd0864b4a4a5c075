// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.narration.NarratableEntry: only the members this mod calls.
package net.minecraft.client.gui.narration;

public interface NarratableEntry extends NarrationSupplier {
    // narrationPriority
    NarrationPriority m_142684_();

    enum NarrationPriority {
        NONE,
        HOVERED,
        FOCUSED
    }
}
