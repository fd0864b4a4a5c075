// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.IoSupplier: only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
