/*
 * Holds a list of users with an avatar, a nickname, about text, a follow flag and an account id.
 * Only the follow flag can be changed, through setFollow.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Reply listing users recommended to follow.
 */
public class RecommendedFriendBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String avatar;
        private String nickName;
        private String about;
        /**
         * Reads false when never set.
         */
        private boolean isFollow;
        /**
         * A primitive long, so an unset id reads 0.
         */
        private long accountId;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAbout() {
            return about;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public long getAccountId() {
            return accountId;
        }
    }
}
