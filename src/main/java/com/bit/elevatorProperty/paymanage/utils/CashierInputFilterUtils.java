/*
 * Input filter for money amounts that allows only digits and one decimal point. It limits the text
 * to two decimal places, blocks a leading point and any digit after a lone "0", and rejects any
 * edit that would push the value above a maximum. Rejection returns either "" or the replaced text
 * dest[dstart, dend], which leaves the field unchanged for a plain insert.
 */
package com.bit.elevatorProperty.paymanage.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：收银台输入过滤器
 */

public class CashierInputFilterUtils implements InputFilter {
    /**
     * The only constructor replaces this default with the caller's amount.
     */
    private double MAX_VALUE = Integer.MAX_VALUE;  //修改最大值
    //数字+小数点
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    public CashierInputFilterUtils(double amount) {
        MAX_VALUE = amount;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

//验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
//小数点后面输入的最大值不能超过2位数
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(".")){
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source.toString())) {//已经有小数点的情况下，只能输入数字
                    return "";
                } else {
                    int index = destText.indexOf(".");  //小数点在字符串中的位置
                    int i = dend - index;  //获取小数点后面有几位数
                    // Example: "12.34" has its point at index 2 and 3 characters from the point to
                    // the end, so a digit typed after the point is rejected; one typed before the
                    // point is still allowed. "12.3" leaves 2 characters, so a second decimal is
                    // accepted.
                    if (dend > index && (destText.length() - index) > 2) {//小数点后面输入的最大值不能超过2位数
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
        } else {
            if(!matcher.matches()) {
                return "";
            } else {
                // A point cannot start the text, and when the text is just "0" only a point may
                // follow, so "05" cannot form but "0." can.
                if (".".equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                if (!(".".equals(source.toString())) && "0".equals(destText)) {
                    return "";
                }
            }
        }

        // The candidate value is the current text with source inserted at dstart, for example "99"
        // plus "9" gives 999.
        StringBuilder sb = new StringBuilder();
        sb.append(destText);
        sb.insert(dstart, sourceText);
        double sumText = Double.parseDouble(sb.toString()); //获取已经输入的内容
        //判断金额大小
        if (sumText > MAX_VALUE) {
            // Example: with a maximum of 100, typing "1" after "10" gives 101, so the input is
            // rejected.
            return dest.subSequence(dstart, dend);
        }

        // For a plain insertion the range is empty, so the typed text is accepted as is.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
