/*
 * Holds a user reply made of an int code, a message, and a result that contains an int status, an
 * account (id and status) and account info (id, avatar, nickname, gender and birth date). Every
 * class here is Serializable, so the whole object can be stored or passed as one value. Only
 * account info and its fields have setters, so a caller can replace or edit the profile part while
 * the code, message and account stay as received.
 */
package com.example.jtxx.login.bean;

import java.io.Serializable;

/**
 * 登录、注册、更新资料返回的用户信息
 */
public class LoginBean implements Serializable {

    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * 1 为商家
         */
        private int status;
        /**
         * Account and AccountInfo are separate objects that each hold their own account id, so
         * nothing here keeps the two ids equal.
         */
        private Account account;
        private AccountInfo accountInfo;

        public int getStatus() {
            return status;
        }

        public Account getAccount() {
            return account;
        }

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }

        /**
         * Replaces the whole info object and leaves the account part as it is.
         */
        public void setAccountInfo(AccountInfo accountInfo) {
            this.accountInfo = accountInfo;
        }
    }

    public static class Account implements Serializable {
        /**
         * A boxed Long, unlike the primitive long in AccountInfo. This id can be null, and
         * unboxing it without a check throws NullPointerException.
         */
        private Long accountId;
        private int status;

        public Long getAccountId() {
            return accountId;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class AccountInfo implements Serializable {
        /**
         * A primitive long, so it reads 0 when never set.
         */
        private long accountId;
        private String avatar;
        private String nickName;
        private String gender;
        /**
         * The birth date is kept as a String, and this class enforces no format on it.
         */
        private String birthdate;

        public long getAccountId() {
            return accountId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }
    }
}
