/*
 * Holds one question's answers under result.answerList, with getters only. It does not extend
 * BaseBean, so no code or msg is kept.
 */
package com.example.jtxx.circle.bean;

import java.util.List;

/**
 * Answers of one question (GETANSWERLIST).
 */
public class AnswerBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AnswerListBean> answerList;

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }
    }

    public static class AnswerListBean {
        private String avatar;
        private String nickName;
        private String createTime;
        private String content;
        private String image;
        /**
         * refId is a boxed Long, so it stays null when no value was set, unlike the primitive ids
         * in the other beans.
         */
        private Long refId;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public Long getRefId() {
            return refId;
        }
    }
}
