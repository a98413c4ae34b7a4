// Part of the stand-in for the z.td component library: the network state.
package z.td.component.utils;

import android.content.Context;

public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        return AppUtil.isNetworkConnected(context);
    }
}
