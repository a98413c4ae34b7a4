// Part of the stand-in for the z.td component library: shows and hides the soft keyboard.
package z.td.component.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {

    public static void hiddenSoftInput(Context context, View view) {
        manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleSoftInput(Context context) {
        manager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
