// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: the IForgeRegistry implementation, kept in registration order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Forge's ForgeRegistry, this stub assigns no numeric IDs and is never frozen or locked, so
 * registering stays possible at any time.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {

    private final ResourceKey<Registry<V>> key;
    @Nullable
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key, @Nullable ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.m_135782_();
    }

    @Override
    public void register(String name, V value) {
        register(new ResourceLocation(name), value);
    }

    @Override
    public synchronized void register(ResourceLocation name, V value) {
        if (value == null) {
            throw new IllegalArgumentException("Can't register a null value under " + name + " in " + getRegistryName());
        }
        V old = byName.get(name);
        if (old != null) {
            throw new IllegalArgumentException("The name " + name + " has been registered twice in " + getRegistryName() + ", for " + old + " and " + value + ".");
        }
        ResourceLocation oldName = byValue.get(value);
        if (oldName != null) {
            throw new IllegalArgumentException("The object " + value + " has been registered twice in " + getRegistryName() + ", as " + oldName + " and " + name + ".");
        }
        byName.put(name, value);
        byValue.put(value, name);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation name) {
        ForgeRegistries.bootstrap();
        return byName.containsKey(name);
    }

    @Override
    @Nullable
    public synchronized V getValue(ResourceLocation name) {
        ForgeRegistries.bootstrap();
        V value = byName.get(name);
        return value == null && defaultKey != null ? byName.get(defaultKey) : value;
    }

    @Override
    @Nullable
    public synchronized ResourceLocation getKey(V value) {
        ForgeRegistries.bootstrap();
        ResourceLocation name = byValue.get(value);
        return name == null ? defaultKey : name;
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        ForgeRegistries.bootstrap();
        return Collections.unmodifiableSet(new LinkedHashSet<>(byName.keySet()));
    }

    @Override
    public synchronized Collection<V> getValues() {
        ForgeRegistries.bootstrap();
        return Collections.unmodifiableList(new ArrayList<>(byName.values()));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    /** Stand-in only: drops every entry outside the minecraft namespace (the launcher's reset between runs). */
    public synchronized void clearModEntries() {
        byName.keySet().removeIf(name -> !name.m_135827_().equals(ResourceLocation.DEFAULT_NAMESPACE));
        byValue.values().removeIf(name -> !name.m_135827_().equals(ResourceLocation.DEFAULT_NAMESPACE));
    }

    @Override
    public String toString() {
        return "Registry[" + getRegistryName() + "]";
    }
}
