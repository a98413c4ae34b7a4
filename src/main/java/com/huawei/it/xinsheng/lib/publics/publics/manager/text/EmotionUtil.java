/*
 * Hands chat text to ExpressionManager.handleFaceSpanable and returns its result, so face codes in
 * the text come back as face images.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

/** Face codes in chat text, shown as faces. */
public class EmotionUtil {

    public static CharSequence handleFaceSpanable(Context context, String text) {
        return ExpressionManager.handleFaceSpanable(context, text);
    }
}
