package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CentrerImageSpan;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.Background;

/** Helpers of the app's views. */
public class XsViewUtil {

    /** Shows the face inside its frame: both images are fetched and drawn into one, the face inset by a sixth. */
    public static void displayMergeBitmap2(Context context, final String boxUrl, final String faceUrl,
                                           final ImageView view) {
        final String key = boxUrl + " " + faceUrl;
        view.setTag(key);
        view.setImageDrawable(null);
        Background.run(new Background.Task<Bitmap>() {
            @Override
            public Bitmap work() throws Exception {
                Bitmap box = ImageEngine.loadBitmap(boxUrl);
                Bitmap face = ImageEngine.loadBitmap(faceUrl);
                Bitmap merged = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(merged);
                int inset = box.getWidth() / 6;
                canvas.drawBitmap(face, null, new Rect(inset, inset, box.getWidth() - inset,
                        box.getHeight() - inset), null);
                canvas.drawBitmap(box, 0, 0, null);
                return merged;
            }

            @Override
            public void done(Bitmap merged, Exception error) {
                // A recycled row may show another face by now.
                if (merged != null && key.equals(view.getTag())) {
                    view.setImageBitmap(merged);
                }
            }
        });
    }

    /** Lets the click spans of the text take taps. */
    public static void setTextViewClickable(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /** The text with the reading icon after it. */
    public static CharSequence appenReadingIcon(Context context, Spannable text, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(" ");
        builder.setSpan(new CentrerImageSpan(context, R.drawable.icon_reading, true), builder.length() - 1,
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
