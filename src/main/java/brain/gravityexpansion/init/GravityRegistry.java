/*
 * Wraps a Forge DeferredRegister so entries can be added either unconditionally or only when every
 * listed mod is loaded. The two factories build the deferred register from either a Forge registry
 * or a registry key. Entries are added through register before register(bus) hands the register to
 * an event bus.
 */
package brain.gravityexpansion.init;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

public class GravityRegistry<T> {
    public static <B> GravityRegistry<B> create(IForgeRegistry<B> registry, String modid){
        return new GravityRegistry<>(DeferredRegister.create(registry, modid));
    }
    public static <B> GravityRegistry<B> create(ResourceKey<? extends Registry<B>> registry, String modid){
        return new GravityRegistry<>(DeferredRegister.create(registry, modid));
    }
    private final DeferredRegister<T> deferred;

    protected GravityRegistry(DeferredRegister<T> deferred){
        this.deferred = deferred;
    }

    public DeferredRegister<T> getDeferred() {
        return deferred;
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup){
        return deferred.register(name, sup);
    }
    @Nullable
    public <I extends T> RegistryObject<I> register(String name, Supplier<DistExecutor.SafeSupplier<? extends I>> sup, String... mods){
        for (var mod:mods) if (!ModList.get().isLoaded(mod)) return null;
        return deferred.register(name, sup.get());
    }
    public void register(IEventBus bus){
        deferred.register(bus);
    }
}
