package com.example.jtxx.shoppingbag.bean;

import com.example.jtxx.BaseBean;

/**
 * 默认收货地址 (result is null when the account has none)
 */
public class DefAddressBean extends BaseBean {
    private AddresBean.ResultBean result;

    public AddresBean.ResultBean getResult() {
        return result;
    }
    public void setResult(AddresBean.ResultBean result) {
        this.result = result;
    }
}
