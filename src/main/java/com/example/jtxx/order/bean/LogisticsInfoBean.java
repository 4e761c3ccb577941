/*
 * Does not extend BaseBean, unlike the other beans here, so it carries only its own message, state
 * and track list. Each track entry holds a time and a line of text.
 */
package com.example.jtxx.order.bean;

import java.util.List;

/**
 * 物流跟踪 reply: message "ok" on success, state "0".."7", data the track newest first.
 */
public class LogisticsInfoBean {
    private String message;
    /**
     * A String, not a number, so compare it with equals, for example "3".equals(state), since ==
     * compares references.
     */
    private String state;
    private List<DataBean> data;

    public static class DataBean {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }

    public String getMessage() {
        return message;
    }

    public String getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }
}
