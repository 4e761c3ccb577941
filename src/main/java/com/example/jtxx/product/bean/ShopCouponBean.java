/*
 * Holds the list of coupons a shop offers; each ResultBean has an id, a start and end time and two
 * long amounts, all read-only.
 */
package com.example.jtxx.product.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * 店铺可领取的优惠券
 */
public class ShopCouponBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private long couponId;
        /**
         * startTime and endTime stay as raw strings; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;
        private long amount;
        private long reduction;

        public long getCouponId() {
            return couponId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getAmount() {
            return amount;
        }

        public long getReduction() {
            return reduction;
        }
    }
}
