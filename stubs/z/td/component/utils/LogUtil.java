// Part of the stand-in for the z.td component library: logging.
package z.td.component.utils;

import android.util.Log;

public class LogUtil {

    public static void $_sys(String message) {
        Log.i("xs", String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void developerLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
