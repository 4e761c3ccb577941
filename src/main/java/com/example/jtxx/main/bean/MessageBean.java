/*
 * Wraps a list of message entries whose fields form two sets, title and body on one side and
 * avatar, nickName and content on the other, plus a long creation time. An entry that fills only
 * one set leaves the other null.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Reply listing notices, comments or likes addressed to the user.
 */
public class MessageBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String title;
        private String body;
        /**
         * A primitive long, so an unset time reads 0.
         */
        private long createTime;
        private String avatar;
        private String nickName;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }
    }
}
