// Stand-in for Forge's net.minecraftforge.registries.RegistryManager: every registry, found by its key.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class RegistryManager {

    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    synchronized <V> ForgeRegistry<V> create(ResourceKey<Registry<V>> key, @Nullable ResourceLocation defaultKey) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key, defaultKey);
        registries.put(key.m_135782_(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistries.init();
        synchronized (this) {
            return (ForgeRegistry<V>) registries.get(key.m_135782_());
        }
    }

    /** All registries: blocks first, items second, then the others in creation order. */
    public List<ForgeRegistry<?>> getRegistries() {
        ForgeRegistries.init();
        synchronized (this) {
            return new ArrayList<>(registries.values());
        }
    }
}
