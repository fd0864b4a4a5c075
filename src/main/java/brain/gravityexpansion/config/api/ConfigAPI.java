package brain.gravityexpansion.config.api;

import brain.gravityexpansion.config.internal.LazyConfigValue;
import brain.gravityexpansion.config.internal.ConfigManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;

/**
 * Static facade over ConfigManager; it cannot be instantiated.
 */
public final class ConfigAPI {

    private ConfigAPI() {
    }

    /**
     * Returns the manager's parser.
     *
     * @return the parser
     */
    @Nonnull
    public static Gson getParser() {
        return ConfigManager.getGson();
    }

    /**
     * Register a config serialize adapter. This allows to add support for non-primitive config field.
     *
     * @param type        the class type of given object
     * @param adapter     the serialize adapter
     * @param castSupport allows to use support from super class/interface
     */
    public static <T> void registerAdapter(@Nonnull Class<T> type, @Nonnull IConfigSerializeRule<T> adapter, boolean castSupport) {
        ConfigManager.registerAdapter(type, adapter, castSupport);
    }

    /**
     * Bind a config class with specified location.
     *
     * @return is register success
     */
    public static boolean registerConfig(@Nonnull Class<?> cfgClass, @Nonnull File location, @Nonnull String cfgName, @Nullable Method preReload,
                                         @Nullable Method postReload, @Nullable String comment) {
        return ConfigManager.registerConfig(cfgClass, location, cfgName, preReload, postReload, comment);
    }

    public static void reloadConfig(@Nullable CommandSource sender, @Nullable File folder, @Nullable String config, boolean sync) {
        ConfigManager.reloadConfigs(sender, folder, config, sync);
    }

    public static Map<File, Set<String>> searchConfigs(@Nullable File folder, @Nullable String partName) {
        return ConfigManager.getConfigNames(folder, partName);
    }

    @FunctionalInterface
    public interface LazyReadCallback<T> {

        /**
         * Read element at the moment we access it.
         *
         * @param element the original element
         * @return the transformed element
         */
        T onRead(T element) throws ConfigReadException;
    }

    /**
     * Creates a lazy read config value from element.
     */
    public static <T> LazyConfigValue<T> lazy(@Nullable String json, LazyReadCallback<T> transformer) {
        // The string is parsed here, not on first access, so malformed JSON throws at this call. A
        // null string yields a value with no element.
        return LazyConfigValue.of(json == null ? null : new JsonParser().parse(json), transformer);
    }

    /**
     * Creates a lazy read config value from element.
     */
    public static <T> LazyConfigValue<T> lazy(@Nullable String json) {
        // Same eager parsing as above, but with no transformer.
        return LazyConfigValue.of(json == null ? null : new JsonParser().parse(json), null);
    }

    /**
     * Creates a lazy read config value from element.
     */
    public static <T> LazyConfigValue<T> lazy(@Nullable JsonElement element, LazyReadCallback<T> transformer) {
        return LazyConfigValue.of(element, transformer);
    }

    /**
     * Creates a lazy read config value from element.
     */
    public static <T> LazyConfigValue<T> lazy(@Nullable JsonElement element) {
        return LazyConfigValue.of(element, null);
    }

    /**
     * Send translated information to the current config reload context.
     */
    public static void log(String translationKey, Object... args) {
        Consumer<String> logger = ConfigManager.messageSink.get();
        if (logger == null) {
            throw new IllegalStateException("Config reload context not founded!");
        } else {
            logger.accept(Component.m_237110_(translationKey, args).getString());
        }
    }

    /**
     * Checked exception a LazyReadCallback can throw to reject an element.
     */
    public static class ConfigReadException extends Exception {

        public ConfigReadException(String message) {
            super(message);
        }

    }

}
