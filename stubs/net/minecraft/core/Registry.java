// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry: only used as the type of registry keys (ResourceKey<Registry<T>>).
package net.minecraft.core;

public interface Registry<T> {
}
