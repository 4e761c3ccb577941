/*
 * Holds one other user's profile: id, nickname, avatar, about text, two counters and a follow
 * flag. Only followNum and follow have setters. After parsing, these two are the only values a
 * caller can change, so changing one can be matched by adjusting the other.
 */
package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

/**
 * Another user's profile as shown on UserInfoDetailActivity.
 */
public class OtherUserInfoBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private long accountId;
        private String nickName;
        private String avatar;
        private String about;
        private int attentionNum;
        private int followNum;
        /**
         * A primitive boolean, so a reply without this key reads as not followed.
         */
        private boolean follow;

        public long getAccountId() {
            return accountId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAbout() {
            return about;
        }

        public int getAttentionNum() {
            return attentionNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }
    }
}
