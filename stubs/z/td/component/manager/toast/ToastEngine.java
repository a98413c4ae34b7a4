// Part of the stand-in for the z.td component library: short messages to the user.
package z.td.component.manager.toast;

import android.widget.Toast;

import z.td.component.utils.AppUtil;
import z.td.component.utils.ResourceUtil;

public class ToastEngine {

    public static void $(String message) {
        Toast.makeText(AppUtil.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void $(int stringId) {
        $(ResourceUtil.getString(stringId));
    }
}
