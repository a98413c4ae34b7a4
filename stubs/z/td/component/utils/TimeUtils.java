// Part of the stand-in for the z.td component library: time texts.
package z.td.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** A time in seconds (or milliseconds) since 1970 as "yyyy-MM-dd HH:mm"; any other text as it is. */
    public static String format(String time) {
        if (!isEpoch(time)) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis(time)));
    }

    /** A time in seconds (or milliseconds) since 1970 told as how long ago it was (within a day), else as format. */
    public static String formatAgo11(String time) {
        if (!isEpoch(time)) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - millis(time)) / 60000;
        if (minutes < 0 || minutes >= 24 * 60) {
            return format(time);
        }
        if (minutes < 1) {
            return "just now";
        }
        return minutes < 60 ? minutes + " minutes ago" : minutes / 60 + " hours ago";
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The current time as "yyyy-MM-dd HH:mm". */
    public static String getCurrentFomateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    private static boolean isEpoch(String time) {
        return time != null && time.matches("\\d{9,13}");
    }

    private static long millis(String epoch) {
        long value = Long.parseLong(epoch);
        return epoch.length() > 10 ? value : value * 1000;
    }

    /** How long ago a time in milliseconds since 1970 was: "just now", "5 min ago", "3 h ago", else the date. */
    public static String formatAgol(long ms) {
        long minutes = (System.currentTimeMillis() - ms) / 60000;
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }
}
