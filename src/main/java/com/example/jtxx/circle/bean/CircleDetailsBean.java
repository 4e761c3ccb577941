/*
 * Holds one circle's name, about text and follower count inside result, next to BaseBean's code
 * and msg.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

/**
 * One circle's introduction (GETCIRCLEDETAIL).
 */
public class CircleDetailsBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String about;
        /**
         * followerNum is an int, so it reads 0 when never set.
         */
        private int followerNum;

        public String getName() {
            return name;
        }

        public String getAbout() {
            return about;
        }

        public int getFollowerNum() {
            return followerNum;
        }
    }
}
