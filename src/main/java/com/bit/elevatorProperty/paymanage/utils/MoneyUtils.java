/*
 * Converts stored amounts to display strings with two decimals by dividing by 10000 or 100 and
 * truncating, and converts back by multiplying by 10000.
 */
package com.bit.elevatorProperty.paymanage.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 描述：收银台金额转换
 */

public class MoneyUtils {
    /**
     * 金额除以10000，保留两位小数（舍去多余位数）
     */
    public static String getDivisionAmount(double money) {

        if(money != 0){
            // Double.toString makes the BigDecimal take the value's short decimal form rather than
            // its exact binary expansion.
            BigDecimal b1 = new BigDecimal(Double.toString(money)); //将money转为 BigDecimal
            BigDecimal b2 = new BigDecimal(Double.toString(10000));
            // Scale 2 with ROUND_DOWN truncates toward zero: 123456 becomes 12.3456 and then
            // 12.34.
            double division = b1.divide(b2, 2, BigDecimal.ROUND_DOWN).doubleValue();
            //将division保留两位小数 0.00
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // "0.00" pads to two places, so a quotient of 12.3 prints as "12.30".
            return decimalFormat.format(division);
        }else{
            return "0.00";
        }
    }
    /**
     * 分转元
     */
    public static String getDivisionAmount2(double money) {

        if(money != 0){
            BigDecimal b1 = new BigDecimal(Double.toString(money)); //将money转为 BigDecimal
            BigDecimal b2 = new BigDecimal(Double.toString(100));
            // Example: 1999 becomes "19.99", 1 becomes "0.01", and 0.5 truncates to "0.00".
            double division = b1.divide(b2, 2, BigDecimal.ROUND_DOWN).doubleValue();
            //将division保留两位小数 0.00
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(division);
        }else{
            return "0.00";
        }
    }

    /**
     * 金额乘以10000
     */
    public static double getMultiplicationAmount(double money) {

        if(money != 0){
            // Plain double multiplication with no rounding, so the result can carry binary
            // fraction error.
            return money * 10000;
        }else {
            return 0;
        }

    }


}
