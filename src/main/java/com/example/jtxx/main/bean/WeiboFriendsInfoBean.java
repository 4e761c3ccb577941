package com.example.jtxx.main.bean;

import java.util.List;

/**
 * The part of the Weibo friends reply that is read: each followed user's name and id.
 */
public class WeiboFriendsInfoBean {

    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {

        private String name;
        private String idstr;

        public String getName() {
            return name;
        }

        public String getIdstr() {
            return idstr;
        }
    }
}
