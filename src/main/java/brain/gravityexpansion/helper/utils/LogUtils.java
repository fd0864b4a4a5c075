/*
 * Thin wrappers around one Log4j logger named GE that format messages with String.format before
 * logging. Each level has overloads that delegate down to one full form, passing 0 for time and
 * false for checkArgs. severe logs at fatal level and can attach a throwable.
 */
package brain.gravityexpansion.helper.utils;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogUtils {

    private static final Logger logger = LogManager.getLogger("GE");

    public static void info(String msg, Object... args) {
        info(0L, msg, args);
    }

    public static void info(long time, String msg, Object... args) {
        info(time, false, msg, args);
    }

    public static void info(long time, boolean checkArgs, String msg, Object... args) {
        // A null message is logged as the text null. The format call still throws if a specifier
        // in msg has no matching argument.
        if (msg == null)
            msg = "null";

        logger.info(String.format(msg, args));
    }

    public static void warn(String msg, Object... args) {
        warn(0L, msg, args);
    }

    public static void warn(long time, String msg, Object... args) {
        warn(time, false, msg, args);
    }

    public static void warn(long time, boolean checkArgs, String msg, Object... args) {
        if (msg == null)
            msg = "null";

        logger.warn(String.format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        debug(0L, msg, args);
    }

    public static void debug(long time, String msg, Object... args) {
        debug(time, false, msg, args);
    }

    public static void debug(long time, boolean checkArgs, String msg, Object... args) {
        if (msg == null)
            msg = "null";

        // Formatting happens before the logger checks its level, so debug messages are formatted
        // even when debug output is disabled.
        logger.debug(String.format(msg, args));
    }

    public static void severe(@Nullable Throwable throwable, String msg, Object... args) {
        severe(throwable, 0L, msg, args);
    }

    public static void severe(String msg, Object... args) {
        severe(0L, msg, args);
    }

    public static void severe(long time, String msg, Object... args) {
        severe(time, false, msg, args);
    }

    public static void severe(@Nullable Throwable throwable, long time, String msg, Object... args) {
        severe(throwable, time, false, msg, args);
    }

    public static void severe(long time, boolean checkArgs, String msg, Object... args) {
        severe(null, time, checkArgs, msg, args);
    }

    public static void severe(@Nullable Throwable throwable, long time, boolean checkArgs, String msg, Object... args) {
        if (msg == null)
            msg = "null";

        // Passing the throwable as a second argument lets Log4j print its stack trace after the
        // message.
        if (throwable == null)
            logger.fatal(String.format(msg, args));
        else
            logger.fatal(String.format(msg, args), throwable);
    }

}
