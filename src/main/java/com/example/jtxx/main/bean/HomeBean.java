/*
 * Holds the parsed reply for a home screen as a tree of plain data objects: a status code and
 * message at the top, and one result object that groups a single promotion entry with lists of
 * banners, circle content entries, menus, limited-time goods and topic results. Values come in
 * only through setters and go out through getters; apart from toString, the one method with logic
 * is the lazy empty-list default in getGoodsSimples. No state is shared between instances, and
 * calls need no set order. Fields a caller never sets keep Java defaults: null for objects, 0 for
 * numbers, false for booleans.
 */
package com.example.jtxx.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. It has only the implicit no-argument constructor, so an instance starts empty
 * and is filled field by field through the setters.
 */
public class HomeBean {

    /**
     * Primitive int, so it reads 0 until setCode is called. Nothing in this class checks or
     * interprets the value.
     */
    private int code;
    /**
     * Stays null until set; nothing here supplies a default text.
     */
    private String msg;
    /**
     * Null until setResult is called, so a chain such as getResult().getBanners() needs a null
     * check on the result first.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, which calls each nested object's own toString.
        // A null String still prints inside the quotes: with code 0, msg unset and result unset,
        // the output is HomeBean{code=0, msg='null', result=null}.
        return "HomeBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Groups the parts of the result. None of its list getters put in a default, so each one
     * returns null when the matching list was never set, unlike CircleContentBean.getGoodsSimples.
     */
    public static class ResultBean {

        /**
         * A single object, not a list, so at most one promotion entry is held per result.
         */
        private HomePromoteBean homePromote;
        /**
         * Element order is kept exactly as the list was set; this class never sorts or filters it.
         */
        private List<BannersBean> banners;
        private List<HomeCircleContentsBean> homeCircleContents;
        private List<HomeMmenusBean> homeMmenus;
        /**
         * The name mixes case as "Homelimited"; the getter and setter follow it exactly.
         */
        private List<HomelimitedGoodsBean> homelimitedGoods;


        /**
         * The element type is the nested ResultBean of TopicBean, not the ResultBean declared
         * here, even though the simple names match.
         */
        private List<TopicBean.ResultBean> topicBeanList;//首页话题

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes items
         * changes this bean's contents.
         */
        public List<TopicBean.ResultBean> getTopicBeanList() {
            return topicBeanList;
        }

        /**
         * Stores the given reference, so later changes to the caller's list also show here.
         */
        public void setTopicBeanList(List<TopicBean.ResultBean> topicBeanList) {
            this.topicBeanList = topicBeanList;
        }

        public HomePromoteBean getHomePromote() {
            return homePromote;
        }

        public void setHomePromote(HomePromoteBean homePromote) {
            this.homePromote = homePromote;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        public List<HomeCircleContentsBean> getHomeCircleContents() {
            return homeCircleContents;
        }

        public void setHomeCircleContents(List<HomeCircleContentsBean> homeCircleContents) {
            this.homeCircleContents = homeCircleContents;
        }

        public List<HomeMmenusBean> getHomeMmenus() {
            return homeMmenus;
        }

        public void setHomeMmenus(List<HomeMmenusBean> homeMmenus) {
            this.homeMmenus = homeMmenus;
        }

        public List<HomelimitedGoodsBean> getHomelimitedGoods() {
            return homelimitedGoods;
        }

        public void setHomelimitedGoods(List<HomelimitedGoodsBean> homelimitedGoods) {
            this.homelimitedGoods = homelimitedGoods;
        }

        @Override
        public String toString() {
            // Each list is printed through the list's own toString, which calls toString on every
            // element. A long banner or circle list therefore gives a long single string.
            return "ResultBean{" +
                    "homePromote=" + homePromote +
                    ", banners=" + banners +
                    ", homeCircleContents=" + homeCircleContents +
                    ", homeMmenus=" + homeMmenus +
                    ", homelimitedGoods=" + homelimitedGoods +
                    '}';
        }

        /**
         * Pairs two goods entries. Each has a plain id (shopGoodsId1, shopGoodsId2) and a detail
         * object (shopGoodsSimple1, shopGoodsSimple2) that carries its own shopGoodsId. Nothing
         * here keeps the plain ids and the ids inside the detail objects equal.
         */
        public static class HomePromoteBean {

            private String createTime;
            private String hint;
            /**
             * Primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
             */
            private int homePromoteId;
            /**
             * Primitive boolean that defaults to false. An entry whose flag was never set
             * therefore reads the same as one set to false.
             */
            private boolean isDel;
            private int shopGoodsId1;
            private int shopGoodsId2;
            /**
             * Null until set, even when shopGoodsId1 holds a value; a caller reading it must check
             * for null.
             */
            private ShopGoodsSimple1Bean shopGoodsSimple1;
            private ShopGoodsSimple2Bean shopGoodsSimple2;
            private String title;
            private String updateTime;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public int getHomePromoteId() {
                return homePromoteId;
            }

            public void setHomePromoteId(int homePromoteId) {
                this.homePromoteId = homePromoteId;
            }

            /**
             * The getter name adds the "is" prefix to a field already named isDel, giving isIsDel.
             * Code that looks up the getter by name must use this exact form.
             */
            public boolean isIsDel() {
                return isDel;
            }

            public void setIsDel(boolean isDel) {
                this.isDel = isDel;
            }

            public int getShopGoodsId1() {
                return shopGoodsId1;
            }

            public void setShopGoodsId1(int shopGoodsId1) {
                this.shopGoodsId1 = shopGoodsId1;
            }

            public int getShopGoodsId2() {
                return shopGoodsId2;
            }

            public void setShopGoodsId2(int shopGoodsId2) {
                this.shopGoodsId2 = shopGoodsId2;
            }

            public ShopGoodsSimple1Bean getShopGoodsSimple1() {
                return shopGoodsSimple1;
            }

            public void setShopGoodsSimple1(ShopGoodsSimple1Bean shopGoodsSimple1) {
                this.shopGoodsSimple1 = shopGoodsSimple1;
            }

            public ShopGoodsSimple2Bean getShopGoodsSimple2() {
                return shopGoodsSimple2;
            }

            public void setShopGoodsSimple2(ShopGoodsSimple2Bean shopGoodsSimple2) {
                this.shopGoodsSimple2 = shopGoodsSimple2;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                // Strings are wrapped in single quotes and numbers and booleans are not, so an
                // unset title prints as title='null' and an unset homePromoteId prints as
                // homePromoteId=0.
                return "HomePromoteBean{" +
                        "createTime='" + createTime + '\'' +
                        ", hint='" + hint + '\'' +
                        ", homePromoteId=" + homePromoteId +
                        ", isDel=" + isDel +
                        ", shopGoodsId1=" + shopGoodsId1 +
                        ", shopGoodsId2=" + shopGoodsId2 +
                        ", shopGoodsSimple1=" + shopGoodsSimple1 +
                        ", shopGoodsSimple2=" + shopGoodsSimple2 +
                        ", title='" + title + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        '}';
            }

            /**
             * Has the same six fields as ShopGoodsSimple2Bean, but the two are separate types. A
             * value of one cannot be assigned to a field of the other without copying field by
             * field.
             */
            public static class ShopGoodsSimple1Bean {

                private String homeImg;
                private String name;
                /**
                 * Stored as an int with no fractional part. Any scaling to a display price must
                 * happen where the value is read.
                 */
                private int priceFen;
                /**
                 * Nothing in this class requires priceOriginalHigh to be at least
                 * priceOriginalLow; both are stored exactly as given.
                 */
                private int priceOriginalHigh;
                private int priceOriginalLow;
                /**
                 * An int here, while GoodsSimplesBean holds its shopGoodsId as a long. Moving a
                 * value from there to here needs a narrowing cast.
                 */
                private int shopGoodsId;

                public String getHomeImg() {
                    return homeImg;
                }

                public void setHomeImg(String homeImg) {
                    this.homeImg = homeImg;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getPriceFen() {
                    return priceFen;
                }

                public void setPriceFen(int priceFen) {
                    this.priceFen = priceFen;
                }

                public int getPriceOriginalHigh() {
                    return priceOriginalHigh;
                }

                public void setPriceOriginalHigh(int priceOriginalHigh) {
                    this.priceOriginalHigh = priceOriginalHigh;
                }

                public int getPriceOriginalLow() {
                    return priceOriginalLow;
                }

                public void setPriceOriginalLow(int priceOriginalLow) {
                    this.priceOriginalLow = priceOriginalLow;
                }

                public int getShopGoodsId() {
                    return shopGoodsId;
                }

                public void setShopGoodsId(int shopGoodsId) {
                    this.shopGoodsId = shopGoodsId;
                }

                @Override
                public String toString() {
                    // All six fields are printed in declaration order. homeImg and name are
                    // quoted, and the numbers are not.
                    return "ShopGoodsSimple1Bean{" +
                            "homeImg='" + homeImg + '\'' +
                            ", name='" + name + '\'' +
                            ", priceFen=" + priceFen +
                            ", priceOriginalHigh=" + priceOriginalHigh +
                            ", priceOriginalLow=" + priceOriginalLow +
                            ", shopGoodsId=" + shopGoodsId +
                            '}';
                }
            }

            /**
             * Field for field the same as ShopGoodsSimple1Bean, including the int shopGoodsId.
             * Changes made to one class are not reflected in the other.
             */
            public static class ShopGoodsSimple2Bean {

                private String homeImg;
                private String name;
                /**
                 * Same int representation as priceFen in ShopGoodsSimple1Bean, so the two promoted
                 * goods can be compared directly.
                 */
                private int priceFen;
                private int priceOriginalHigh;
                private int priceOriginalLow;
                private int shopGoodsId;

                public String getHomeImg() {
                    return homeImg;
                }

                public void setHomeImg(String homeImg) {
                    this.homeImg = homeImg;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getPriceFen() {
                    return priceFen;
                }

                public void setPriceFen(int priceFen) {
                    this.priceFen = priceFen;
                }

                public int getPriceOriginalHigh() {
                    return priceOriginalHigh;
                }

                public void setPriceOriginalHigh(int priceOriginalHigh) {
                    this.priceOriginalHigh = priceOriginalHigh;
                }

                public int getPriceOriginalLow() {
                    return priceOriginalLow;
                }

                public void setPriceOriginalLow(int priceOriginalLow) {
                    this.priceOriginalLow = priceOriginalLow;
                }

                public int getShopGoodsId() {
                    return shopGoodsId;
                }

                public void setShopGoodsId(int shopGoodsId) {
                    this.shopGoodsId = shopGoodsId;
                }
            }
        }

        /**
         * bannerId and clickContentInt are boxed Long values, so each can be null when absent. The
         * other numeric and boolean fields are primitives and fall back to 0 or false.
         */
        public static class BannersBean {

            private Long bannerId;
            /**
             * Can be null, unlike the primitive clickType beside it, so a banner can carry no
             * numeric content at all.
             */
            private Long clickContentInt;
            private String clickContentStr;
            /**
             * Stored as an int code. No mapping from its values to behaviour is defined in this
             * class.
             */
            private int clickType;
            private String createTime;
            private String image;
            private boolean isDel;
            private int type;
            private String updateTime;

            /**
             * Returns a boxed Long. Assigning the result to a primitive long unboxes it and throws
             * NullPointerException when bannerId was never set.
             */
            public Long getBannerId() {
                return bannerId;
            }

            public void setBannerId(Long bannerId) {
                this.bannerId = bannerId;
            }

            /**
             * Same unboxing rule as getBannerId: keep the result as Long or check for null before
             * using it as a long.
             */
            public Long getClickContentInt() {
                return clickContentInt;
            }

            public void setClickContentInt(Long clickContentInt) {
                this.clickContentInt = clickContentInt;
            }

            public String getClickContentStr() {
                return clickContentStr;
            }

            public void setClickContentStr(String clickContentStr) {
                this.clickContentStr = clickContentStr;
            }

            public int getClickType() {
                return clickType;
            }

            public void setClickType(int clickType) {
                this.clickType = clickType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * Named isIsDel because the boolean field is itself called isDel; it reads false when
             * the flag was never set.
             */
            public boolean isIsDel() {
                return isDel;
            }

            public void setIsDel(boolean isDel) {
                this.isDel = isDel;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                // String concatenation prints a null Long as null, so an unset bannerId appears as
                // bannerId=null rather than 0.
                return "BannersBean{" +
                        "bannerId=" + bannerId +
                        ", clickContentInt=" + clickContentInt +
                        ", clickContentStr='" + clickContentStr + '\'' +
                        ", clickType=" + clickType +
                        ", createTime='" + createTime + '\'' +
                        ", image='" + image + '\'' +
                        ", isDel=" + isDel +
                        ", type=" + type +
                        ", updateTime='" + updateTime + '\'' +
                        '}';
            }
        }

        /**
         * Wraps one CircleContentBean with its own ids and flags. circleContentId is held both
         * here and inside circleContent, and this class does nothing to keep the two equal.
         */
        public static class HomeCircleContentsBean {

            private CircleContentBean circleContent;
            /**
             * A primitive long that reads 0 when unset, even if circleContent was set and carries
             * its own id.
             */
            private long circleContentId;
            private String createTime;
            /**
             * Kept apart from circleContentId; the two ids are set and read independently.
             */
            private long homeCircleContentId;
            private boolean isDel;
            private String updateTime;

            public CircleContentBean getCircleContent() {
                return circleContent;
            }

            public void setCircleContent(CircleContentBean circleContent) {
                this.circleContent = circleContent;
            }

            public long getCircleContentId() {
                return circleContentId;
            }

            public void setCircleContentId(long circleContentId) {
                this.circleContentId = circleContentId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public long getHomeCircleContentId() {
                return homeCircleContentId;
            }

            public void setHomeCircleContentId(long homeCircleContentId) {
                this.homeCircleContentId = homeCircleContentId;
            }

            public boolean isIsDel() {
                return isDel;
            }

            public void setIsDel(boolean isDel) {
                this.isDel = isDel;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                // Calls CircleContentBean.toString for the nested entry. What is printed for
                // goodsSimples therefore depends on whether getGoodsSimples was called before.
                return "HomeCircleContentsBean{" +
                        "circleContent=" + circleContent +
                        ", circleContentId=" + circleContentId +
                        ", createTime='" + createTime + '\'' +
                        ", homeCircleContentId=" + homeCircleContentId +
                        ", isDel=" + isDel +
                        ", updateTime='" + updateTime + '\'' +
                        '}';
            }

            /**
             * Holds one circle entry with its author, counters, content body, attached goods and
             * labels. Every counter is a primitive int, so an unset counter reads 0.
             */
            public static class CircleContentBean {

                private AccountInfoSimpleBean accountInfoSimple;
                private long circleContentId;
                private CircleSimpleBean circleSimple;
                private int commentNum;
                private ContentBean content;
                /**
                 * An int counter like the others; no check stops it from being set to a negative
                 * value.
                 */
                private int gratuityMoney;
                private int gratuityNum;
                private int likeNum;
                private int seeNum;
                private int type;
                /**
                 * Can be null until first read. getGoodsSimples replaces null with an empty list.
                 */
                private List<GoodsSimplesBean> goodsSimples;
                /**
                 * Unlike goodsSimples, it gets no default, so getLabelList returns null when the
                 * list was never set.
                 */
                private List<String> labelList;

                public List<String> getLabelList() {
                    return labelList;
                }

                public void setLabelList(List<String> labelList) {
                    this.labelList = labelList;
                }

                public AccountInfoSimpleBean getAccountInfoSimple() {
                    return accountInfoSimple;
                }

                public void setAccountInfoSimple(AccountInfoSimpleBean accountInfoSimple) {
                    this.accountInfoSimple = accountInfoSimple;
                }

                public long getCircleContentId() {
                    return circleContentId;
                }

                public void setCircleContentId(long circleContentId) {
                    this.circleContentId = circleContentId;
                }

                public CircleSimpleBean getCircleSimple() {
                    return circleSimple;
                }

                public void setCircleSimple(CircleSimpleBean circleSimple) {
                    this.circleSimple = circleSimple;
                }

                public int getCommentNum() {
                    return commentNum;
                }

                public void setCommentNum(int commentNum) {
                    this.commentNum = commentNum;
                }

                public ContentBean getContent() {
                    return content;
                }

                public void setContent(ContentBean content) {
                    this.content = content;
                }

                public int getGratuityMoney() {
                    return gratuityMoney;
                }

                public void setGratuityMoney(int gratuityMoney) {
                    this.gratuityMoney = gratuityMoney;
                }

                public int getGratuityNum() {
                    return gratuityNum;
                }

                public void setGratuityNum(int gratuityNum) {
                    this.gratuityNum = gratuityNum;
                }

                public int getLikeNum() {
                    return likeNum;
                }

                public void setLikeNum(int likeNum) {
                    this.likeNum = likeNum;
                }

                public int getSeeNum() {
                    return seeNum;
                }

                public void setSeeNum(int seeNum) {
                    this.seeNum = seeNum;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }


                /**
                 * Lazily creates the list. On the first call with a null field it stores a new
                 * empty ArrayList and returns it, and later calls return that same list. For
                 * example, on an entry with no goods, getGoodsSimples().size() is 0 and the field
                 * is no longer null. Items added to the returned list then belong to this bean.
                 */
                public List<GoodsSimplesBean> getGoodsSimples() {
                    if (goodsSimples == null) {
                        goodsSimples = new ArrayList<>();
                    }
                    return goodsSimples;
                }

                /**
                 * Stores the given reference as is. Passing null clears the list, and the next
                 * getGoodsSimples call creates a fresh empty one.
                 */
                public void setGoodsSimples(List<GoodsSimplesBean> goodsSimples) {
                    this.goodsSimples = goodsSimples;
                }

                @Override
                public String toString() {
                    // Reads the goodsSimples field directly, not through the getter, so it prints
                    // goodsSimples=null until getGoodsSimples has been called and goodsSimples=[]
                    // after that call on an empty entry.
                    return "CircleContentBean{" +
                            "accountInfoSimple=" + accountInfoSimple +
                            ", circleContentId=" + circleContentId +
                            ", circleSimple=" + circleSimple +
                            ", commentNum=" + commentNum +
                            ", content=" + content +
                            ", gratuityMoney=" + gratuityMoney +
                            ", gratuityNum=" + gratuityNum +
                            ", likeNum=" + likeNum +
                            ", seeNum=" + seeNum +
                            ", type=" + type +
                            ", goodsSimples=" + goodsSimples +
                            '}';
                }

                /**
                 * Author details for a circle entry. The id is a long and gender is an int, each
                 * stored with no range check.
                 */
                public static class AccountInfoSimpleBean {

                    private long accountId;
                    private String avatar;
                    /**
                     * Any int is accepted. No set of allowed values is defined in this class.
                     */
                    private int gender;
                    private String nickName;

                    public long getAccountId() {
                        return accountId;
                    }

                    public void setAccountId(long accountId) {
                        this.accountId = accountId;
                    }

                    public String getAvatar() {
                        return avatar;
                    }

                    public void setAvatar(String avatar) {
                        this.avatar = avatar;
                    }

                    public int getGender() {
                        return gender;
                    }

                    public void setGender(int gender) {
                        this.gender = gender;
                    }

                    public String getNickName() {
                        return nickName;
                    }

                    public void setNickName(String nickName) {
                        this.nickName = nickName;
                    }
                }


                public static class CircleSimpleBean {
                }

                /**
                 * Text and image fields plus an ordered list of body parts. The getters return
                 * each field unchanged, including null.
                 */
                public static class ContentBean {

                    private String coverImage;
                    private String describe;
                    private String title;
                    /**
                     * List order is the order in which the body parts were set; no getter here
                     * reorders or copies them.
                     */
                    private List<ArticleBodyBean> articleBody;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getDescribe() {
                        return describe;
                    }

                    public void setDescribe(String describe) {
                        this.describe = describe;
                    }

                    public String getCoverImage() {
                        return coverImage;
                    }

                    public void setCoverImage(String coverImage) {
                        this.coverImage = coverImage;
                    }

                    public List<ArticleBodyBean> getArticleBody() {
                        return articleBody;
                    }

                    public void setArticleBody(List<ArticleBodyBean> articleBody) {
                        this.articleBody = articleBody;
                    }


                    /**
                     * Each body part pairs an int type with a String held in the field contenet.
                     * The getter and setter names follow that spelling, so any code that matches
                     * properties by name must use contenet.
                     */
                    public static class ArticleBodyBean {
                        private String contenet;

                        /**
                         * An int tag with no mapping defined in this class. A value of 0 can mean
                         * either unset or a real 0.
                         */
                        private int type;

                        public int getType() {
                            return type;
                        }

                        public void setType(int type) {
                            this.type = type;
                        }

                        public String getContenet() {
                            return contenet;
                        }

                        public void setContenet(String contenet) {
                            this.contenet = contenet;
                        }
                    }
                }

                /**
                 * Same shape as ShopGoodsSimple1Bean except that shopGoodsId is a long. The
                 * classes cannot be assigned to one another.
                 */
                public static class GoodsSimplesBean {

                    private String homeImg;
                    private String name;
                    private int priceFen;
                    private int priceOriginalHigh;
                    private int priceOriginalLow;
                    /**
                     * A long here, while HomePromoteBean, ShopGoodsSimple1Bean and
                     * HomelimitedGoodsBean hold their goods ids as int. Ids above
                     * Integer.MAX_VALUE fit here but not in those.
                     */
                    private long shopGoodsId;

                    public String getHomeImg() {
                        return homeImg;
                    }

                    public void setHomeImg(String homeImg) {
                        this.homeImg = homeImg;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getPriceFen() {
                        return priceFen;
                    }

                    public void setPriceFen(int priceFen) {
                        this.priceFen = priceFen;
                    }

                    public int getPriceOriginalHigh() {
                        return priceOriginalHigh;
                    }

                    public void setPriceOriginalHigh(int priceOriginalHigh) {
                        this.priceOriginalHigh = priceOriginalHigh;
                    }

                    public int getPriceOriginalLow() {
                        return priceOriginalLow;
                    }

                    public void setPriceOriginalLow(int priceOriginalLow) {
                        this.priceOriginalLow = priceOriginalLow;
                    }

                    public long getShopGoodsId() {
                        return shopGoodsId;
                    }

                    public void setShopGoodsId(long shopGoodsId) {
                        this.shopGoodsId = shopGoodsId;
                    }

                    @Override
                    public String toString() {
                        // Prints all six fields in declaration order, quoting only homeImg and
                        // name.
                        return "GoodsSimplesBean{" +
                                "homeImg='" + homeImg + '\'' +
                                ", name='" + name + '\'' +
                                ", priceFen=" + priceFen +
                                ", priceOriginalHigh=" + priceOriginalHigh +
                                ", priceOriginalLow=" + priceOriginalLow +
                                ", shopGoodsId=" + shopGoodsId +
                                '}';
                    }
                }


            }
        }

        /**
         * One menu entry with an int id, an image string, an int num and the usual flag and time
         * strings. All values are stored as given.
         */
        public static class HomeMmenusBean {

            private String createTime;
            /**
             * Primitive int, so an entry whose id was never set reads 0.
             */
            private int homeMenuId;
            private String image;
            private boolean isDel;
            /**
             * Stored as given, with no range check, so negative values pass through unchanged.
             */
            private int num;
            private String updateTime;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getHomeMenuId() {
                return homeMenuId;
            }

            public void setHomeMenuId(int homeMenuId) {
                this.homeMenuId = homeMenuId;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * Follows the same isIsDel naming as the other beans, returning false by default.
             */
            public boolean isIsDel() {
                return isDel;
            }

            public void setIsDel(boolean isDel) {
                this.isDel = isDel;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                // Quotes the string fields and prints num and homeMenuId as plain numbers, for
                // example num=0 when unset.
                return "HomeMmenusBean{" +
                        "createTime='" + createTime + '\'' +
                        ", homeMenuId=" + homeMenuId +
                        ", image='" + image + '\'' +
                        ", isDel=" + isDel +
                        ", num=" + num +
                        ", updateTime='" + updateTime + '\'' +
                        '}';
            }
        }

        /**
         * One limited-time goods entry. startTime and endTime are kept as plain Strings and are
         * never parsed or compared here, so any check that the start comes before the end must be
         * done by the code that reads them.
         */
        public static class HomelimitedGoodsBean {

            private String createTime;
            /**
             * Stored as text exactly as received. No format is enforced by this class.
             */
            private String endTime;
            private GoodsSimpleBean goodsSimple;
            private int homeLimitedId;
            private String image;
            /**
             * A second primitive flag next to isDel. Both default to false, and their getters are
             * isIsAudit and isIsDel.
             */
            private boolean isAudit;
            private boolean isDel;
            private ReserveBean reserve;
            /**
             * A plain int id kept separate from goodsSimple; setting one does not update the
             * other.
             */
            private int shopGoodsId;
            private String startTime;
            private String updateTime;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public GoodsSimpleBean getGoodsSimple() {
                return goodsSimple;
            }

            public void setGoodsSimple(GoodsSimpleBean goodsSimple) {
                this.goodsSimple = goodsSimple;
            }

            public int getHomeLimitedId() {
                return homeLimitedId;
            }

            public void setHomeLimitedId(int homeLimitedId) {
                this.homeLimitedId = homeLimitedId;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * The getter name doubles the "is" prefix because the field is named isAudit.
             */
            public boolean isIsAudit() {
                return isAudit;
            }

            public void setIsAudit(boolean isAudit) {
                this.isAudit = isAudit;
            }

            public boolean isIsDel() {
                return isDel;
            }

            public void setIsDel(boolean isDel) {
                this.isDel = isDel;
            }

            public ReserveBean getReserve() {
                return reserve;
            }

            public void setReserve(ReserveBean reserve) {
                this.reserve = reserve;
            }

            public int getShopGoodsId() {
                return shopGoodsId;
            }

            public void setShopGoodsId(int shopGoodsId) {
                this.shopGoodsId = shopGoodsId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                // Prints every field in declaration order. The nested goodsSimple and reserve
                // values print through their own toString, or as null when unset.
                return "HomelimitedGoodsBean{" +
                        "createTime='" + createTime + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", goodsSimple=" + goodsSimple +
                        ", homeLimitedId=" + homeLimitedId +
                        ", image='" + image + '\'' +
                        ", isAudit=" + isAudit +
                        ", isDel=" + isDel +
                        ", reserve=" + reserve +
                        ", shopGoodsId=" + shopGoodsId +
                        ", startTime='" + startTime + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        '}';
            }

            public static class GoodsSimpleBean {
            }

            public static class ReserveBean {
            }
        }
    }
}
