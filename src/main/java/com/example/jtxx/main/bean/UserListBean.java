/*
 * Holds a list of users, each with a long account id, a nickname and an avatar, read through
 * getters only.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Reply giving the name and avatar of each requested user.
 */
public class UserListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * A primitive long, so an unset id reads 0, which a lookup by id can't tell apart from a
         * real 0.
         */
        private long accountId;
        private String nickName;
        private String avatar;

        public long getAccountId() {
            return accountId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
