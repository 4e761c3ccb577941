/*
 * Holds the goods-by-type reply that HuoDongActivity receives in its handler: a status code and
 * message, plus a result carrying the header image key and the list of goods. Every class here is
 * a getter and setter holder with no logic of its own.
 */
package com.example.jtxx.huodong;

import java.util.List;

public class HuoDongBean {

    /**
     * HuoDongActivity does not check code or msg; it reads result straight away.
     */
    private int code;
    private String msg;
    /**
     * When result is null, the activity's getResult().getTypeGoods() throws, and its catch block
     * skips the rest of the update.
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

    /**
     * Payload of the reply: the header image key and the goods shown in the grid.
     */
    public static class ResultBean {

        /**
         * Passed through QiNiuUpImageUtil.getUrl before Glide loads it into the activity's header
         * image view.
         */
        private String typeGoodsTopImageUrl;
        /**
         * Appended in order to the activity's list, so each entry becomes one card at the same
         * index.
         */
        private List<TypeGoodsBean> typeGoods;

        public String getTypeGoodsTopImageUrl() {
            return typeGoodsTopImageUrl;
        }

        public void setTypeGoodsTopImageUrl(String typeGoodsTopImageUrl) {
            this.typeGoodsTopImageUrl = typeGoodsTopImageUrl;
        }

        /**
         * A null return makes the activity's addAll throw, and its catch block only logs that.
         */
        public List<TypeGoodsBean> getTypeGoods() {
            return typeGoods;
        }

        public void setTypeGoods(List<TypeGoodsBean> typeGoods) {
            this.typeGoods = typeGoods;
        }

        /**
         * One goods item. The adapter reads name, about, price_fen and home_img, and the activity
         * reads shop_goods_id when a card is tapped.
         */
        public static class TypeGoodsBean {

            /**
             * Sent as the productID extra to ProductDetailActivity and kept as a long end to end.
             */
            private long shop_goods_id;
            private String describe_pc;
            private String title_img;
            private int state;
            private String describe_phone;
            private int stock;
            private long create_time;
            private int season;
            /**
             * This is a boxed Long while getShop_brand_id returns a primitive long, so the getter
             * throws NullPointerException when this field is null. The setter boxes its long
             * argument.
             */
            private Long shop_brand_id;
            private long shop_id;
            private long update_time;
            private int returned_type;
            private int shop_brand_designer_id;
            /**
             * Shown on the card with a newline appended.
             */
            private String about;
            private int mailing_price_fen;
            /**
             * Image key for the card. The adapter passes it through QiNiuUpImageUtil.getUrl before
             * Glide loads it.
             */
            private String home_img;
            private boolean is_del;
            private String name;
            /**
             * Price in fen as an int, so it tops out at 2147483647. The adapter widens it to long
             * and hands it to AmountUtils.changeF2Y for display.
             */
            private int price_fen;
            private String packing;
            private int type;
            private int shop_goods_mailing_id;
            private int price_original_high;
            private int price_original_low;
            private int shop_goods_sorts_id;

            public String getDescribe_phone() {
                return describe_phone;
            }

            public void setDescribe_phone(String describe_phone) {
                this.describe_phone = describe_phone;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public int getPrice_original_low() {
                return price_original_low;
            }

            public void setPrice_original_low(int price_original_low) {
                this.price_original_low = price_original_low;
            }

            public int getShop_goods_mailing_id() {
                return shop_goods_mailing_id;
            }

            public void setShop_goods_mailing_id(int shop_goods_mailing_id) {
                this.shop_goods_mailing_id = shop_goods_mailing_id;
            }

            public String getAbout() {
                return about;
            }

            public void setAbout(String about) {
                this.about = about;
            }

            /**
             * Returns the id the activity puts into the productID extra.
             */
            public long getShop_goods_id() {
                return shop_goods_id;
            }

            public void setShop_goods_id(long shop_goods_id) {
                this.shop_goods_id = shop_goods_id;
            }


            public String getHome_img() {
                return home_img;
            }

            public void setHome_img(String home_img) {
                this.home_img = home_img;
            }


            /**
             * Read by the adapter as the card price before conversion.
             */
            public int getPrice_fen() {
                return price_fen;
            }

            public void setPrice_fen(int price_fen) {
                this.price_fen = price_fen;
            }

            public String getTitle_img() {
                return title_img;
            }

            public void setTitle_img(String title_img) {
                this.title_img = title_img;
            }

            public int getReturned_type() {
                return returned_type;
            }

            public void setReturned_type(int returned_type) {
                this.returned_type = returned_type;
            }

            public String getPacking() {
                return packing;
            }

            public void setPacking(String packing) {
                this.packing = packing;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getShop_goods_sorts_id() {
                return shop_goods_sorts_id;
            }

            public void setShop_goods_sorts_id(int shop_goods_sorts_id) {
                this.shop_goods_sorts_id = shop_goods_sorts_id;
            }

            /**
             * Unboxes shop_brand_id; see that field for the null case.
             */
            public long getShop_brand_id() {
                return shop_brand_id;
            }

            public void setShop_brand_id(long shop_brand_id) {
                this.shop_brand_id = shop_brand_id;
            }

            public long getShop_id() {
                return shop_id;
            }

            public void setShop_id(long shop_id) {
                this.shop_id = shop_id;
            }

            public long getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(long update_time) {
                this.update_time = update_time;
            }

            public int getShop_brand_designer_id() {
                return shop_brand_designer_id;
            }

            public void setShop_brand_designer_id(int shop_brand_designer_id) {
                this.shop_brand_designer_id = shop_brand_designer_id;
            }

            public int getMailing_price_fen() {
                return mailing_price_fen;
            }

            public void setMailing_price_fen(int mailing_price_fen) {
                this.mailing_price_fen = mailing_price_fen;
            }

            /**
             * Card title in the adapter. A null name leaves the title view empty.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Boolean getter named isIs_del because the field itself is called is_del.
             */
            public boolean isIs_del() {
                return is_del;
            }

            public void setIs_del(boolean is_del) {
                this.is_del = is_del;
            }

            public int getSeason() {
                return season;
            }

            public void setSeason(int season) {
                this.season = season;
            }

            public int getPrice_original_high() {
                return price_original_high;
            }

            public void setPrice_original_high(int price_original_high) {
                this.price_original_high = price_original_high;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public String getDescribe_pc() {
                return describe_pc;
            }

            public void setDescribe_pc(String describe_pc) {
                this.describe_pc = describe_pc;
            }
        }
    }
}
