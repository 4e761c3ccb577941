/*
 * Holds a shop header with an avatar, a name, about text, a follower count and a follow flag. Only
 * the count and the flag have setters, so they are the parts a caller can change after reading.
 */
package com.example.jtxx.classification.bean;

/**
 * 店铺头部信息
 */
public class ShopHeadBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String avatar;
        private String name;
        private String about;
        private int followNum;
        private boolean isFollow;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getAbout() {
            return about;
        }

        public int getFollowNum() {
            return followNum;
        }

        /**
         * Setting the count does not touch the follow flag, so a caller that toggles one has to
         * update the other to keep them in step.
         */
        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }
    }
}
