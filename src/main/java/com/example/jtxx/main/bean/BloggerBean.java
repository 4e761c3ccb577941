/*
 * Holds a list of users, each with an avatar, a nickname and a long account id, read through
 * getters only.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Reply listing bloggers.
 */
public class BloggerBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String avatar;
        private String nickName;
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

        public long getAccountId() {
            return accountId;
        }
    }
}
