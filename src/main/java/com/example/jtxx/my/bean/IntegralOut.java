package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Points spent: one row per exchange of a goods (type 1) or coupon item.
 */
public class IntegralOut extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int type;
        private int integral;
        private String createTime;

        public int getType() {
            return type;
        }

        public int getIntegral() {
            return integral;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
