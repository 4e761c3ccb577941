/*
 * Describes a home-page response as a tree of mutable beans: a top object with an int code, a
 * message and a ResultBean holding one promote block and lists of banners, circle contents, menus
 * and limited goods. Getters return the stored reference and setters replace it unchecked, so
 * callers share the lists they pass in or read back. All nested classes are static, so each can be
 * built without an enclosing instance. Classes that define toString print their own fields and
 * call their children's toString, so one call at the top dumps the tree as far as those methods
 * reach.
 */
package com.example.jtxx.main.bean;

import java.util.List;

/**
 * Fields start at Java defaults: code reads 0, and msg and result read null until their setters
 * run.
 */
public class HomePageBean {

    /**
     * Primitive, so a response that never set it and one that set it to 0 look the same; nothing
     * in this class gives any value a meaning.
     */
    private int code;
    private String msg;
    /**
     * Null on a fresh instance, so getResult().getBanners() throws NullPointerException at the
     * first step unless setResult ran before.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    /**
     * Stores any int as is, negatives included; there is no check against a list of known codes.
     */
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
        // msg is wrapped in single quotes, and a null msg prints as 'null' because string
        // concatenation turns null into that text; result expands through ResultBean.toString.
        // Example: code 200, msg "ok" and result null give HomeBean{code=200, msg='ok',
        // result=null}.
        return "HomeBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Any of its five references may be null; no getter substitutes an empty list, so code that
     * loops over a section must check for null first.
     */
    public static class ResultBean {

        private HomePromoteBean homePromote;
        /**
         * Kept in the order of the list handed to the setter; nothing sorts or removes duplicates,
         * so two entries with the same bannerId both stay.
         */
        private List<BannersBean> banners;
        private List<HomeCircleContentsBean> homeCircleContents;
        private List<HomeMmenusBean> homeMmenus;
        private List<HomelimitedGoodsBean> homelimitedGoods;

        public HomePromoteBean getHomePromote() {
            return homePromote;
        }

        /**
         * Replaces the reference outright; passing null clears the promote block, and the old
         * object lives on wherever else it is held.
         */
        public void setHomePromote(HomePromoteBean homePromote) {
            this.homePromote = homePromote;
        }

        /**
         * Returns the field itself, not a copy: adding to the returned list changes this bean, and
         * a later setBanners swaps the reference without touching the old list.
         */
        public List<BannersBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        public List<HomeCircleContentsBean> getHomeCircleContents() {
            return homeCircleContents;
        }

        /**
         * Replaces the whole list reference; there is no method that appends or merges, so adding
         * one more item means changing the list from getHomeCircleContents or building a new list.
         */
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

        /**
         * Stores the caller's list itself, so later changes the caller makes to that list show
         * through getHomelimitedGoods.
         */
        public void setHomelimitedGoods(List<HomelimitedGoodsBean> homelimitedGoods) {
            this.homelimitedGoods = homelimitedGoods;
        }

        @Override
        public String toString() {
            // Lists print through their own toString, which for the standard List implementations
            // puts square brackets around each element's text, e.g. banners=[BannersBean{...},
            // BannersBean{...}]; an empty list prints [] and a null one prints null.
            return "ResultBean{" +
                    "homePromote=" + homePromote +
                    ", banners=" + banners +
                    ", homeCircleContents=" + homeCircleContents +
                    ", homeMmenus=" + homeMmenus +
                    ", homelimitedGoods=" + homelimitedGoods +
                    '}';
        }

        /**
         * Holds two goods slots: shopGoodsId1 and shopGoodsId2 sit beside two nested beans that
         * each carry their own shopGoodsId, and nothing here keeps these pairs equal, so code
         * reading both cannot assume they match.
         */
        public static class HomePromoteBean {

            /**
             * Times are raw strings with no parsing or format check; sorting them as text matches
             * time order only if every value uses the same fixed-width layout.
             */
            private String createTime;
            private String hint;
            private int homePromoteId;
            /**
             * Primitive flag, false both when unset and when set false; its accessors are isIsDel
             * and setIsDel.
             */
            private boolean isDel;
            /**
             * These ids are int, while the circle beans use long ids; moving a long id into one of
             * these needs a cast that keeps only the low 32 bits, so 4294967297L becomes 1.
             */
            private int shopGoodsId1;
            private int shopGoodsId2;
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

            /**
             * May be null even when shopGoodsId1 is non-zero, since the two are set separately.
             */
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


            /**
             * Has the same six fields as ShopGoodsSimple2Bean and GoodsSimplesBean but is a
             * separate type with no shared parent or interface, so a helper written for one does
             * not accept the others.
             */
            public static class ShopGoodsSimple1Bean {

                private String homeImg;
                private String name;
                /**
                 * Prices are ints, so the largest value is 2147483647; nothing here does
                 * arithmetic, but a caller totalling many of them in int can overflow and may need
                 * long.
                 */
                private int priceFen;
                private int priceOriginalHigh;
                /**
                 * Low and high are two separate ints; no code here requires priceOriginalLow to be
                 * at most priceOriginalHigh, so a range built from them may come out reversed.
                 */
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

                @Override
                public String toString() {
                    // Strings are quoted and ints bare: homeImg null, name "Tea", priceFen 1990,
                    // both original prices 0 and shopGoodsId 7 give
                    // ShopGoodsSimple1Bean{homeImg='null', name='Tea', priceFen=1990,
                    // priceOriginalHigh=0, priceOriginalLow=0, shopGoodsId=7}.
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
             * Declares no toString, so where HomePromoteBean prints it the text is Object's
             * default class name, @ and hex hash code rather than its fields.
             */
            public static class ShopGoodsSimple2Bean {

                private String homeImg;
                private String name;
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

            @Override
            public String toString() {
                // Unset ints print as 0 and unset strings as 'null', so this text cannot tell a
                // missing id from an id of 0.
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
        }

        /**
         * Carries clickType beside two payload fields, one int and one String; nothing here links
         * a clickType value to either payload, so both are stored whatever the type.
         */
        public static class BannersBean {

            private int bannerId;
            private int clickContentInt;
            private String clickContentStr;
            private int clickType;
            private String createTime;
            private String image;
            private boolean isDel;
            /**
             * Unconstrained int; this class defines no constants for it, and it is separate from
             * clickType.
             */
            private int type;
            private String updateTime;

            public int getBannerId() {
                return bannerId;
            }

            public void setBannerId(int bannerId) {
                this.bannerId = bannerId;
            }

            public int getClickContentInt() {
                return clickContentInt;
            }

            public void setClickContentInt(int clickContentInt) {
                this.clickContentInt = clickContentInt;
            }

            public String getClickContentStr() {
                return clickContentStr;
            }

            /**
             * Accepts null or empty text; neither is checked against clickType.
             */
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
                // The four strings are quoted and the ints and isDel are printed bare, e.g.
                // bannerId=3, clickType=1, isDel=false.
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
         * circleContentId appears both here and inside circleContent as two independent longs;
         * setting one never updates the other.
         */
        public static class HomeCircleContentsBean {

            private CircleContentBean circleContent;
            private long circleContentId;
            private String createTime;
            /**
             * Is a long like circleContentId, so ids above 2147483647 fit here though they would
             * not fit the int ids elsewhere in this file.
             */
            private long homeCircleContentId;
            private boolean isDel;
            private String updateTime;

            /**
             * Returns null on a fresh instance, so chains such as
             * getCircleContent().getContent().getImage() need a null check at each step.
             */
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
                // Expands circleContent through CircleContentBean.toString, so one call also
                // prints that bean's counters and goods list.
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
             * Carries an author summary, an empty circleSimple object, a content body, five int
             * figures, a type code and two lists, one of label strings and one of goods.
             */
            public static class CircleContentBean {

                private AccountInfoSimpleBean accountInfoSimple;
                private long circleContentId;
                private CircleSimpleBean circleSimple;
                /**
                 * Figures are plain ints set from outside, and no increment method exists, so
                 * bumping one means writing the new total: setCommentNum(getCommentNum() + 1)
                 * turns 4 into 5.
                 */
                private int commentNum;
                private ContentBean content;
                private int gratuityMoney;
                private int gratuityNum;
                private int likeNum;
                private int seeNum;
                /**
                 * Plain int with no named values in this class; unset reads 0.
                 */
                private int type;
                /**
                 * May be null, empty or hold repeated strings; the setter stores the given list as
                 * is.
                 */
                private List<String> labelList;
                /**
                 * Separate from content.goodsIds; nothing checks that the two lists agree in
                 * length, order or ids.
                 */
                private List<GoodsSimplesBean> goodsSimples;

                public List<String> getLabelList() {
                    return labelList;
                }

                /**
                 * No copy is made, so clearing the passed list afterwards also empties this bean's
                 * labels.
                 */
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
                 * Returns the live list, or null if never set; callers adding to it change this
                 * bean.
                 */
                public List<GoodsSimplesBean> getGoodsSimples() {
                    return goodsSimples;
                }

                public void setGoodsSimples(List<GoodsSimplesBean> goodsSimples) {
                    this.goodsSimples = goodsSimples;
                }


                /**
                 * Declares no toString, so the enclosing CircleContentBean dump shows it as class
                 * name and hash code; accountId is long while gender is int.
                 */
                public static class AccountInfoSimpleBean {

                    private long accountId;
                    private String avatar;
                    /**
                     * No values are defined for it here; an unset gender reads 0.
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

                /**
                 * Declares no fields or methods, so circleSimple can only be null or an instance
                 * holding no data.
                 */
                public static class CircleSimpleBean {
                }

                /**
                 * Declares no toString, so CircleContentBean's dump shows it in Object's default
                 * form rather than its text.
                 */
                public static class ContentBean {

                    private String image;
                    private String content;
                    /**
                     * Holds boxed Long elements, so matching one against the int shopGoodsId of a
                     * goods bean needs a numeric compare such as id.longValue() ==
                     * g.getShopGoodsId(), because Long.valueOf(5).equals(Integer.valueOf(5)) is
                     * false; a null element throws NullPointerException on unboxing.
                     */
                    private List<Long> goodsIds;

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public List<Long> getGoodsIds() {
                        return goodsIds;
                    }

                    public void setGoodsIds(List<Long> goodsIds) {
                        this.goodsIds = goodsIds;
                    }
                }

                /**
                 * Has the same shape as the two promote goods beans; its shopGoodsId is an int
                 * even though content.goodsIds holds Long values.
                 */
                public static class GoodsSimplesBean {

                    private String homeImg;
                    private String name;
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

                    @Override
                    public String toString() {
                        // Uses the same quoted-string, bare-int layout as
                        // ShopGoodsSimple1Bean.toString, so text from the two differs only in the
                        // class label.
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

                @Override
                public String toString() {
                    // goodsSimples prints as a bracketed list of GoodsSimplesBean texts, while
                    // accountInfoSimple, circleSimple and content fall back to Object's default
                    // form since their classes declare no toString.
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
            }
        }

        /**
         * A menu entry made of an int id, an image string, an int num, the isDel flag and two time
         * strings.
         */
        public static class HomeMmenusBean {

            private String createTime;
            private int homeMenuId;
            private String image;
            private boolean isDel;
            /**
             * Any int, negatives included; nothing here limits it or orders the menu list by it.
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
                // Strings are quoted and ints and isDel are bare, e.g.
                // HomeMmenusBean{createTime='null', homeMenuId=2, image='null', isDel=false,
                // num=0, updateTime='null'} for a bean with only homeMenuId set to 2.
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
         * A goods entry bounded by startTime and endTime, with isAudit and isDel flags, an int
         * shopGoodsId and two nested objects whose classes hold no fields.
         */
        public static class HomelimitedGoodsBean {

            private String createTime;
            /**
             * Stored as text; nothing checks that it falls after startTime or decides whether the
             * entry is current, so any such test must parse both strings first.
             */
            private String endTime;
            /**
             * Typed as the empty GoodsSimpleBean, so it carries no goods data; the goods are named
             * here only by shopGoodsId.
             */
            private GoodsSimpleBean goodsSimple;
            private int homeLimitedId;
            private String image;
            /**
             * Independent of isDel; all four true/false combinations can be stored, and both
             * default to false.
             */
            private boolean isAudit;
            private boolean isDel;
            private ReserveBean reserve;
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

            /**
             * Raw text exactly as set, with no trimming or parsing.
             */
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
                // goodsSimple and reserve print in Object's default form because their classes
                // declare no toString; a null one prints null.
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

            /**
             * Has no fields, and is a different type from the GoodsSimplesBean under
             * CircleContentBean despite the similar name, so the two are not interchangeable.
             */
            public static class GoodsSimpleBean {
            }

            /**
             * Has no fields, so reserve is either null or an empty instance.
             */
            public static class ReserveBean {
            }
        }
    }
}
