/*
 * Limits an EditText's length by replacing all its input filters with a single LengthFilter, so
 * any filters set earlier are dropped.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.InputFilter;
import android.widget.EditText;

/** Input fields. */
public class EditUtils {

    /** The field takes at most maxLength characters. */
    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }
}
