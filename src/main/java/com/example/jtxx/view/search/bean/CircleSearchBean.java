/*
 * Reply shape for a circle search: the result object wraps the circle list, whose items reuse the
 * circle list item type.
 */
package com.example.jtxx.view.search.bean;

import com.example.jtxx.circle.bean.CirlieListBean;

import java.util.List;

/**
 * 搜索结果：圈子
 */
public class CircleSearchBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CirlieListBean.ResultBean> circle;

        public List<CirlieListBean.ResultBean> getCircle() {
            return circle;
        }
    }
}
