// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.narration.NarrationSupplier: only the members this mod calls.
package net.minecraft.client.gui.narration;

public interface NarrationSupplier {
    // updateNarration
    void m_142291_(NarrationElementOutput output);
}
