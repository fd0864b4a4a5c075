/*
 * Compiles a config class at run time so its @Config folder can name the JUnit temp folder, loads
 * it through a child class loader, and registers its classes with ConfigUtils. The checks show
 * where each JSON file lands. The top class goes into its folder as GravityExpansion.json, the
 * annotated nested class as Named.json, and the custom name loses spaces and symbols. The
 * unannotated nested class writes into config/gravity.
 */
package brain.gravityexpansion.helper.utils;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.config.api.Config;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigUtilsTest {

    // @Config's folder must be a constant, so the sibling's class is compiled here with the temp folder in it
    @Test
    void siblingConfigIsNamedAfterAnnotationOrModAndWrittenToItsFolder(@TempDir Path tmp) throws Exception {
        Path src = tmp.resolve("SiblingConfig.java");
        Files.writeString(src, """
                import brain.gravityexpansion.config.api.*;
                @Config(folder = "%s/")
                public class SiblingConfig {
                    @ConfigValue public static int power = 4;
                    @Config(value = "Named", folder = "%1$s")
                    public static class Named { @ConfigValue public static boolean on = true; }
                    public static class Plain { @ConfigValue public static int plain = 2; }
                }
                """.formatted(tmp.toString().replace('\\', '/')));
        // The location holding the Config annotation becomes the compile classpath, -proc:none
        // keeps annotation processors out, and a return code of 0 means it compiled.
        String classes = Path.of(Config.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-proc:none", "-cp", classes, "-d", tmp.toString(), src.toString()));
        // The test's loader is the parent, so the compiled class resolves the same Config
        // annotation types that ConfigUtils reads.
        ClassLoader loader = new URLClassLoader(new URL[]{tmp.toUri().toURL()}, getClass().getClassLoader());
        Class<?> sibling = loader.loadClass("SiblingConfig");

        StandInLauncher.launch();
        ConfigUtils.registerConfig(sibling);
        ConfigUtils.registerConfig(loader.loadClass("SiblingConfig$Named"));
        ConfigUtils.registerConfig("My cfg-2!", sibling);
        // Deleting the default file first makes the last check read what the Plain registration
        // wrote, not a leftover file.
        Files.deleteIfExists(Path.of("config/gravity/GravityExpansion.json"));
        ConfigUtils.registerConfig(loader.loadClass("SiblingConfig$Plain"));

        assertTrue(Files.readString(tmp.resolve("GravityExpansion.json")).contains("\"value\": 4"));
        assertTrue(Files.readString(tmp.resolve("Named.json")).contains("\"value\": true"));
        assertTrue(Files.exists(tmp.resolve("Mycfg2.json")));
        assertTrue(Files.readString(Path.of("config/gravity/GravityExpansion.json")).contains("\"value\": 2"));
    }
}
