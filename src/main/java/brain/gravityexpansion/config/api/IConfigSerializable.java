package brain.gravityexpansion.config.api;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonElement;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Implement this interface to support custom serialize operation to a config field.
 *
 * @param <T> the object type
 */
public interface IConfigSerializable<T> {

    /**
     * Read the loaded element to target.
     *
     * @param element      the loaded element
     * @param type         the json type of this object
     * @param config       the field descriptor
     * @param origin       the original value of this field
     * @param name         the name of this field
     * @param commentChain the comment chain
     */
    void readFromConfig(@Nonnull JsonElement element, @Nonnull TypeToken<? extends T> type, @Nonnull ConfigValue config, @Nullable T origin, @Nonnull String name, @Nonnull String commentChain, @Nonnull List<String> msgChain);

    /**
     * Write to serialized element.
     *
     * @return the serialized element
     */
    @Nonnull
    JsonElement writeToConfig(@Nonnull List<String> msgChain);
}
