/*
 * Holds a parsed list of users, each reduced to an avatar, a nickname and about text. There are no
 * setters, so only reflection, such as Gson's field binding, fills the list and its entries;
 * callers only read them.
 */
package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Users I follow, or my fans.
 */
public class FanceBean extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String avatar;
        private String nickName;
        private String about;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAbout() {
            return about;
        }
    }
}
