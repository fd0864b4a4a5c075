// Stand-in for Forge's net.minecraftforge.forgespi.language.IModInfo: a mod's id and display name (from mods.toml).
package net.minecraftforge.forgespi.language;

public interface IModInfo {

    String getModId();

    String getDisplayName();
}
