// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: a name whose value is looked up in its registry once registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public final class RegistryObject<T> implements Supplier<T> {

    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;

    RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private T lookup() {
        // Forge's RegistryObject keeps the value it is given after registration; this stub looks
        // it up in the active registry on every call.
        ForgeRegistry<Object> registry = (ForgeRegistry<Object>) (ForgeRegistry<?>) RegistryManager.ACTIVE.getRegistry((ResourceKey) registryKey);
        if (registry == null || !registry.containsKey(name)) {
            return null;
        }
        return (T) registry.getValue(name);
    }

    /** The registered value; throws when it is not registered (yet). */
    @Override
    public T get() {
        T value = lookup();
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + name);
        }
        return value;
    }

    public boolean isPresent() {
        return lookup() != null;
    }

    public ResourceLocation getId() {
        return name;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
