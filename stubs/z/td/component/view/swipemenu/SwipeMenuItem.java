// Part of the stand-in for the z.td component library: one button of a row's swipe menu.
package z.td.component.view.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private int width;
    private int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** The width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int drawableRes) {
        this.icon = drawableRes;
    }

    Context getContext() {
        return context;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    int getIcon() {
        return icon;
    }
}
