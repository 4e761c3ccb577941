package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

/**
 * Reply to redeeming a coupon code: the coupon it gave.
 */
public class ExcodeCouponBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private long amount;
        private long reduction;

        public long getAmount() {
            return amount;
        }

        public long getReduction() {
            return reduction;
        }
    }
}
