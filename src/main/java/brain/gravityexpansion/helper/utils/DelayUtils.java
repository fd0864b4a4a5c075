/*
 * Keeps keyed cooldowns as expiry timestamps in milliseconds, held in a synchronized int-to-long
 * map. The map belongs to a singleton that registers itself on the Forge event bus when the class
 * initialises. push stores the current time plus the given duration, has, get and remove act on
 * the stored entry, and the client tick handler drops entries whose expiry has passed.
 */
package brain.gravityexpansion.helper.utils;

import it.unimi.dsi.fastutil.ints.Int2LongMap;
import it.unimi.dsi.fastutil.ints.Int2LongMaps;
import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.concurrent.TimeUnit;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DelayUtils {

    private static final DelayUtils instance = new DelayUtils();
    private final Int2LongMap delays;

    private DelayUtils() {
        this.delays = Int2LongMaps.synchronize(new Int2LongOpenHashMap());
        MinecraftForge.EVENT_BUS.register(this);
    }

    private boolean contains(int key) {
        return delays.containsKey(key);
    }

    private void put(int key, long time) {
        delays.put(key, time);
    }

    private long getTime(int key) {
        return delays.get(key);
    }

    private void removeKey(int key) {
        delays.remove(key);
    }

    /**
     * Pruning happens only at the start of a client tick, so has can still report an entry whose
     * time has passed until the next tick runs.
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            long time = System.currentTimeMillis();
            ObjectIterator<Int2LongMap.Entry> iterator = Int2LongMaps.fastIterator(delays);
            while (iterator.hasNext()) {
                Int2LongMap.Entry entry = iterator.next();
                if (entry.getLongValue() < time) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * String keys are reduced to their hashCode, so two strings with equal hashes share one entry.
     */
    public static boolean has(String key) {
        return instance.contains(key.hashCode());
    }

    public static boolean has(int key) {
        return instance.contains(key);
    }

    public static void push(String key, TimeUnit unit, int time) {
        push(key.hashCode(), unit, time);
    }

    public static void push(int key, TimeUnit unit, int time) {
        instance.put(key, System.currentTimeMillis() + unit.toMillis(time));
    }

    /**
     * Returns the absolute expiry time rather than the time remaining; a missing key yields the
     * map's default return value, 0.
     */
    public static long get(String key) {
        return instance.getTime(key.hashCode());
    }

    public static long get(int key) {
        return instance.getTime(key);
    }

    public static void remove(String key) {
        instance.removeKey(key.hashCode());
    }

    public static void remove(int key) {
        instance.removeKey(key);
    }

}
