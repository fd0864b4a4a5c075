/*
 * Holds a config value whose JSON is stored by init and turned into an object only on the next
 * get. init resolves the concrete value type, marks the value pending and keeps the JSON. get then
 * parses with the shared ConfigAPI parser, applies the optional mapper and clears pending. A
 * failed parse keeps the earlier value, or parses the default JSON if there was none.
 */
package brain.gravityexpansion.config.internal;

import brain.gravityexpansion.config.api.ConfigAPI;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Config value whose json is parsed lazily, on the first access after the config has been read.
 * If parsing fails, the previous value is kept, or the default json is used when there is none.
 */
public final class LazyConfigValue<T> implements Supplier<T> {
    /**
     * Marker stored in value when a read yields null, so get can tell a finished null read apart
     * and still return null.
     */
    private static final Object nullValue = new Object();
    /**
     * The type variable T as declared on get(); init resolves it against the caller's token to
     * find the concrete type to parse.
     */
    private static final Type genericReturnType;
    
    static {
        try {
            genericReturnType = LazyConfigValue.class.getMethod("get").getGenericReturnType();
        } catch (Throwable t) {
            throw new RuntimeException("Cant prepare class LazyConfigValue", t);
        }
    }
    
    final JsonElement defaultValue;
    JsonElement currentJson = JsonNull.INSTANCE;
    private Type genericType;
    private T value;
    private boolean pending;
    private final ConfigAPI.LazyReadCallback<T> mapper;
    
    private LazyConfigValue(JsonElement defaultValue, ConfigAPI.LazyReadCallback<T> mapper) {
        this.defaultValue = defaultValue;
        this.mapper = mapper;
    }
    
    public static <V> LazyConfigValue<V> of(@Nullable JsonElement defaultValue, @Nullable ConfigAPI.LazyReadCallback<V> mapper) {
        return new LazyConfigValue<>(defaultValue == null ? JsonNull.INSTANCE : defaultValue, mapper);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // genericType is only set by init, so get before init always fails.
        if (genericType == null)
            throw new IllegalStateException("Too early access, the value has not yet been read by the config!");
        
        if (pending) {
            // Kept so that a failed reparse after a reload can fall back to the result of the
            // earlier read.
            T old = value;
            
            try {
                value = ConfigAPI.getParser().fromJson(currentJson, genericType);
                if (mapper != null)
                    value = mapper.onRead(value);
                
                if (value == null)
                    value = (T) nullValue;
            } catch (ConfigAPI.ConfigReadException | JsonSyntaxException t) {
                System.err.println("Cant read lazy config value of type '" + genericType + "' from json '" + currentJson + "': use old value");
                t.printStackTrace();
                
                // With no earlier value, the default JSON is parsed instead; if that also fails,
                // the error is rethrown as a runtime exception.
                if (old != null)
                    value = old;
                else
                    try {
                        value = ConfigAPI.getParser().fromJson(defaultValue, genericType);
                        if (mapper != null)
                            value = mapper.onRead(value);
                        if (value == null)
                            value = (T) nullValue;
                    } catch (Throwable tt) {
                        throw new RuntimeException("An error was received while reading default configuration", tt);
                    }
            }
            
            // Cleared after a fallback too, so the same bad JSON is not parsed again on every get.
            pending = false;
        }
        
        return value == nullValue ? null : value;
    }
    
    public boolean isInitialized() {
        return genericType != null && !pending;
    }
    
    /**
     * May be called again to reload: the next get parses the new JSON, while the old value stays
     * as the fallback.
     */
    public void init(TypeToken<LazyConfigValue<T>> token, JsonElement json) {
        pending = true;
        genericType = token.resolveType(genericReturnType).getType();
        currentJson = json;
    }
}
