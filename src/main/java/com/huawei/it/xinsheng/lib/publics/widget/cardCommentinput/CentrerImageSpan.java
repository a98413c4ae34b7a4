/*
 * Overrides only draw. Measuring stays with ImageSpan, and so does drawing when centre is false.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in text; with centre, it sits in the middle of the line's text instead of on its baseline. */
public class CentrerImageSpan extends ImageSpan {

    private final boolean centre;

    public CentrerImageSpan(Context context, int drawableId, boolean centre) {
        super(context, drawableId);
        this.centre = centre;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        if (!centre) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative, so y + (descent + ascent) / 2 is the middle of the text. For
        // example, y 100, ascent -30 and descent 8 give 89.
        int textMiddle = y + (metrics.descent + metrics.ascent) / 2;
        // save and restore keep the translate from moving whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, textMiddle - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
