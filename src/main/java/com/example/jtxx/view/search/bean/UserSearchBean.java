/*
 * Reply shape for a user search: the result object wraps a list of accounts, each giving an
 * avatar, a nick name and an about text.
 */
package com.example.jtxx.view.search.bean;

import java.util.List;

/**
 * 搜索结果：用户
 */
public class UserSearchBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AccountBean> account;

        public List<AccountBean> getAccount() {
            return account;
        }

        public static class AccountBean {
            private String avatar;
            private String nick_name;
            private String about;

            public String getAvatar() {
                return avatar;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAbout() {
                return about;
            }
        }
    }
}
