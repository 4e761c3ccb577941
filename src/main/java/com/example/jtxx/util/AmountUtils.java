/*
 * Converts between fen and yuan as decimal strings, using BigDecimal so no floating-point error
 * enters.
 */
package com.example.jtxx.util;

import java.math.BigDecimal;

/**
 * 金额换算：分与元
 */
public class AmountUtils {

    private AmountUtils() {
    }

    /**
     * 分转元，保留两位小数
     */
    public static String changeF2Y(long amount) throws Exception {
        // 1999 gives "19.99" and 100 gives "1.00"; setScale(2) never has to round, since dividing
        // a long by 100 leaves at most two decimals.
        return BigDecimal.valueOf(amount).divide(new BigDecimal(100)).setScale(2).toString();
    }

    /**
     * 元转分
     */
    public static String changeY2F(Long amount) throws Exception {
        return BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toString();
    }
}
