/*
 * Checks the helper utilities one nested class at a time: numbers, colours, times, randoms,
 * reflection, logging, images, delays, the scheduler, players, lang formatting and the ASM
 * printer. Tick-driven utilities are advanced by posting ClientTickEvent on the Forge event bus
 * through tick(). Tests that change global state (launcher, time zone, language, logger level,
 * local player) restore it in finally blocks.
 */
package brain.gravityexpansion.helper.utils;

import static brain.gravityexpansion.helper.utils.NumberUtils.FormatTimeType.*;
import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.GravityExpansion;
import com.mojang.authlib.GameProfile;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.StandInLauncher;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.message.Message;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

class UtilsTest {

    /**
     * Its compiled bytecode is the input for the Asm test, so any change to this body changes the
     * instruction list expected there.
     */
    static int diff(int a, int b) {
        return a < b ? b - a : a - b;
    }

    /**
     * The constructor throws, so an instance can only come from allocation that skips it; the
     * initialiser i = 7 then never runs.
     */
    static class Box {
        boolean z; byte b; short s; int i = 7; long j; float f; double d; Object o;
        static long sj; static String so;
        Box() { throw new IllegalStateException(); }
    }

    static void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    }

    @Nested class Numbers {
        @Test void parsesAndFormats() {
            // Plain and negative decimals count as numbers, while exponent notation, a trailing
            // dot and letters don't.
            assertTrue(NumberUtils.isNumber("5") && NumberUtils.isNumber("-12.5") && NumberUtils.isNumber("40"));
            assertFalse(NumberUtils.isNumber("1e3") || NumberUtils.isNumber("1.") || NumberUtils.isNumber("abc"));
            assertEquals(Optional.of(2.5), NumberUtils.toDouble("2.5"));
            assertEquals(Optional.of(7), NumberUtils.toInt(7));
            assertEquals(Optional.of(9_000_000_000L), NumberUtils.toLong("9000000000"));
            assertEquals(Optional.of(1.5f), NumberUtils.toFloat("1.5"));
            assertEquals(Optional.empty(), NumberUtils.toInt("4x"));
            assertEquals(Optional.empty(), NumberUtils.toDouble(null));
            // calcScale(100, 50, 20) gives 50 / 100 of 20 = 10, a value above the maximum caps at
            // 20, and a zero first argument gives 0.
            assertEquals(List.of(10, 20, 0), List.of(NumberUtils.calcScale(100, 50, 20), NumberUtils.calcScale(100, 300, 20), NumberUtils.calcScale(0, 5, 20)));
            // Thousands are separated by spaces; formatDouble shows 1234.7 as 1 235 with no
            // decimals, while formatDoubleRound keeps two, 1234.57.
            assertEquals("1 234 567|-9 876 543 210|1 235|1 234.57", String.join("|", NumberUtils.formatInt(1234567),
                    NumberUtils.formatLong(-9876543210L), NumberUtils.formatDouble(1234.7), NumberUtils.formatDoubleRound(1234.567)));
            // The whole SI form drops the fraction, so 1500 gives 1k and 2 500 000 gives 2M, while
            // formatToSi keeps it as in 1.5k and 1.25T, and values under 1000 stay as they are.
            assertEquals("999 1k 2M 3G 4T", String.join(" ", NumberUtils.formatToSiWhole(999), NumberUtils.formatToSiWhole(1500),
                    NumberUtils.formatToSiWhole(2_500_000), NumberUtils.formatToSiWhole(3_000_000_000L), NumberUtils.formatToSiWhole(4_000_000_000_000L)));
            assertEquals("999 1.5k 12.5 2.5G 1.25T", String.join(" ", NumberUtils.formatToSi(999L), NumberUtils.formatToSi(1500L),
                    NumberUtils.formatToSi(12.5), NumberUtils.formatToSi(2.5e9), NumberUtils.formatToSi(1.25e12)));
        }

        /**
         * Passes true as the third argument only for FIRST.
         */
        String f(NumberUtils.FormatTimeType type, long seconds) {
            return NumberUtils.formatTime(TimeUnit.SECONDS, seconds, type == FIRST, type);
        }

        @Test void formatsTimeFromLangFile() {
            // Unit words come from the lang file, so the launcher is started here and reset in
            // finally.
            StandInLauncher.launch();
            try {
                // FIRST keeps only the largest unit (90061 s = 1 d 1 h 1 min 1 s gives 1 day) and
                // FIRST_DOUBLE the two largest, with singular or plural following the count.
                assertEquals(List.of("1 day", "1 hour", "1 minute", "5 seconds"), List.of(f(FIRST, 90061), f(FIRST, 3723), f(FIRST, 90), f(FIRST, 5)));
                assertEquals(List.of("1 day 1 hour", "1 hour 2 minutes", "1 minute 30 seconds", "5 seconds"),
                        List.of(f(FIRST_DOUBLE, 90061), f(FIRST_DOUBLE, 3723), f(FIRST_DOUBLE, 90), f(FIRST_DOUBLE, 5)));
                // Single-unit types truncate: 660 s is 11 minutes, 79200 s is 22 hours, and 3600 s
                // is 0 days.
                assertEquals(List.of("90 seconds", "11 minutes", "22 hours", "0 days"),
                        List.of(f(SECONDS, 90), f(MINUTES, 660), f(HOURS, 79200), f(DAYS, 3600)));
                // ALL leaves out zero units, so 3723 s shows no day; DAYS_OR_EXCLUDE shows only
                // days when there is at least one and the full breakdown otherwise.
                assertEquals(List.of("1 day 1 hour 1 minute 1 second", "1 hour 2 minutes 3 seconds", "1 day", "1 hour 2 minutes 3 seconds"),
                        List.of(f(ALL, 90061), f(ALL, 3723), f(DAYS_OR_EXCLUDE, 90061), f(DAYS_OR_EXCLUDE, 3723)));
                assertEquals("1 hour 1 minute 1 second", NumberUtils.formatTimeHMS(java.util.concurrent.TimeUnit.SECONDS, 3661));
                // 200000 s = 172800 (2 d) + 25200 (7 h) + 1980 (33 min) + 20 s, and the component
                // form renders the same text.
                assertEquals(List.of("2 days 7 hours 33 minutes 20 seconds", "2 days 7 hours 33 minutes 20 seconds"),
                        List.of(NumberUtils.formatTimeDHMS(java.util.concurrent.TimeUnit.SECONDS, 200000),
                                NumberUtils.formatToComponentTimeDHMStoComponent(java.util.concurrent.TimeUnit.SECONDS, 200000).getString()));
            } finally {
                StandInLauncher.reset();
            }
        }
    }

    @Nested class Colors {
        @Test void convertsColors() {
            // decode reads the top byte as alpha, so 0x80FF0000 is red at alpha 128.
            assertEquals(new Color(255, 0, 0, 128), ColorUtils.decode(0x80FF0000));
            assertEquals("§aHi §c", ColorUtils.applyColorCodes("&aHi &c"));
            assertEquals(0xFF5555, ColorUtils.getIntFromCode('c'));
            assertEquals(0x3F3F3F, ColorUtils.getFromCode('s').getRGB() & 0xFFFFFF);
            // colorToMine picks the closest chat colour: 0xFF5556 is one off §c's 0xFF5555, 1
            // lands on black §0, and an alpha byte doesn't change the match.
            assertEquals("§c §0 §c", ColorUtils.colorToMine(0xFF5556) + " " + ColorUtils.colorToMine(1) + " " + ColorUtils.colorToMine(0xFFFF5556));
            assertEquals("#ff1001", ColorUtils.colorToHex(new Color(255, 16, 1)));
            // transferOpacity keeps the first colour's RGB and takes the second colour's alpha.
            assertEquals(0x80123456, ColorUtils.transferOpacity(0xFF123456, 0x80ABCDEF));
            // The shadow is a quarter of each channel (0xFF to 0x3F); a zero alpha comes out as
            // 0xFF, otherwise the alpha is kept.
            assertEquals(0xFF3F3F3F, ColorUtils.getShadowColor(0xFFFFFF));
            assertEquals(0x803F3F3F, ColorUtils.getShadowColor(0x80FFFFFF));
            assertEquals(0x80223344, ColorUtils.setOpacity(0x11223344, 0x80));
            // mulAlpha also treats alpha 0 as 255, so 255 * 0.5 gives 0x7F and 0x80 * 0.5 gives
            // 0x40.
            assertEquals(0x7FFFFFFF, ColorUtils.mulAlpha(0xFFFFFF, 0.5f));
            assertEquals(0x40FFFFFF, ColorUtils.mulAlpha(0x80FFFFFF, 0.5f));
            // Channels come back as fractions of 255, so 0x33 is 0.2 and alpha 0x99 is 0.6.
            assertEquals(List.of(1f, 0.2f, 0f, 0.6f), List.of(ColorUtils.getRed(0x99FF3300), ColorUtils.getGreen(0x99FF3300),
                    ColorUtils.getBlue(0x99FF3300), ColorUtils.getAlpha(0x99FF3300)));
        }
    }

    @Nested class Times {
        @Test void convertsAndOffsets() {
            // A bare number means seconds; s, m, h, d, M and y multiply by 1, 60, 3600, 86400, 30
            // days and 365 days.
            assertEquals(List.of(90L, 5L, 120L, 3600L, 259200L, 2592000L, 31536000L),
                    List.of("90", "5s", "2m", "1h", "3d", "1M", "1y").stream().map(TimeUtils::convertToSeconds).toList());
            // An unknown suffix is ignored, so 5x is 5, while a non-numeric amount or an empty
            // string gives -1.
            assertEquals(5, TimeUtils.convertToSeconds("5x"));
            assertEquals(-1, TimeUtils.convertToSeconds("xm"));
            assertEquals(-1, TimeUtils.convertToSeconds(""));
            long hour = 3_600_000, now = System.currentTimeMillis();
            // Conversion from Moscow subtracts 3 hours. With the default zone set to UTC+5,
            // getTimeMoscow is now plus 3 hours and getTimeMoscowDef now minus 2 hours, each
            // within 2 s.
            assertEquals(now - 3 * hour, TimeUtils.getTimeUTCFromMoscow(new Timestamp(now)));
            TimeZone def = TimeZone.getDefault();
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yekaterinburg"));
            try {
                assertEquals(System.currentTimeMillis() + 3 * hour, TimeUtils.getTimeMoscow(), 2000);
                assertEquals(System.currentTimeMillis() - 2 * hour, TimeUtils.getTimeMoscowDef(), 2000);
            } finally {
                TimeZone.setDefault(def);
            }
        }
    }

    @Nested class Randoms {
        @Test void staysInRange() {
            // After 300 draws every value has shown up: rand(3, 5) only gives 3 and 4 and next(2)
            // only 0 and 1, so the upper bounds are exclusive.
            Set<Integer> ints = new HashSet<>();
            for (int i = 0; i < 300; i++) {
                double d = RandomUtils.rand(1.5, 2.0);
                assertTrue(d >= 1.5 && d < 2.0);
                ints.add(RandomUtils.rand(3, 5));
                ints.add(RandomUtils.next(2) + 10);
            }
            assertEquals(Set.of(3, 4, 10, 11), ints);
        }
    }

    @Nested class Reflection {
        @Test void allocatesAndSetsFields() {
            // allocate skips both the throwing constructor and the initialiser, so i reads 0, not
            // 7.
            Box box = ReflectionUtils.allocate(Box.class);
            assertEquals(0, box.i);
            // One value per primitive type plus a reference, each written then read back;
            // getFieldValue is given the missing name nope first and still finds the real field.
            Object[][] values = {{"z", true}, {"b", (byte) 1}, {"s", (short) 2}, {"i", 3}, {"j", 4L}, {"f", 5f}, {"d", 6d}, {"o", "x"}};
            for (Object[] v : values) {
                ReflectionUtils.setFieldValue(Box.class, box, (String) v[0], v[1]);
                assertEquals(v[1], ReflectionUtils.getFieldValue(Box.class, box, "nope", (String) v[0]));
            }
            // A null instance addresses static fields.
            ReflectionUtils.setFieldValue(Box.class, null, "sj", 9L);
            ReflectionUtils.setFieldValue(Box.class, null, "so", "y");
            assertEquals(9L, Box.sj);
            assertEquals("y", ReflectionUtils.getFieldValue(Box.class, null, "so"));
            // Reading only a missing name gives null, writing one throws NoSuchFieldException, and
            // allocating an interface throws InstantiationException.
            assertNull(ReflectionUtils.getFieldValue(Box.class, box, "nope"));
            assertThrows(NoSuchFieldException.class, () -> ReflectionUtils.setFieldValue(Box.class, box, "nope", 1));
            assertThrows(InstantiationException.class, () -> ReflectionUtils.allocate(Runnable.class));
        }
    }

    @Nested class Logs {
        @Test void formatsToLogger() throws Exception {
            // The core Appender type is loaded by name and implemented by a proxy that records
            // each event as level, formatted message and throwable.
            Class<?> type = Class.forName("org.apache.logging.log4j.core.Appender");
            List<String> got = new ArrayList<>();
            Object appender = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> switch (m.getName()) {
                case "append" -> got.add(a[0].getClass().getMethod("getLevel").invoke(a[0]) + " "
                        + ((Message) a[0].getClass().getMethod("getMessage").invoke(a[0])).getFormattedMessage() + " "
                        + a[0].getClass().getMethod("getThrown").invoke(a[0]));
                // The proxy answers identity methods itself and reports true only for isStarted;
                // other boolean methods give false and the rest null.
                case "getName", "toString" -> "utils-test";
                case "hashCode" -> System.identityHashCode(p);
                case "equals" -> p == a[0];
                default -> m.getReturnType() == boolean.class ? m.getName().equals("isStarted") : null;
            });
            // LogUtils writes to the logger named GE; the appender and level ALL are attached by
            // reflection and undone in finally.
            Logger ge = LogManager.getLogger("GE");
            org.apache.logging.log4j.Level old = ge.getLevel();
            ge.getClass().getMethod("addAppender", type).invoke(ge, appender);
            ge.getClass().getMethod("setLevel", org.apache.logging.log4j.Level.class).invoke(ge, org.apache.logging.log4j.Level.ALL);
            try {
                LogUtils.info("a %s %d", "b", 1);
                LogUtils.warn(5L, "w");
                LogUtils.debug(null);
                LogUtils.severe(new IOException("io"), "s %s", 2);
                LogUtils.severe("f");
            } finally {
                ge.getClass().getMethod("removeAppender", type).invoke(ge, appender);
                ge.getClass().getMethod("setLevel", org.apache.logging.log4j.Level.class).invoke(ge, old);
            }
            // Format arguments fill %s and %d, a number before the message is not printed, a null
            // message logs as null, and severe logs at FATAL with or without a throwable.
            assertEquals(List.of("INFO a b 1 null", "WARN w null", "DEBUG null null", "FATAL s 2 java.io.IOException: io", "FATAL f null"), got);
        }
    }

    @Nested class Images {
        @Test void argbToAbgr() {
            // ARGB 0x80112233 becomes ABGR 0x80332211 with red and blue swapped, while green-only
            // 0xFF00FF00 is unchanged.
            BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, 0x80112233);
            image.setRGB(1, 0, 0xFF00FF00);
            assertArrayEquals(new int[] {0x80332211, 0xFF00FF00}, ImageUtils.convert(image).m_266370_());
        }
    }

    @Nested class Delays {
        @Test void expireOnClientTick() {
            // A pushed entry expires on the first START-phase client tick after its time. The one
            // pushed 5 ms in the past survives the END tick and goes on the START tick, while the
            // 60 s one stays; get returns the expiry in millis, or 0 for a missing key.
            DelayUtils.push("k", TimeUnit.SECONDS, 60);
            DelayUtils.push(42, TimeUnit.MILLISECONDS, -5);
            assertTrue(DelayUtils.has("k") && DelayUtils.has(42));
            assertEquals(System.currentTimeMillis() + 60_000, DelayUtils.get("k"), 2000);
            tick(TickEvent.Phase.END);
            assertTrue(DelayUtils.has(42));
            tick(TickEvent.Phase.START);
            assertFalse(DelayUtils.has(42));
            assertTrue(DelayUtils.has("k"));
            DelayUtils.remove("k");
            assertFalse(DelayUtils.has("k"));
            assertEquals(0, DelayUtils.get("missing"));
        }
    }

    @Nested class Scheduler {
        @Test void runsOnTicksAndAsync() throws Exception {
            int[] runs = new int[4];
            // Over 20 START ticks the three-run timer runs 3 times, the throwing task once without
            // stopping the others, the every-tick timer 20 times, and the one-second task once.
            SchedulerUtils.TimerTask thrice = SchedulerUtils.runTaskTimer(() -> runs[0]++, 3, 2);
            SchedulerUtils.TimerTask failing = SchedulerUtils.runTaskLater(() -> { runs[1]++; throw new IllegalStateException("harmless"); }, 1);
            SchedulerUtils.TimerTask forever = SchedulerUtils.runTaskTimer(() -> runs[2]++, 1);
            SchedulerUtils.TimerTask second = SchedulerUtils.runTaskLater(() -> runs[3]++, 1, TimeUnit.SECONDS);
            // END ticks don't advance any task.
            tick(TickEvent.Phase.END);
            assertArrayEquals(new int[4], runs);
            for (int i = 0; i < 20; i++) tick(TickEvent.Phase.START);
            assertArrayEquals(new int[] {3, 1, 20, 1}, runs);
            assertEquals(3, thrice.getExecutedCount());
            // After cancelling, the every-tick timer stays at 20, and no finished or cancelled
            // task remains among the active ones.
            forever.cancel();
            tick(TickEvent.Phase.START);
            assertEquals(20, runs[2]);
            assertTrue(Collections.disjoint(SchedulerUtils.getActiveTasks(), List.of(thrice, failing, forever, second)));

            // The latches wait up to 5 s for one delayed run and three timer runs, the delayed run
            // must happen off the test thread, and the timer is cancelled in finally.
            Thread[] ran = new Thread[1];
            CountDownLatch once = new CountDownLatch(1), repeated = new CountDownLatch(3);
            SchedulerUtils.runAsyncTaskLater(() -> { ran[0] = Thread.currentThread(); once.countDown(); }, 10, TimeUnit.MILLISECONDS);
            ScheduledFuture<?> timer = SchedulerUtils.runAsyncTaskTimer(repeated::countDown, 0, 5, TimeUnit.MILLISECONDS);
            try {
                assertTrue(once.await(5, TimeUnit.SECONDS) && repeated.await(5, TimeUnit.SECONDS));
                assertNotSame(Thread.currentThread(), ran[0]);
            } finally {
                timer.cancel(false);
            }
        }
    }

    @Nested class Players {
        @Test void looksUpClientPlayers() {
            UUID alice = UUID.randomUUID();
            // Lookups go through the local player's connection and are tried without and with the
            // gravitypermission mod. A name matches regardless of case, so ALICE finds Alice,
            // while unknown names or UUIDs and null give empty.
            ClientPacketListener connection = new ClientPacketListener();
            connection.addPlayer(new GameProfile(alice, "Alice"));
            Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true, null), new GameProfile(UUID.randomUUID(), "Me"), connection);
            try {
                for (String[] mods : new String[][] {{}, {"gravitypermission"}}) {
                    StandInLauncher.launch(mods);
                    assertEquals(mods.length == 1, GravityExpansion.isPermission);
                    assertEquals(Optional.of(alice), PlayerUtils.getUUID("ALICE"));
                    assertEquals(Optional.of("Alice"), PlayerUtils.getUsername(alice));
                    assertEquals(Optional.empty(), PlayerUtils.getUUID("Bob"));
                    assertEquals(Optional.empty(), PlayerUtils.getUsername(UUID.randomUUID()));
                    assertEquals(Optional.empty(), PlayerUtils.getUsername(null));
                }
            } finally {
                Minecraft.m_91087_().f_91074_ = null;
                StandInLauncher.reset();
                GravityExpansion.isPermission = false;
            }
        }
    }

    @Nested class Lang {
        @Test void formatsIntArguments() {
            Language old = Language.m_128107_();
            // Installs a language with only the key k, so int arguments come out with spaced
            // thousands, and an unknown key comes back as the key itself.
            Language.m_128114_(Language.of(Map.of("k", "%s of %s")));
            try {
                assertEquals("1 234 567 of 5", LangUtils.translateFormatInt("k", 1234567, 5));
                assertEquals("nope", LangUtils.translateFormatInt("nope", 1));
            } finally {
                Language.m_128114_(old);
            }
        }
    }

    @Nested class Asm {
        @Test void printsMethod() throws IOException {
            // Reads this test's own class file without debug info or frames, so diff's listing
            // holds only labels and instructions.
            ClassNode node = new ClassNode();
            try (InputStream in = UtilsTest.class.getResourceAsStream("UtilsTest.class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
            MethodNode method = node.methods.stream().filter(m -> m.name.equals("diff")).findFirst().orElseThrow();
            String load = "new VarInsnNode(ILOAD, ";
            // The printer first declares one LabelNode per jump target, then prints one line per
            // instruction, and trailing comments are stripped before comparing. The listing traces
            // diff: load a and b, jump to jump0 if a >= b, else compute b - a and go to jump1.
            assertEquals(List.of("LabelNode jump0 = new LabelNode();", "LabelNode jump1 = new LabelNode();", load + "0),", load + "1),",
                    "new JumpInsnNode(IF_ICMPGE, jump0),", load + "1),", load + "0),", "new InsnNode(ISUB),", "new JumpInsnNode(GOTO, jump1),",
                    "jump0,", load + "0),", load + "1),", "new InsnNode(ISUB),", "jump1,", "new InsnNode(IRETURN),"),
                    ASMPrinter.transformMethodToList(method).stream().map(s -> s.replaceAll(" // .*", "")).toList());
            assertEquals("new InsnNode(IRETURN),", ASMPrinter.transformInstructionToString(method.instructions.getLast()));
            // A field prints access 1, name, descriptor, null signature and value 5 as given.
            assertEquals("new FieldNode(1, \"n\", \"I\", null, 5);", ASMPrinter.transformFieldToString(new FieldNode(1, "n", "I", null, 5)));

            // constants, opcodes sharing a flag's value, primitive frame types and handle tags
            MethodNode consts = new MethodNode();
            consts.instructions.add(new LdcInsnNode(5L));
            consts.instructions.add(new LdcInsnNode("a\"b"));
            consts.instructions.add(new LdcInsnNode(Type.getType(String.class)));
            consts.instructions.add(new InsnNode(Opcodes.ICONST_0));
            // Frame types print as their numeric constant, INTEGER being 1.
            consts.instructions.add(new FrameNode(Opcodes.F_FULL, 1, new Object[]{Opcodes.INTEGER}, 0, null));
            consts.instructions.add(new InvokeDynamicInsnNode("run", "()V", new Handle(Opcodes.H_INVOKESTATIC, "o", "n", "()V", false)));
            // A long gets an L suffix, a string is quoted with its inner quote escaped, a Type
            // becomes Type.getType with its descriptor, and the handle's interface flag is left
            // out.
            assertEquals(List.of("new LdcInsnNode(5L),", "new LdcInsnNode(\"a\\\"b\"),", "new LdcInsnNode(Type.getType(\"Ljava/lang/String;\")),",
                    "new InsnNode(ICONST_0),", "new FrameNode(F_FULL, 1, new Object[] {1}, 0, null),",
                    "new InvokeDynamicInsnNode(\"run\", \"()V\", new Handle(H_INVOKESTATIC, \"o\", \"n\", \"()V\")),"), ASMPrinter.transformMethodToList(consts));
            // A float constant prints with an F suffix.
            assertEquals("new LdcInsnNode(2.5F),", ASMPrinter.transformInstructionToString(new LdcInsnNode(2.5F)));
        }
    }
}
