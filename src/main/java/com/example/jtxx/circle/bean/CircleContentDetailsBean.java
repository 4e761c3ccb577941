/*
 * Holds one post: its counters, like state, author, tags, linked products and a content block. It
 * does not extend BaseBean, so the response code and msg are not kept here. The product entries
 * reuse HomeBean's nested goods type.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.main.bean.HomeBean;

import java.util.List;

/**
 * One post with its author, content and products (GETCIRCLECONTENTDETAIL).
 */
public class CircleContentDetailsBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private long circleContentId;
        private int seeNum;
        private boolean like;
        private int likeNum;
        private int commentNum;
        /**
         * Tied to HomeBean's nested type, so changing that class also changes what is held here.
         */
        private List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> goodsSimples;
        private AccountInfoSimpleBean accountInfoSimple;
        private List<String> labelList;
        private ContentBean content;

        public long getCircleContentId() {
            return circleContentId;
        }

        public int getSeeNum() {
            return seeNum;
        }

        public boolean isLike() {
            return like;
        }

        /**
         * like and likeNum are the only settable counters, so callers can change them in place,
         * for example setting like to true and likeNum from 5 to 6.
         */
        public void setLike(boolean like) {
            this.like = like;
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

        public List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> getGoodsSimples() {
            return goodsSimples;
        }

        public AccountInfoSimpleBean getAccountInfoSimple() {
            return accountInfoSimple;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public ContentBean getContent() {
            return content;
        }

        public static class AccountInfoSimpleBean {
            private String avatar;
            private String nickName;

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }
        }

        /**
         * One content block with fields for several post forms: text, an images list, a single
         * image, media, title, cover and article body. Any field left unset stays null.
         */
        public static class ContentBean {
            private String content;
            private List<String> images;
            private String image;
            private String media;
            private String title;
            private String coverImage;
            private List<ArticleBodyBean> articleBody;

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }

            /**
             * images is the only settable content field, so callers can replace the list held
             * here.
             */
            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getImage() {
                return image;
            }

            public String getMedia() {
                return media;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public List<ArticleBodyBean> getArticleBody() {
                return articleBody;
            }

            /**
             * One article body entry: a type number, its text in contenet and a goodsId for a
             * product.
             */
            public static class ArticleBodyBean {
                private int type;
                private String contenet;
                private long goodsId;

                public int getType() {
                    return type;
                }

                public String getContenet() {
                    return contenet;
                }

                public long getGoodsId() {
                    return goodsId;
                }
            }
        }
    }
}
