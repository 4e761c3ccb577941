/*
 * Holds the coupon check reply as one nested result whose only field, flag, is a String rather
 * than a boolean.
 */
package com.example.jtxx.shoppingbag.bean;

import com.example.jtxx.BaseBean;

/**
 * 优惠券能否用于所选商品: flag "1" means it can.
 */
public class CouponUsageBean extends BaseBean {
    private ResultBean result;

    public static class ResultBean {
        private String flag;

        public String getFlag() {
            return flag;
        }
    }

    public ResultBean getResult() {
        return result;
    }
}
