/*
 * Wraps a list of circle entries, each with an id, a name, an avatar, about text and two int
 * counts. The entries are Serializable but the outer class is not, so an entry can be passed on
 * its own while the whole reply cannot.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the circle ranking: circles with their follower and post counts.
 */
public class CircleRankDetailBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        /**
         * A primitive long, so the id reads 0 when never set.
         */
        private long circleId;
        private String name;
        /**
         * Both counts are primitive ints, so an unset value reads 0.
         */
        private int followerNum;
        private String avatar;
        private String about;
        private int contentNum;

        public long getCircleId() {
            return circleId;
        }

        public String getName() {
            return name;
        }

        public int getFollowerNum() {
            return followerNum;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAbout() {
            return about;
        }

        public int getContentNum() {
            return contentNum;
        }
    }
}
