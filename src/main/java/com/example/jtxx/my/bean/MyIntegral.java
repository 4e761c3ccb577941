/*
 * Holds the user's three point balances, gold, silver and copper, as one int each inside a single
 * result object.
 */
package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;

/**
 * The user's gold, silver and copper points.
 */
public class MyIntegral extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Serializable so the whole balance snapshot can be passed in an extra. Any balance the reply
     * omits reads as 0, not as missing.
     */
    public static class ResultBean implements Serializable {
        private int integralGold;
        private int integralSilver;
        private int integralCopper;

        public int getIntegralGold() {
            return integralGold;
        }

        public int getIntegralSilver() {
            return integralSilver;
        }

        public int getIntegralCopper() {
            return integralCopper;
        }
    }
}
