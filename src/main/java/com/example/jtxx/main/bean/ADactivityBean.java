/*
 * Holds a reply code, a message and a list of ad entries, each with a type, a link, an image and
 * an optional advisor id.
 */
package com.example.jtxx.main.bean;

import java.util.List;

/**
 * 广告（启动页广告、设计师轮播图）
 */
public class ADactivityBean {

    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Starts at 999, so an entry whose type is never set reads 999 rather than 0.
         */
        private int type = 999;
        private String url;
        /**
         * A boxed Long, so an unset id stays null, and unboxing it without a check throws
         * NullPointerException.
         */
        private Long advisorId;
        private String image;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public Long getAdvisorId() {
            return advisorId;
        }

        public String getImage() {
            return image;
        }
    }
}
