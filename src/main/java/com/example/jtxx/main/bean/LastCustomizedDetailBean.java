package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;
import com.example.jtxx.product.bean.ProductDetailBean;

import java.util.List;

/**
 * Reply of the last customization a user saved for a demand template: its rows with their values.
 */
public class LastCustomizedDetailBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends ProductDetailBean.ResultBean.ShopGoodsCustomizedDemandBean.CustomizedDemandDetailsBean {

        private long accountCustomizedDemandId;

        public long getAccountCustomizedDemandId() {
            return accountCustomizedDemandId;
        }
    }
}
