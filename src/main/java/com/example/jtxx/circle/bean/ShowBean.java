/*
 * One page of feed posts, each with an id, type, time, counters, like flag, author, tags, linked
 * products and a content block. Products reuse HomeBean's nested goods type, as
 * CircleContentDetailsBean does, so both beans change together if that type changes. Only likeNum
 * and like can be changed in place; the other post fields are read-only.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;
import com.example.jtxx.main.bean.HomeBean;

import java.util.List;

/**
 * A page of posts for a feed; type 0 collocation, 1 show, 2 article, 3 video.
 */
public class ShowBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private long circleContentId;
        private int type;
        /**
         * createTime is a long, matching the comment bean rather than the string times used for
         * questions and answers.
         */
        private long createTime;
        private int likeNum;
        private int commentNum;
        private int seeNum;
        /**
         * followNum sits beside likeNum, commentNum and seeNum as a plain int that reads 0 when
         * unset.
         */
        private int followNum;
        private boolean like;
        private String nickName;
        private String avatar;
        private List<String> labelList;
        private List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> goodsSimples;
        private ContentBean content;

        public long getCircleContentId() {
            return circleContentId;
        }

        public int getType() {
            return type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getSeeNum() {
            return seeNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> getGoodsSimples() {
            return goodsSimples;
        }

        public ContentBean getContent() {
            return content;
        }

        /**
         * A slimmer content block than CircleContentDetailsBean's, with no media, title or article
         * body.
         */
        public static class ContentBean {
            private String content;
            private List<String> images;
            private String image;
            private String coverImage;

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }

            /**
             * images can be swapped for another list and is the only settable field in this block.
             */
            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getImage() {
                return image;
            }

            public String getCoverImage() {
                return coverImage;
            }
        }
    }
}
