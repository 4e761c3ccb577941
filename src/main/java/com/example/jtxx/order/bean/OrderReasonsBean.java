/*
 * Holds the list of after-sale reasons from one reply, each reason carrying only a title string,
 * with getters and no setters.
 */
package com.example.jtxx.order.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * 售后原因
 */
public class OrderReasonsBean extends BaseBean {
    private List<ResultBean> result;

    public static class ResultBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
