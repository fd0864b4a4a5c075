/*
 * Adapts an IConfigSerializeRule to Gson's serializer and deserializer interfaces, wrapping the
 * Gson-supplied type in a Guava TypeToken and handing it to the rule with the JSON or value.
 */
package brain.gravityexpansion.config.internal;

import brain.gravityexpansion.config.api.IConfigSerializeRule;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

record TypeAdapterBridge<T>(IConfigSerializeRule<T> rule) implements JsonSerializer<T>, JsonDeserializer<T> {
    
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return rule.read(
            json,
            (TypeToken<T>) TypeToken.of(typeOfT)
        );
    }
    
    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        // A null value becomes JSON null, so the rule's write is never called with null.
        return src == null ? JsonNull.INSTANCE : rule.write((TypeToken<T>) TypeToken.of(typeOfSrc), src);
    }
}
