package com.example.jtxx.test;

/**
 * 添加商品请求: one SKU group, keyed by "$specId:valueId$" per spec.
 */
public class Req_0_ShopGoodsSkuGroup {
    private int price;
    private int priceFen;
    private int stock;
    private String group;

    public Req_0_ShopGoodsSkuGroup(int price, int priceFen, int stock, String group) {
        this.price = price;
        this.priceFen = priceFen;
        this.stock = stock;
        this.group = group;
    }
}
