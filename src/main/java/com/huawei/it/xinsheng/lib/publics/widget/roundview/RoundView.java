/*
 * Clips its image to a circle when type is 0, the default, and otherwise draws like a plain
 * ImageView; setType redraws at once.
 */
package com.huawei.it.xinsheng.lib.publics.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A face: type 0 is drawn in a circle; type 1 (a face already merged with its frame) is drawn whole. */
public class RoundView extends ImageView {

    private final Path circle = new Path();
    private int type;

    public RoundView(Context context) {
        super(context);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type != 0) {
            super.onDraw(canvas);
            return;
        }
        circle.reset();
        // The radius is half the shorter side and the circle is centred: a 100×80 view gets radius
        // 40 at (50, 40).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching anything drawn after this view's
        // content.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
