/*
 * Reply shape for a shop search: the result object wraps the shop list, whose items reuse the shop
 * list reply type.
 */
package com.example.jtxx.view.search.bean;

import com.example.jtxx.classification.bean.ShopListBean;

import java.util.List;

/**
 * 搜索结果：店铺
 */
public class ShopSearchBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ShopListBean.ResultBean> shop;

        public List<ShopListBean.ResultBean> getShop() {
            return shop;
        }
    }
}
