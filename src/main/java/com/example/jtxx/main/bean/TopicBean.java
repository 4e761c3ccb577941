/*
 * Holds a list of topics, each with an id, a link, a title, a cover image, a description, visit
 * and follow counts, a follow flag, goods and labels. The goods list reuses the goods type nested
 * inside HomeBean, so any change to that type also changes this reply. Only the follow count and
 * the follow flag have setters, so they are what a caller edits, and the class does not keep the
 * two in step.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Reply listing topics of the home feed.
 */
public class TopicBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * A boxed Long, so an unset id is null, and unboxing it without a check throws
         * NullPointerException.
         */
        private Long topicId;
        private String url;
        private String title;
        private String coverImg;
        private String description;
        /**
         * visitsNum has no setter, so it keeps the value it was given.
         */
        private int visitsNum;
        private int followNum;
        private boolean isFollow;
        private List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> goodsSimples;
        /**
         * Either list may be null, so check it before iterating.
         */
        private List<String> lableList;

        public Long getTopicId() {
            return topicId;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getDescription() {
            return description;
        }

        public int getVisitsNum() {
            return visitsNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> getGoodsSimples() {
            return goodsSimples;
        }

        public List<String> getLableList() {
            return lableList;
        }
    }
}
