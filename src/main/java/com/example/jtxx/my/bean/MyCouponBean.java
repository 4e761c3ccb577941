/*
 * Lists the user's coupons. Each entry holds the reply's id, state, validity window, reduction and
 * amount. It also holds a checked flag with a setter, the only field here that can change after
 * parsing.
 */
package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's coupons (state 0 unused, any other state expired or used). Amounts are in yuan.
 */
public class MyCouponBean extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable, so an entry and its current checked flag can be written into an Intent or
     * Bundle extra together.
     */
    public static class ResultBean implements Serializable {
        private long couponPersonId;
        private int state;
        private String startTime;
        private String endTime;
        private long reduction;
        private long amount;
        /**
         * Defaults to false when the reply has no checked key, because Gson leaves fields it does
         * not find at their Java default.
         */
        private boolean checked;

        public long getCouponPersonId() {
            return couponPersonId;
        }

        public int getState() {
            return state;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getReduction() {
            return reduction;
        }

        public long getAmount() {
            return amount;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
