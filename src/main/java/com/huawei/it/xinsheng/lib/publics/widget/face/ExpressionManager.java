/*
 * Turns face codes, a lowercase word in brackets, into image spans: the pattern finds every
 * candidate, only words in FACES get a span, and the span covers the whole code including its
 * brackets. The Context-and-String form sizes faces at 20 dp, the TextView form at the view's text
 * size.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Face codes such as [smile] in user text, shown as face images. */
public class ExpressionManager {

    private static final List<String> FACES = Arrays.asList("smile", "laugh", "cry", "angry", "love", "sad");
    /**
     * Only lowercase letters match, so "[Smile]" or "[smile2]" stays plain text.
     */
    private static final Pattern CODE = Pattern.compile("\\[([a-z]+)\\]");

    /** The codes of the faces there are, e.g. "[smile]". */
    public static List<String> getFaceCodes() {
        List<String> codes = new ArrayList<String>();
        for (String face : FACES) {
            codes.add("[" + face + "]");
        }
        return codes;
    }

    public static CharSequence handleFaceSpanable(Context context, String text) {
        // A null text becomes empty; at density 2.0 the size is 20 × 2 = 40 px.
        return handleFaceSpanable(context, text == null ? "" : text,
                20 * context.getResources().getDisplayMetrics().density);
    }

    /** The text, its spans kept, with each face code shown as a face of the given size in pixels. */
    public static SpannableStringBuilder handleFaceSpanable(Context context, CharSequence text, float size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = CODE.matcher(builder);
        while (matcher.find()) {
            if (FACES.contains(matcher.group(1))) {
                Drawable face = context.getResources().getDrawable(R.drawable.face);
                // The size is truncated to whole pixels, e.g. 40.5 becomes 40, and used for both
                // width and height.
                face.setBounds(0, 0, (int) size, (int) size);
                builder.setSpan(new ImageSpan(face), matcher.start(), matcher.end(), 0);
            }
        }
        return builder;
    }

    /** Shows text in view, its face codes as faces as large as the view's text. */
    public static void setText(Context context, TextView view, CharSequence text) {
        view.setText(handleFaceSpanable(context, text, view.getTextSize()));
    }
}
