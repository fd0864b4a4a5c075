// Stand-in for Minecraft 1.20.1's net.minecraft.locale.Language: only the members this mod calls.
// The default instance reads every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public abstract class Language {
    public static final String f_177818_ = "en_us";
    // %d and %f (with optional index/precision) in a lang file are read as %s, as Minecraft does
    private static final Pattern NUMBER_FORMAT = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private static volatile Language instance;

    // getInstance
    public static Language m_128107_() {
        Language current = instance;
        if (current == null) {
            synchronized (Language.class) {
                if (instance == null) {
                    instance = loadDefault();
                }
                current = instance;
            }
        }
        return current;
    }

    // inject
    public static void m_128114_(Language language) {
        instance = language;
    }

    // getOrDefault(key, fallback)
    public abstract String m_118919_(String key, String fallback);

    // has
    public abstract boolean m_6722_(String key);

    // getOrDefault(key): the key itself when it has no translation
    public String m_6834_(String key) {
        return m_118919_(key, key);
    }

    // Plain-named forms of m_6834_ and m_6722_.
    public String getOrDefault(String key) {
        return m_6834_(key);
    }

    public boolean has(String key) {
        return m_6722_(key);
    }

    // getVisualOrder(FormattedText): left to right, the text in its own style
    public FormattedCharSequence m_5536_(FormattedText text) {
        // Minecraft visits each part of the text in its own style and reads formatting codes; this
        // stub flattens the text to one string in the root component's style, or in the empty
        // style.
        Style style = text instanceof net.minecraft.network.chat.Component component ? component.m_7383_() : Style.f_131099_;
        return FormattedCharSequence.m_13714_(text.getString(), style);
    }

    // getVisualOrder(List)
    public List<FormattedCharSequence> m_128112_(List<FormattedText> texts) {
        List<FormattedCharSequence> result = new ArrayList<>(texts.size());
        for (FormattedText text : texts) {
            result.add(m_5536_(text));
        }
        return result;
    }

    // A Language over a fixed map (tests may inject one).
    public static Language of(Map<String, String> translations) {
        Map<String, String> map = Map.copyOf(translations);
        return new Language() {
            @Override
            public String m_118919_(String key, String fallback) {
                return map.getOrDefault(key, fallback);
            }

            @Override
            public boolean m_6722_(String key) {
                return map.containsKey(key);
            }
        };
    }

    /**
     * Minecraft's default reads only the vanilla assets/minecraft/lang/en_us.json; this stub
     * merges the en_us.json of every namespace found on the classpath, and a file read later
     * overwrites keys from an earlier one.
     */
    private static Language loadDefault() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Language.class.getClassLoader();
        }
        try {
            for (String path : langFiles(loader)) {
                for (URL url : Collections.list(loader.getResources(path))) {
                    try (InputStream stream = url.openStream()) {
                        loadFromJson(stream, map::put);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read the en_us lang files", e);
        }
        return of(map);
    }

    private static void loadFromJson(InputStream stream, java.util.function.BiConsumer<String, String> output) {
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                String value = NUMBER_FORMAT.matcher(entry.getValue().getAsString()).replaceAll("%$1s");
                output.accept(entry.getKey(), value);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // The distinct resource paths assets/<namespace>/lang/en_us.json found under every classpath root.
    private static List<String> langFiles(ClassLoader loader) throws IOException {
        List<String> paths = new ArrayList<>();
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] namespaces = new File(root.getPath().replace("%20", " ")).listFiles(File::isDirectory);
                if (namespaces != null) {
                    for (File namespace : namespaces) {
                        if (new File(namespace, "lang/" + f_177818_ + ".json").isFile()) {
                            addOnce(paths, "assets/" + namespace.getName() + "/lang/" + f_177818_ + ".json");
                        }
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                URLConnection connection = root.openConnection();
                if (connection instanceof JarURLConnection jarConnection) {
                    try (JarFile jar = new JarFile(jarConnection.getJarFileURL().getPath().replace("%20", " "))) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            String name = entry.getName();
                            if (name.startsWith("assets/") && name.endsWith("/lang/" + f_177818_ + ".json")
                                    && name.split("/").length == 4) {
                                addOnce(paths, name);
                            }
                        }
                    }
                }
            }
        }
        return paths;
    }

    private static void addOnce(List<String> paths, String path) {
        if (!paths.contains(path)) {
            paths.add(path);
        }
    }
}
