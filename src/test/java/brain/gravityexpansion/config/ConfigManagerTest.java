/*
 * Runs ConfigAPI end to end against files in a temporary directory. It covers registering
 * annotated static fields, writing the JSON file on the first reload, reading hand-edited values
 * back into the fields, and replacing an unreadable file after keeping a backup. Values are edited
 * on the parsed tree through the read, value and set helpers, and the tree is written back before
 * the next reload. A LoadedConfigEvent listener and a log appender on ConfigurationLib.LOGGER
 * observe each reload. The second test covers custom adapters, lifecycle hooks and registration
 * rules.
 */
package brain.gravityexpansion.config;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.config.api.ConfigAPI;
import brain.gravityexpansion.config.api.ConfigCategory;
import brain.gravityexpansion.config.api.ConfigValue;
import brain.gravityexpansion.config.api.IConfigSerializeRule;
import brain.gravityexpansion.config.event.LoadedConfigEvent;
import brain.gravityexpansion.config.internal.LazyConfigValue;
import brain.gravityexpansion.config.objects.CustomStack;
import brain.gravityexpansion.config.objects.CustomStackList;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigManagerTest {

    public static class Cfg {
        /**
         * onReload names onSpeed, which receives the old and new value on each reload; its log
         * line appears as "[Test#speed] old->new".
         */
        @ConfigValue(value = "Speed", min = 1, max = 10, onReload = "onSpeed")
        public static int speed = 5;
        /**
         * Later set to 500, outside this range, so the field stays 3 and its path is logged.
         */
        @ConfigValue(min = 0, max = 100)
        public static int count = 3;
        @ConfigValue(inputMask = "[a-z]+")
        public static String name = "abc";
        @ConfigValue
        public static String motd = "hi";
        @ConfigValue
        public static LazyConfigValue<List<Integer>> lazy = ConfigAPI.lazy("[1,2]");
        @ConfigValue
        public static CustomStack stack = CustomStack.create("minecraft", "stone", 2, null);
        @ConfigValue
        public static ItemStack item = new ItemStack(Items.f_41905_, 3);

        public static int onSpeed(int old, int now) {
            ConfigAPI.log("%s->%s", old, now);
            return now;
        }

        @ConfigCategory("More")
        public static class Sub {
            /**
             * An edited value is not applied by reload: 9 is written to the file, but the field
             * stays 1 and Test#Sub#restart is logged.
             */
            @ConfigValue(requireRestart = true)
            public static int restart = 1;
            @ConfigValue
            public static Color color = Color.RED;
            @ConfigValue
            public static Class<?> cls = String.class;
            @ConfigValue
            public static Pair<String, Integer> pair = Pair.of("a", 1);
            @ConfigValue
            public static Triple<Integer, Integer, Integer> triple = Triple.of(1, 2, 3);
            @ConfigValue
            public static Map.Entry<String, Boolean> entry = Map.entry("k", true);
            @ConfigValue
            public static Item itemV = Items.f_41905_;
            @ConfigValue
            public static Block block = Blocks.f_50069_;
            @ConfigValue
            public static CustomStackList list = new CustomStackList("minecraft:stone");
        }
    }

    /**
     * Has no built-in rule; adaptersLogAndRegistrationRules registers one that stores it as a
     * two-element array.
     */
    record Point(int x, int y) {
    }

    public static class PointCfg {
        @ConfigValue
        public static Point point = new Point(1, 2);
        @ConfigValue
        public static LazyConfigValue<Integer> lazy = ConfigAPI.lazy("2", v -> {
            if (v < 0) throw new ConfigAPI.ConfigReadException("negative");
            return v * 10;
        });
        static final List<String> hooks = new ArrayList<>();

        /**
         * Runs before values are read, so it records the default point, while post records the
         * loaded one.
         */
        public static void pre() {
            hooks.add("pre " + point);
        }

        public static void post() {
            hooks.add("post " + point);
        }
    }

    static Item alloy;

    @BeforeAll
    static void launch() {
        StandInLauncher.launch();
        alloy = ForgeRegistries.ITEMS.getValue(new ResourceLocation("gravityexpansion:super_alloy"));
    }

    @Test
    void firstRunWritesEditsAreReadBackBrokenFileIsReplaced(@TempDir Path tmp) throws Exception {
        File dir = tmp.toFile(), file = new File(dir, "Test.json");
        // An array so the lambda can count; each of the three checked reloads adds one.
        int[] events = {0};
        Consumer<LoadedConfigEvent> listener = e -> events[0]++;
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LoadedConfigEvent.class, listener);
        StringWriter log = new StringWriter();
        Logger logger = (Logger) ConfigurationLib.LOGGER;
        Appender appender = WriterAppender.createAppender(null, null, log, "configTest", false, true);
        appender.start();
        logger.addAppender(appender);
        logger.setLevel(Level.INFO);
        try {
            assertTrue(ConfigAPI.registerConfig(Cfg.class, dir, "Test", null, null, "Test config"));
            // First run on an empty directory: reload writes the file with defaults and runs
            // onSpeed once with 5->5.
            ConfigAPI.reloadConfig(null, dir, "Test", true);
            JsonObject root = read(file);
            assertEquals("Test config", root.get("comment").getAsString());
            JsonObject conf = root.getAsJsonObject("configuration");
            // Each value is an object holding its annotation comment, range, type, default and
            // current value.
            assertEquals("{\"comment\":\"Speed\",\"range\":\"От 1 до 10\",\"type\":\"int\",\"default\":5,\"value\":5}",
                    conf.get("speed").toString());
            assertEquals("[a-z]+", conf.getAsJsonObject("name").get("filter").getAsString());
            assertEquals("List<Integer>", conf.getAsJsonObject("lazy").get("type").getAsString());
            // CustomStack is written with amount, while ItemStack uses count.
            assertEquals("{\"item\":\"minecraft:stone\",\"amount\":2}", value(conf, "stack").toString());
            assertEquals("{\"item\":\"minecraft:stone\",\"count\":3}", value(conf, "item").toString());
            // The category class becomes a nested object whose comment comes from @ConfigCategory
            // and whose fields sit under properties.
            JsonObject sub = conf.getAsJsonObject("Sub"), props = sub.getAsJsonObject("properties");
            assertEquals("More", sub.get("comment").getAsString());
            assertEquals("{\"r\":255,\"g\":0,\"b\":0,\"a\":255}", value(props, "color").toString());
            assertEquals("\"java.lang.String\"", value(props, "cls").toString());
            assertEquals("{\"key\":\"a\",\"value\":1}", value(props, "pair").toString());
            assertEquals("{\"left\":1,\"middle\":2,\"right\":3}", value(props, "triple").toString());
            assertEquals("{\"key\":\"k\",\"value\":true}", value(props, "entry").toString());
            // With no comment or range set, the entry holds only type, default and value.
            assertEquals("{\"type\":\"Item\",\"default\":\"minecraft:stone\",\"value\":\"minecraft:stone\"}", props.get("itemV").toString());
            assertEquals("\"minecraft:stone\"", value(props, "block").toString());
            assertEquals("[{\"item\":\"minecraft:stone\",\"amount\":1}]", value(props, "list").toString());
            // Reading the lazy value initialises it, which is why the check after the next reload
            // expects it uninitialised again.
            assertEquals(List.of(1, 2), Cfg.lazy.get());
            assertTrue(log.toString().contains("[Test#speed] 5->5"));
            assertEquals(1, events[0]);

            set(conf, "speed", "7");
            set(conf, "count", "500");
            set(conf, "name", "'ABC'");
            set(conf, "motd", "null");
            set(conf, "lazy", "[3,4]");
            set(conf, "stack", "{item:'gravityexpansion:super_alloy',amount:4,nbt:'{a:1}'}");
            set(conf, "item", "{item:'gravityexpansion:super_alloy',count:2}");
            set(props, "restart", "9");
            set(props, "color", "[0,0,255]");
            set(props, "cls", "'java.lang.Integer'");
            set(props, "pair", "{key:'b',value:2}");
            set(props, "triple", "{left:4,middle:5,right:6}");
            set(props, "entry", "{key:'z',value:false}");
            set(props, "itemV", "'gravityexpansion:super_alloy'");
            set(props, "block", "'minecraft:air'");
            set(props, "list", "[{item:'gravityexpansion:super_alloy'}]");
            // The edited tree replaces the file; set parses each text leniently, so single-quoted
            // strings and unquoted keys are accepted.
            Files.writeString(file.toPath(), root.toString());
            // The log is emptied so the following checks see only this reload.
            log.getBuffer().setLength(0);
            // A null name still reloads Test here.
            ConfigAPI.reloadConfig(null, dir, null, true);

            // Refused values cause no backup: Test.json remains the only file.
            assertEquals(1, dir.list().length);
            assertEquals(7, Cfg.speed);
            // Five edits are refused and their fields keep the old values: count out of range,
            // name against [a-z]+, motd as null, restart needing a restart, and block set to air.
            // Each path is checked in the log below.
            assertEquals(3, Cfg.count);
            assertEquals("abc", Cfg.name);
            assertEquals("hi", Cfg.motd);
            // Reload resets the lazy value, which parses [3,4] only when get() runs.
            assertFalse(Cfg.lazy.isInitialized());
            assertEquals(List.of(3, 4), Cfg.lazy.get());
            assertEquals(CustomStack.create("gravityexpansion", "super_alloy", 4, TagParser.m_129359_("{a:1}")), Cfg.stack);
            assertEquals(4, Cfg.stack.getStackSize());
            assertSame(alloy, Cfg.item.m_41720_());
            assertEquals(2, Cfg.item.m_41613_());
            assertEquals(1, Cfg.Sub.restart);
            // [0,0,255] reads as blue, so a colour accepts a plain array as well as the r/g/b/a
            // object it writes.
            assertEquals(Color.BLUE, Cfg.Sub.color);
            assertEquals(Integer.class, Cfg.Sub.cls);
            assertEquals(Pair.of("b", 2), Cfg.Sub.pair);
            assertEquals(Triple.of(4, 5, 6), Cfg.Sub.triple);
            assertEquals(Map.entry("z", false), Cfg.Sub.entry);
            assertSame(alloy, Cfg.Sub.itemV);
            assertSame(Blocks.f_50069_, Cfg.Sub.block);
            assertTrue(Cfg.Sub.list.containsItem(alloy) && Cfg.Sub.list.getSize() == 1);
            for (String path : List.of("Test#count", "Test#name", "Test#motd", "Test#Sub#restart", "Test#Sub#block"))
                assertTrue(log.toString().contains(path + " "), path);
            assertTrue(log.toString().contains("[Test#speed] 5->7"));
            assertEquals(2, events[0]);

            // Unparseable JSON: the file is kept unchanged as Test-<number>-old.json and a new
            // file with defaults is written. Speed and lazy return to 5 and [1,2], and the event
            // still fires.
            Files.writeString(file.toPath(), "{broken");
            ConfigAPI.reloadConfig(null, dir, "Test", true);
            String[] backups = dir.list((d, n) -> n.matches("Test-\\d+-old\\.json"));
            assertEquals(1, backups.length);
            assertEquals("{broken", Files.readString(tmp.resolve(backups[0])));
            assertEquals(5, value(read(file).getAsJsonObject("configuration"), "speed").getAsInt());
            assertEquals(5, Cfg.speed);
            assertEquals(List.of(1, 2), Cfg.lazy.get());
            assertEquals(3, events[0]);

            // a backup name already taken: the file that does not fit stays as it is
            long now = System.currentTimeMillis() / 1000L;
            // Covers the current second and the five after it, so the reload finds no free name
            // even if the clock moves on while it runs.
            for (long second = now; second <= now + 5; second++)
                new File(dir, "Test-" + second + "-old.json").createNewFile();
            Files.writeString(file.toPath(), "{broken again");
            ConfigAPI.reloadConfig(null, dir, "Test", true);
            assertEquals("{broken again", Files.readString(file.toPath()));
        } finally {
            // Cleanup sits in finally, so a failed assertion does not leave the listener, appender
            // or INFO level on the shared bus and logger.
            MinecraftForge.EVENT_BUS.unregister(listener);
            logger.removeAppender(appender);
            logger.setLevel(null);
        }
    }

    @Test
    void adaptersLogAndRegistrationRules(@TempDir Path tmp) throws Exception {
        IConfigSerializeRule<Point> rule = new IConfigSerializeRule<>() {
            public Point read(JsonElement e, TypeToken<? extends Point> t) {
                return new Point(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt());
            }

            public JsonElement write(TypeToken<? extends Point> t, Point p) {
                JsonArray a = new JsonArray();
                a.add(p.x());
                a.add(p.y());
                return a;
            }
        };
        ConfigAPI.registerAdapter(Point.class, rule, false);
        // With false as the third argument, registering Point a second time is refused.
        assertThrows(IllegalArgumentException.class, () -> ConfigAPI.registerAdapter(Point.class, rule, false));
        // Outside a reload, log throws, whereas onSpeed's call during a reload is written.
        assertThrows(IllegalStateException.class, () -> ConfigAPI.log("outside"));
        File dir = tmp.toFile();
        // A name containing a space is rejected.
        assertThrows(IllegalArgumentException.class, () -> ConfigAPI.registerConfig(PointCfg.class, dir, "bad name", null, null, null));

        // Written before registering, so the first reload reads point [3,4] and lazy -1 instead of
        // writing defaults.
        Files.writeString(tmp.resolve("Points.json"), "{configuration:{point:{value:[3,4]},lazy:{value:-1}}}");
        assertTrue(ConfigAPI.registerConfig(PointCfg.class, dir, "Points", PointCfg.class.getMethod("pre"), PointCfg.class.getMethod("post"), null));
        // Registering the same name in the same directory again returns false.
        assertFalse(ConfigAPI.registerConfig(PointCfg.class, dir, "Points", null, null, null));
        assertEquals(Map.of(dir, Set.of("Points")), ConfigAPI.searchConfigs(dir, "Points"));
        assertTrue(ConfigAPI.searchConfigs(dir, "Other").isEmpty());
        ConfigAPI.reloadConfig(null, dir, "Points", true);

        assertEquals(new Point(3, 4), PointCfg.point);
        assertEquals(List.of("pre Point[x=1, y=2]", "post Point[x=3, y=4]"), PointCfg.hooks);
        assertEquals(20, PointCfg.lazy.get());
        // Exactly one Points- file sits beside Points.json after the reload.
        assertEquals(1, dir.list((d, n) -> n.startsWith("Points-")).length);
        JsonObject conf = read(new File(dir, "Points.json")).getAsJsonObject("configuration");
        // The adapter's array form is used for both default and value.
        assertEquals("{\"type\":\"Point\",\"default\":[1,2],\"value\":[3,4]}", conf.get("point").toString());
    }

    private static JsonObject read(File file) throws Exception {
        return JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
    }

    private static JsonElement value(JsonObject conf, String field) {
        return conf.getAsJsonObject(field).get("value");
    }

    private static void set(JsonObject conf, String field, String json) {
        // Replaces only the value member; comment, type and default stay as written.
        conf.getAsJsonObject(field).add("value", JsonParser.parseString(json));
    }
}
