/*
 * A page of comments, each with the sender's avatar and name, a time, a like flag and count, the
 * text and an image.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * A page of comments on a post (GETCIRCLEDETAILCOMMENT).
 */
public class CircleDetailCommmentBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String sendUserAvatar;
        private String sendUserNickName;
        /**
         * createTime is a long here, while AnswerBean and QuestionBean keep times as strings.
         */
        private long createTime;
        private boolean isLike;
        private int likeNum;
        private String content;
        private String image;

        public String getSendUserAvatar() {
            return sendUserAvatar;
        }

        public String getSendUserNickName() {
            return sendUserNickName;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * The getter is named isIsLike because the field itself is named isLike.
         */
        public boolean isIsLike() {
            return isLike;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
