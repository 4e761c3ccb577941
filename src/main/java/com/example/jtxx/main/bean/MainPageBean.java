/*
 * Wraps one list of HomeBean.ResultBean.HomeCircleContentsBean items in a result field, read and
 * replaced through one getter and setter.
 */
package com.example.jtxx.main.bean;

import java.util.List;

public class MainPageBean {

    private List<HomeBean.ResultBean.HomeCircleContentsBean> result;

    public List<HomeBean.ResultBean.HomeCircleContentsBean> getResult() {
        return result;
    }

    public void setResult(List<HomeBean.ResultBean.HomeCircleContentsBean> result) {
        this.result = result;
    }
}
