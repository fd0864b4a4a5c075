// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options: only the members this mod calls.
package net.minecraft.client;

public class Options {
    // advancedItemTooltips
    public boolean f_92125_;
}
