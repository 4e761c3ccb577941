/*
 * Each entry pairs an account part (an int status, a phone number and a follow flag) with an info
 * part (an avatar, snsSina and an account id). The two parts are read separately and either may be
 * null. Only the follow flag has a setter, so it is the one value a caller can change after
 * reading.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Reply listing the users behind phone numbers or Weibo ids, with whether they are invited yet.
 */
public class PhoneMembersBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private AccountBean account;
        private AccountInfoBean accountInfo;

        public AccountBean getAccount() {
            return account;
        }

        public AccountInfoBean getAccountInfo() {
            return accountInfo;
        }

        public static class AccountBean {

            /**
             * A primitive int, so an unset status reads 0.
             */
            private int status;
            /**
             * The phone number is on the account part while snsSina is on the info part, so
             * matching an entry by one key or the other means reading a different part.
             */
            private String mobilePhone;
            private boolean isFollow;

            public int getStatus() {
                return status;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public boolean isFollow() {
                return isFollow;
            }

            public void setFollow(boolean follow) {
                isFollow = follow;
            }
        }

        public static class AccountInfoBean {

            private String avatar;
            private String snsSina;
            /**
             * The account id exists only on the info part, because the account part has no id
             * field.
             */
            private long accountId;

            public String getAvatar() {
                return avatar;
            }

            public String getSnsSina() {
                return snsSina;
            }

            public long getAccountId() {
                return accountId;
            }
        }
    }
}
