/*
 * Registers a config class with ConfigManager under the value of its @Config annotation, or else
 * under a name derived from the active mod's display name.
 */
package brain.gravityexpansion.helper.utils;

import brain.gravityexpansion.config.api.Config;
import brain.gravityexpansion.config.internal.ConfigManager;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;

public class ConfigUtils {
	
	public static void registerConfig(Class<?> configClass) {
		// Relies on the mod container that is active during loading. Without a @Config value, a
		// display name such as My Mod becomes My-Mod.
		ModLoadingContext modLoadingContext = ModLoadingContext.get();
		ModContainer modContainer = modLoadingContext.getActiveContainer();

		String name;
		try {
			Config config = configClass.getAnnotation(Config.class);
			if (config == null || config.value().isEmpty()) {
				name = modContainer.getModInfo().getDisplayName().replace(" ", "-");
			} else {
				name = config.value();
			}
		} catch (Exception ignore) {
			name = modContainer.getModInfo().getDisplayName().replace(" ", "-");
		}
		registerConfig(name, configClass);
	}

	public static void registerConfig(String name, Class<?> configClass) {
		ConfigManager.register(name, configClass);
	}
	
}
