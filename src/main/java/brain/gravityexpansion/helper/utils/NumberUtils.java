/*
 * Static helpers for parsing, range checks, bar scaling and display formatting of numbers and
 * durations. The duration formatters convert a source value through a TimeUnit, choose which units
 * to show, and pass each count to pluralize or pluralizeComponent. Those two append a suffix to a
 * translation key, chosen from the count's last one or two digits. Number formatting shares two
 * DecimalFormat instances built once in the static block with English symbols and a space as the
 * group separator. The SI helpers divide by powers of 1000 before reusing them.
 */
package brain.gravityexpansion.helper.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeI18n;

import team.luxinfine.mcsplitter.api.Inline;

public class NumberUtils
{
    /**
     * Up to two fraction digits, dropped when zero: 1234.5 formats as "1 234.5" and 2.0 as "2".
     */
    private static final DecimalFormat decimalFormat;
    /**
     * No fraction digits; fractional input is rounded with the format's default half-even mode, so
     * 2.5 gives "2".
     */
    private static final DecimalFormat integerFormat;

    static {
        // Locale.ENGLISH fixes the decimal separator to a dot whatever the JVM locale is; only the
        // grouping character is overridden.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setGroupingSeparator(' ');
        decimalFormat = new DecimalFormat("#,##0.##", symbols);
        integerFormat = new DecimalFormat("#,##0", symbols);
    }
    
    public static boolean isNumber(String str)
    {
        // Accepts an optional leading minus, at least one digit, and an optional dot followed by
        // at least one digit; "1.", ".5", "+1" and exponent forms are rejected.
        return str.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    public static Optional<Double> toDouble(Object object)
    {
        try
        {
            // A Double is unboxed directly and anything else goes through toString and parsing, so
            // a null object and an unparsable string both land in the catch and yield empty;
            // parseDouble also accepts forms such as "1e3" or "NaN" that isNumber rejects.
            return Optional.of(object instanceof Double ? (double) object : Double.parseDouble(object.toString()));
        }
        catch (Exception e)
        {
            return Optional.empty();
        }
    }

    public static Optional<Integer> toInt(Object object)
    {
        try
        {
            return Optional.of(object instanceof Integer ? (int) object : Integer.parseInt(object.toString()));
        }
        catch (Exception e)
        {
            return Optional.empty();
        }
    }

    public static Optional<Long> toLong(Object object)
    {
        try
        {
            return Optional.of(object instanceof Long ? (long) object : Long.parseLong(object.toString()));
        }
        catch (Exception e)
        {
            return Optional.empty();
        }
    }

    public static Optional<Float> toFloat(Object object)
    {
        try
        {
            return Optional.of(object instanceof Float ? (float) object : Float.parseFloat(object.toString()));
        }
        catch (Exception e)
        {
            return Optional.empty();
        }
    }

    @Inline
    public static boolean inRange(int number, int min, int max)
    {
        // Both ends are inclusive: inRange(5, 5, 10) is true.
        return number >= min && number <= max;
    }

    @Inline
    public static boolean inRange(float number, float min, float max)
    {
        return number >= min && number <= max;
    }

    @Inline
    public static boolean inRange(double number, double min, double max)
    {
        return number >= min && number <= max;
    }

    @SuppressWarnings("all")
    public static int calcScale(double full, double value, int pixels)
    {
        // Maps value's share of full onto a width in pixels, clamped to [0, pixels]; a
        // non-positive value or full gives 0. Example: full 200, value 50, pixels 100 gives
        // (int)(100 * 0.25) = 25, while value 300 gives 150, clamped to 100.
        return value > 0 && full > 0 ? Math.min(Math.max((int) ((float) pixels * (value / full)), 0), pixels) : 0;
    }
    
    /**
     * Selects which units formatTime prints; each constant is handled by one branch of its switch.
     */
    public enum FormatTimeType
    {
        FIRST,        // выводит одну метрику времени. например: 1 день или 1 час или 1 минуту или 1 секунду.
        FIRST_DOUBLE, // выводит две метрики времени. например: 1 день 1 час или 1 час 1 минуту или 1 минуту 1 секунду.
        SECONDS,
        MINUTES,
        HOURS,
        DAYS,
        ALL, // d:h:m:s как в часах
        DAYS_OR_EXCLUDE // если больше суток то вернет дни если меньше суток то вернет h:m:s
    }
    
    /**
     * Converts source with TimeUnit's truncating conversions and joins the pluralized counts with
     * spaces; isLeft only changes the key suffix used for counts ending in 1.
     */
    public static String formatTime(TimeUnit unit, long source, boolean isLeft, FormatTimeType type)
    {
        switch (type)
        {
            case FIRST:
            {
                long hours = unit.toHours(source);
                // Days are chosen only when hours strictly exceed 24, so exactly 24 hours is
                // printed as hours.
                if (hours > 24) return pluralize(unit.toDays(source), "format.helper.time.day", isLeft);
                long mins = unit.toMinutes(source);
                if (mins > 60) return pluralize(hours, "format.helper.time.hour", isLeft);
                long secs = unit.toSeconds(source);
                // With 90 seconds: hours is 0, minutes is 1 and not above 60, seconds is 90 > 60,
                // so only the minute count 1 is printed and the leftover 30 seconds are dropped.
                if (secs > 60) return pluralize(mins, "format.helper.time.minute", isLeft);
                return pluralize(secs, "format.helper.time.second", isLeft);
            }
            case FIRST_DOUBLE:
            {
                long hours = unit.toHours(source);
                // The second unit is the remainder within the first: 50 hours gives 2 days and 50
                // % 24 = 2 hours.
                if (hours > 24) return String.format("%s %s", pluralize(unit.toDays(source), "format.helper.time.day", isLeft), pluralize(hours % 24, "format.helper.time.hour", isLeft));
                long mins = unit.toMinutes(source);
                if (mins > 60) return String.format("%s %s", pluralize(hours, "format.helper.time.hour", isLeft), pluralize(mins % 60, "format.helper.time.minute", isLeft));
                long secs = unit.toSeconds(source);
                if (secs > 60) return String.format("%s %s", pluralize(mins, "format.helper.time.minute", isLeft), pluralize(secs % 60, "format.helper.time.second", isLeft));
                return pluralize(secs, "format.helper.time.second", isLeft);
            }
            case SECONDS:
            {
                return pluralize(unit.toSeconds(source), "format.helper.time.second", isLeft);
            }
            case MINUTES:
            {
                return pluralize(unit.toMinutes(source), "format.helper.time.minute", isLeft);
            }
            case HOURS:
            {
                return pluralize(unit.toHours(source), "format.helper.time.hour", isLeft);
            }
            case DAYS:
            {
                return pluralize(unit.toDays(source), "format.helper.time.day", isLeft);
            }
            case ALL:
            {
                // All three counts are totals; the modulo calls below reduce each to its remainder
                // within the next larger unit.
                long hours = unit.toHours(source);
                long mins = unit.toMinutes(source);
                long secs = unit.toSeconds(source);
                // Example with 90061 seconds: that is 25 hours, so days 1, hours 25 % 24 = 1,
                // minutes 1501 % 60 = 1, seconds 90061 % 60 = 1.
                if (hours > 24) return String.format("%s %s %s %s", pluralize(unit.toDays(source), "format.helper.time.day", isLeft), pluralize(hours % 24, "format.helper.time.hour", isLeft), pluralize(mins % 60, "format.helper.time.minute", isLeft), pluralize(secs % 60, "format.helper.time.second", isLeft));
                // Below the day threshold hours are printed as a total, not as a remainder.
                return String.format("%s %s %s", pluralize(hours, "format.helper.time.hour", isLeft), pluralize(mins % 60, "format.helper.time.minute", isLeft), pluralize(secs % 60, "format.helper.time.second", isLeft));
            }
            case DAYS_OR_EXCLUDE:
            {
                long hours = unit.toHours(source);
                if (hours > 24) return pluralize(unit.toDays(source), "format.helper.time.day", isLeft);
                return String.format("%s %s %s", pluralize(hours, "format.helper.time.hour", isLeft), pluralize(unit.toMinutes(source) % 60, "format.helper.time.minute", isLeft), pluralize(unit.toSeconds(source) % 60, "format.helper.time.second", isLeft));
            }
        }
        return "";
    }
    
    public static String formatTimeHMS(final TimeUnit unit, final long source)
    {
        // Hours are a total, so 30 hours prints as 30 hours; isLeft is fixed to false for every
        // piece.
        return String.format("%s %s %s", pluralize(unit.toHours(source), "format.helper.time.hour", false), pluralize(unit.toMinutes(source) % 60, "format.helper.time.minute", false), pluralize(unit.toSeconds(source) % 60, "format.helper.time.second", false));
    }
    
    public static String formatTimeDHMS(final TimeUnit unit, final long source)
    {
        // The modulo by one day expressed in unit strips whole days before formatTimeHMS, so its
        // hours stay below 24: with SECONDS, 90061 % 86400 = 3661 gives 1 hour 1 minute 1 second
        // after 1 day.
        return String.format("%s %s", pluralize(unit.toDays(source), "format.helper.time.day", false), formatTimeHMS(unit, source % unit.convert(1, TimeUnit.DAYS)));
    }
    
    public static String formatTimeDorHMS(final TimeUnit unit, final long source)
    {
        if (unit.toHours(source) > 24) return pluralize(unit.toDays(source), "format.helper.time.day", false);
        return formatTimeHMS(unit, source);
    }

    public static Component formatToComponentTimeHMS(final TimeUnit unit, final long source)
    {
        // Component counterpart of formatTimeHMS, built from pluralizeComponent pieces; no
        // ForgeI18n lookup happens here, the suffixed keys are passed into components.
        return Component.m_237110_("%s %s %s", pluralizeComponent(unit.toHours(source), "format.helper.time.hour"), pluralizeComponent(unit.toMinutes(source) % 60, "format.helper.time.minute"), pluralizeComponent(unit.toSeconds(source) % 60, "format.helper.time.second"));
    }

    public static Component formatToComponentTimeDHMStoComponent(final TimeUnit unit, final long source)
    {
        // Same day stripping as formatTimeDHMS, with the HMS component nested as the second
        // argument.
        return Component.m_237110_("%s %s", pluralizeComponent(unit.toDays(source), "format.helper.time.day"), formatToComponentTimeHMS(unit, source % unit.convert(1, TimeUnit.DAYS)));
    }

    public static Component formatToComponentTimeDorHMStoComponent(final TimeUnit unit, final long source)
    {
        if (unit.toHours(source) > 24) return pluralizeComponent(unit.toDays(source), "format.helper.time.day");
        return formatToComponentTimeHMS(unit, source);
    }

    /**
     * Suffix .0 (or .-1 when isLeft) for counts ending in 1 except 11, .1 for endings 2 to 4
     * except 12 to 14, and .2 for zero and everything else; e.g. 21 gives .0, 23 gives .1, 13 and
     * 25 give .2. The suffixed key is looked up through ForgeI18n and printed after the number.
     */
    private static String pluralize(long source, String name, boolean isLeft)
    {
        int lastTwoDigits = (int) (source % 100);
        int lastDigit = (int) (source % 10);
        if (source == 0)
            name += ".2";
        else if (lastDigit == 1 && lastTwoDigits != 11)
            name += isLeft ? ".-1" : ".0";
        else if (lastDigit >= 2 && lastDigit <= 4 && (lastTwoDigits < 10 || lastTwoDigits >= 20))
            name += ".1";
        else
            name += ".2";
        return String.format("%d %s", source, ForgeI18n.getPattern(name));
    }

    private static Component pluralizeComponent(long source, String name)
    {
        // Same form selection as pluralize without the isLeft variant, returning a component
        // around the suffixed key instead of a looked-up pattern.
        int lastTwoDigits = (int) (source % 100);
        int lastDigit = (int) (source % 10);
        if (source == 0)
            name += ".2";
        else if (lastDigit == 1 && lastTwoDigits != 11)
            name += ".0";
        else if (lastDigit >= 2 && lastDigit <= 4 && (lastTwoDigits < 10 || lastTwoDigits >= 20))
            name += ".1";
        else
            name += ".2";
        return Component.m_237110_("%s %s", source, Component.m_237115_(name));
    }

    public static String formatInt(int source) {
        return integerFormat.format(source);
    }

    public static String formatLong(long source) {
        return integerFormat.format(source);
    }

    public static String formatDouble(double source) {
        return integerFormat.format(source);
    }
    
    public static String formatDoubleRound(double n) {
        return decimalFormat.format(n);
    }

    public static String formatToSiWhole(long n) {
        // Integer division truncates: 1999 gives "1k" and 1_500_000 gives "1M"; negative n always
        // returns unchanged through the first check.
        if (n < 1000) return String.valueOf(n);
        if (n < 1_000_000) return n / 1000 + "k";
        if (n < 1_000_000_000) return n / 1000000 + "M";
        if (n < 1_000_000_000_000L) return n / 1_000_000_000 + "G";
        return n / 1_000_000_000_000L + "T";
    }
    
    public static String formatToSi(long n) {
        if (n < 1000) return String.valueOf(n);
        // Below 1000 the long is printed as plain digits; larger values go to the double overload,
        // which keeps up to two decimals, so 1_234_567 gives "1.23M".
        return formatToSi((double) n);
    }
    
    public static String formatToSi(double n) {
        // Negative values also take this branch; each later branch scales n into [1, 1000), e.g.
        // 1500 gives "1.5k".
        if (n < 1000) return formatDoubleRound(n);
        if (n < 1_000_000) return formatDoubleRound(n / 1000) + "k";
        if (n < 1_000_000_000) return formatDoubleRound(n / 1_000_000) + "M";
        if (n < 1_000_000_000_000d) return formatDoubleRound(n / 1_000_000_000) + "G";
        return formatDoubleRound(n / 1_000_000_000_000d) + "T";
    }

    @Inline
    public static double max(double d1, double d2) {
        return d1 > d2 ? d1 : d2;
    }

    @Inline
    public static double min(double d1, double d2) {
        return d1 < d2 ? d1 : d2;
    }

    @Inline
    public static double clamp(double val, double min, double max) {
        // The min check runs first, so when min exceeds max every value below min returns min.
        if (val < min) return min;
        if (val > max) return max;
        return val;
    }

    @Inline
    public static float max(float f1, float f2) {
        return f1 > f2 ? f1 : f2;
    }

    @Inline
    public static float min(float f1, float f2) {
        return f1 < f2 ? f1 : f2;
    }

    @Inline
    public static float clamp(float val, float min, float max) {
        // Same order of checks as the double overload.
        if (val < min) return min;
        if (val > max) return max;
        return val;
    }
}
