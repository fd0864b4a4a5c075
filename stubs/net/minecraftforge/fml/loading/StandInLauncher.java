// Stand-in for Forge's mod loading: plays Forge's part in starting the mod, and no more. Reads META-INF/mods.toml,
// makes the mod's container active, constructs its @Mod class, posts the registration events and the common and client
// setup events on the mod bus, runs the render calls queued meanwhile, and prints what was registered.
package net.minecraftforge.fml.loading;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

public class StandInLauncher {

    public static final String MOD_CLASS = "brain.gravityexpansion.GravityExpansion";

    private static Object modInstance;

    /** Arguments: ids of other mods to count as loaded, e.g. gravitypermission. */
    public static void main(String[] args) {
        launch(args);
    }

    /**
     * Loads the mod as Forge would and returns its container (its mod bus is getEventBus()). The ids given are counted as
     * loaded mods too. A second call first undoes what the previous one set up (mod entries, mod list, the mod's listener).
     */
    public static synchronized ModContainer launch(String... otherModIds) {
        reset();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = StandInLauncher.class.getClassLoader();
        }
        Class<?> modClass;
        try {
            modClass = Class.forName(MOD_CLASS, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Mod class " + MOD_CLASS + " not found", e);
        }
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalStateException(MOD_CLASS + " has no @Mod annotation");
        }
        Map<String, String> toml = readModsToml(loader);
        String modId = toml.getOrDefault("modId", mod.value());
        if (!modId.equals(mod.value())) {
            throw new IllegalStateException("mods.toml declares mod " + modId + " but " + MOD_CLASS + " is @Mod(\"" + mod.value() + "\")");
        }
        String displayName = toml.getOrDefault("displayName", modId);

        ModList.get().addLoadedMod("minecraft");
        ModList.get().addLoadedMod("forge");
        ModList.get().addLoadedMod(modId);
        for (String other : otherModIds) {
            ModList.get().addLoadedMod(other);
        }
        ModContainer container = new ModContainer(new ModInfo(modId, displayName));
        ModLoadingContext.get().setActiveContainer(container);
        IEventBus modBus = container.getEventBus();

        try {
            modInstance = Class.forName(MOD_CLASS, true, loader).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing mod " + modId + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modId, e);
        }

        // blocks, then items, then the other registries
        for (ForgeRegistry<?> registry : RegistryManager.ACTIVE.getRegistries()) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        RenderSystem.replayQueue();

        System.out.println("Loaded mod " + modId + " (" + displayName + "), mods loaded: " + ModList.get().getModIds());
        for (ForgeRegistry<?> registry : RegistryManager.ACTIVE.getRegistries()) {
            for (ResourceLocation key : registry.getKeys()) {
                if (key.m_135827_().equals(modId)) {
                    System.out.println("  " + registry.getRegistryName().m_135815_() + " " + key);
                }
            }
        }
        return container;
    }

    /** Undoes the previous launch: the mod's registry entries, the loaded mod list, the active container and the mod's listener. */
    public static synchronized void reset() {
        if (modInstance != null) {
            MinecraftForge.EVENT_BUS.unregister(modInstance);
            modInstance = null;
        }
        for (ForgeRegistry<?> registry : RegistryManager.ACTIVE.getRegistries()) {
            registry.clearModEntries();
        }
        ModList.get().clear();
        ModLoadingContext.get().setActiveContainer(null);
    }

    /** The keys of the first [[mods]] table of META-INF/mods.toml (single-line string values only). */
    private static Map<String, String> readModsToml(ClassLoader loader) {
        Map<String, String> values = new HashMap<>();
        try (InputStream in = loader.getResourceAsStream("META-INF/mods.toml")) {
            if (in == null) {
                return values;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            boolean inMods = false;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[")) {
                    if (inMods) {
                        break;
                    }
                    int comment = line.indexOf('#');
                    inMods = (comment >= 0 ? line.substring(0, comment) : line).trim().equals("[[mods]]");
                    continue;
                }
                int eq = line.indexOf('=');
                if (!inMods || eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && !value.startsWith("\"\"\"")) {
                    int end = value.indexOf('"', 1);
                    if (end > 0) {
                        values.put(key, value.substring(1, end));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read META-INF/mods.toml", e);
        }
        return values;
    }

    private record ModInfo(String modId, String displayName) implements IModInfo {

        @Override
        public String getModId() {
            return modId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }
    }
}
