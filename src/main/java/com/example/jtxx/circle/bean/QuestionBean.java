/*
 * A page of questions, each with an author, text, image, integral, like and answer counts, and the
 * current account's like flag.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of questions (GETQUESTION); isLike 1 = liked by the current account.
 */
public class QuestionBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * ResultBean implements Serializable and has only primitive and string fields, so one question
     * can be serialized on its own.
     */
    public static class ResultBean implements Serializable {
        private long id;
        private String content;
        private String avatar;
        private String image;
        private String nickName;
        private String createTime;
        private int integral;
        private int likeNum;
        private int answerNum;
        /**
         * isLike is an int, not a boolean: 1 means liked, so checks compare it with 1 rather than
         * test a flag.
         */
        private int isLike;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIntegral() {
            return integral;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getAnswerNum() {
            return answerNum;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * The setter lets callers change the held flag in place, for example setting it to 1 after
         * a like.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }
    }
}
