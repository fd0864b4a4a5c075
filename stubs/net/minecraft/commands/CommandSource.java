// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSource: only the members this mod calls.
package net.minecraft.commands;

// Something commands report back to; the mod only passes it around.
public interface CommandSource {
}
