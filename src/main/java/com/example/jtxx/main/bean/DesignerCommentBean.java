/*
 * Holds a list of comments, each with the author's photo and name, the text, an update time, a
 * like count, the caller's like flag and a comment id. Only the like count and the like flag have
 * setters, so they are what a caller changes locally. They are separate fields, so both must be
 * updated together.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * 设计师评论列表
 */
public class DesignerCommentBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String photo;
        private String name;
        private String content;
        /**
         * Stored as a long, not as a formatted date, so turning it into text is left to the
         * caller.
         */
        private long updateTime;
        private int likeCount;
        private boolean isLike;
        private long designerCommentId;

        public String getPhoto() {
            return photo;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * The getter is isIsLike and the setter is setIsLike, both built from the field name
         * isLike.
         */
        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public long getDesignerCommentId() {
            return designerCommentId;
        }
    }
}
