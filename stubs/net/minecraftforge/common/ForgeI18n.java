// Stand-in for Forge's net.minecraftforge.common.ForgeI18n: raw translation patterns from the loaded mods' en_us.json.
package net.minecraftforge.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModList;

public class ForgeI18n {

    private static Map<String, String> patterns;
    private static String loadedFor;

    public static synchronized String getPattern(String key) {
        String mods = ModList.get().getModIds().toString();
        if (patterns == null || !mods.equals(loadedFor)) {
            patterns = load();
            loadedFor = mods;
        }
        // Forge serves patterns from the language data loaded for the current locale; this stub
        // reads only each loaded mod's en_us.json, reloading when the mod list changes. An unknown
        // key returns itself in both.
        return patterns.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ForgeI18n.class.getClassLoader();
        }
        for (String modId : ModList.get().getModIds()) {
            try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                if (in == null) {
                    continue;
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        map.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            } catch (Exception e) {
                System.err.println("Could not read the language file of " + modId + ": " + e);
            }
        }
        return map;
    }
}
