/*
 * Time helpers tied to the Europe/Moscow zone, plus a parser for durations such as "90" or "5m".
 * The offset methods add or remove the zone's offset at the given instant, daylight saving
 * included. convertToSeconds multiplies a number by a factor from TIME_FACTORS, picked by its
 * final character.
 */
package brain.gravityexpansion.helper.utils;

import it.unimi.dsi.fastutil.chars.Char2IntMap;
import it.unimi.dsi.fastutil.chars.Char2IntOpenHashMap;

import java.sql.Timestamp;
import java.util.TimeZone;

public class TimeUtils
{
    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("Europe/Moscow");
    private static final Char2IntMap TIME_FACTORS = new Char2IntOpenHashMap();
    
    static
    {
        TIME_FACTORS.put('s', 1);
        TIME_FACTORS.put('m', 60);
        TIME_FACTORS.put('h', 3600);
        TIME_FACTORS.put('d', 86400);
        TIME_FACTORS.put('M', 2592000);
        TIME_FACTORS.put('y', 31536000);
    }

    public static long getTimeMoscow()
    {
        long curTime = System.currentTimeMillis();
        // The sum is epoch millis shifted so that UTC fields read as Moscow wall-clock time; it no
        // longer denotes the current instant.
        return curTime + TIME_ZONE.getOffset(curTime);
    }

    public static long getTimeMoscowDef()
    {
        long curTime = System.currentTimeMillis();
        // Also subtracts the default zone's offset, so the value shown in the default zone reads
        // as Moscow wall-clock time.
        return curTime + TIME_ZONE.getOffset(curTime) - TimeZone.getDefault().getOffset(curTime);
    }

    public static long getTimeUTCFromMoscow(Timestamp time)
    {
        return time.getTime() - TIME_ZONE.getOffset(time.getTime());
    }

    public static long convertToSeconds(String time)
    {
        try
        {
            // Plain digits are taken as seconds already.
            return Long.parseLong(time);
        }
        catch (Throwable ignored) {}

        try
        {
            // Example: "5m" gives 5 * 60 = 300; an unknown suffix leaves the number unscaled, and
            // any other unparsable input, null included, returns -1.
            long lastNumber = Long.parseLong(time.substring(0, time.length() - 1));
            char lastChar = time.charAt(time.length() - 1);

            if (TIME_FACTORS.containsKey(lastChar)) lastNumber *= TIME_FACTORS.get(lastChar);
            
            return lastNumber;
        }
        catch (Throwable ignored) {}

        return -1;
    }
}
