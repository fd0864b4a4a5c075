package brain.gravityexpansion.config.api;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import javax.annotation.Nonnull;

/**
 * Adapter for config reader and writer.
 *
 * @param <T> target type
 */
public interface IConfigSerializeRule<T> {

    /**
     * Read a specified T to object.
     *
     * @param element the loaded element
     * @param type    the actually type
     * @return the serialized object
     * @throws JsonParseException when json format is invalid
     */
    @Nonnull
    T read(@Nonnull JsonElement element, @Nonnull TypeToken<? extends T> type) throws JsonParseException;

    /**
     * Write the object to configuration.
     *
     * @param type   the actually type.
     * @param object the object to write
     * @return serialized json element
     */
    @Nonnull
    JsonElement write(@Nonnull TypeToken<? extends T> type, @Nonnull T object);

}
