/*
 * One page of circles shared by three list calls; each entry carries an id, a name, follower and
 * content counts, about text and an avatar.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of circles (GETUSERFOLLOWCIRCLE, GETCIRCLESORTSCIRCLELIST, GETALLCIRCLE).
 */
public class CirlieListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * ResultBean implements Serializable and holds only primitives and strings, so a single circle
     * entry can be serialized on its own.
     */
    public static class ResultBean implements Serializable {
        private long circleId;
        private String name;
        private int followerNum;
        private int contentNum;
        private String about;
        private String avatar;

        public long getCircleId() {
            return circleId;
        }

        public String getName() {
            return name;
        }

        public int getFollowerNum() {
            return followerNum;
        }

        public int getContentNum() {
            return contentNum;
        }

        public String getAbout() {
            return about;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
