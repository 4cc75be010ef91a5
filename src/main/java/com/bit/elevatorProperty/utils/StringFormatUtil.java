package com.bit.elevatorProperty.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * 文字格式化
 */
public class StringFormatUtil {

    /**
     * 把文字中出现的关键字标成指定颜色
     *
     * @param text     文字, 为空时返回空串
     * @param keyword  关键字, 如 "困人"
     * @param colorRes 关键字颜色
     */
    public static SpannableString matcherSearchTitle(Context context, String text, String keyword, int colorRes) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int color = ContextCompat.getColor(context, colorRes);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }
}
