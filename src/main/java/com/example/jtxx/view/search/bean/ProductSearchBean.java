/*
 * Reply shape for a product search: the result object wraps the goods list under commodity, each
 * item being the type used when picking product images.
 */
package com.example.jtxx.view.search.bean;

import com.example.jtxx.circle.bean.SelectProductImgBean;

import java.util.List;

/**
 * 搜索结果：商品
 */
public class ProductSearchBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<SelectProductImgBean.SelectProductImgItem> commodity;

        public List<SelectProductImgBean.SelectProductImgItem> getCommodity() {
            return commodity;
        }
    }
}
