// Part of the stand-in for the z.td component library: the application the library serves.
package z.td.component.utils;

import android.content.Context;

public class AppUtil {

    private static Context context;

    /** Called by the host when the application starts. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
