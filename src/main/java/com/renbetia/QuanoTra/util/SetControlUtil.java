package com.renbetia.QuanoTra.util;

import android.text.InputFilter;

/**
 * 输入控件设置
 */
public class SetControlUtil {

    /**
     * Caps an input at maxLen characters; typing or pasting beyond it is cut off.
     */
    public static InputFilter getCharNumFilter(int maxLen) {
        // The length counts UTF-16 chars, so an emoji can take two.
        return new InputFilter.LengthFilter(maxLen);
    }
}
