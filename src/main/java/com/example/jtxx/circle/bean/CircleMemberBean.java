/*
 * A list of circle members, each with an account id, avatar, name, about text and a follow flag.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Members of a circle (GETCIRCLEMEMBER); like = followed by the current account.
 */
public class CircleMemberBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private long accountId;
        private String avatar;
        private String nickName;
        private String about;
        private boolean like;

        public long getAccountId() {
            return accountId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAbout() {
            return about;
        }

        public boolean isLike() {
            return like;
        }

        /**
         * setLike is the only setter, so a follow toggle can be reflected in the held entry, for
         * example false becoming true after following.
         */
        public void setLike(boolean like) {
            this.like = like;
        }
    }
}
