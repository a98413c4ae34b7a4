/*
 * View helpers: an avatar merged into its frame on a background thread, click spans made tappable,
 * icons appended to text as image spans, list images gated by a user setting, and the vote badge
 * for forum list rows. displayMergeBitmap2 stores a request key as the view's tag, so a result
 * that arrives after the view was reused for another face is dropped.
 */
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CentrerImageSpan;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.Background;

/** Helpers of the app's views. */
public class XsViewUtil {

    private static final String KEY_SHOW_LIST_IMAGES = "showListImages";

    /** Shows the face inside its frame: both images are fetched and drawn into one, the face inset by a sixth. */
    public static void displayMergeBitmap2(Context context, final String boxUrl, final String faceUrl,
                                           final ImageView view) {
        // The key names this request; a later call on the same view replaces the tag, and done()
        // compares against it.
        final String key = boxUrl + " " + faceUrl;
        view.setTag(key);
        // The old image is cleared at once, so a recycled view shows nothing rather than the
        // previous face while loading.
        view.setImageDrawable(null);
        Background.run(new Background.Task<Bitmap>() {
            @Override
            public Bitmap work() throws Exception {
                Bitmap box = ImageEngine.loadBitmap(boxUrl);
                Bitmap face = ImageEngine.loadBitmap(faceUrl);
                // The output has the frame's size. For example, a 120x120 frame gives an inset of
                // 20, so the face is scaled into the square from (20,20) to (100,100).
                Bitmap merged = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(merged);
                int inset = box.getWidth() / 6;
                canvas.drawBitmap(face, null, new Rect(inset, inset, box.getWidth() - inset,
                        box.getHeight() - inset), null);
                // The frame is drawn after the face, so it sits on top and covers the face's
                // edges.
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
        // The transparent highlight hides the coloured box that LinkMovementMethod would draw over
        // a pressed span.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /** The text with the reading icon after it. */
    public static CharSequence appenReadingIcon(Context context, Spannable text, TextView textView) {
        // Copies the text into a new builder, so the caller's Spannable is left unchanged.
        return appendIcon(context, new SpannableStringBuilder(text), R.drawable.icon_reading);
    }

    /** The text with a flag icon after it for each flag drawable; a 0 flag is off. */
    public static CharSequence appenXsTitleFlagIcon(Context context, CharSequence text, TextView textView,
                                                    int... flags) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int flag : flags) {
            // A 0 adds no icon; for example, flags (a, 0, b) add the icons for a and b, in that
            // order.
            if (flag != 0) {
                appendIcon(context, builder, flag);
            }
        }
        return builder;
    }

    private static SpannableStringBuilder appendIcon(Context context, SpannableStringBuilder builder, int drawableId) {
        // A single space is added as the character the image span draws over, and the span covers
        // exactly that last character.
        builder.append(" ");
        builder.setSpan(new CentrerImageSpan(context, drawableId, true), builder.length() - 1, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Runs the image loader unless the user turned list images off (the setting "showListImages"). */
    public static void loadImgUseUserSet(Context context, ImageView view, Runnable loader) {
        // Images load by default, because a missing setting reads as true.
        if (context.getSharedPreferences(UserInfo.SETTINGS, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_LIST_IMAGES,
                true)) {
            loader.run();
        }
    }

    /**
     * The badge of a post in a list by its sign codes: a vote post ("26") shows the word in badgeText; others show
     * no badge. from names the list that asks; every list shows the same badges here.
     */
    public static void setBbsListItemRightTopIcon(Context context, ImageView badgeIcon, TextView badgeText,
                                                  String sign, String from) {
        // sign is matched by substring: "26" anywhere in it, as in "3,26", marks a vote. A null
        // sign shows no badge.
        boolean vote = sign != null && sign.contains("26");
        // The icon is hidden in every case, so only the text badge can show.
        badgeIcon.setVisibility(View.GONE);
        badgeText.setVisibility(vote ? View.VISIBLE : View.GONE);
        // The text is cleared when hidden, so a recycled row does not keep the vote word.
        badgeText.setText(vote ? context.getString(R.string.bbs_sign_vote) : "");
    }
}
