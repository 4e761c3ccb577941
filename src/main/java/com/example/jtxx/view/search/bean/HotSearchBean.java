/*
 * Reply shape holding the hot keywords; each item carries only its keyword, which
 * MainHotSearchAdapter displays.
 */
package com.example.jtxx.view.search.bean;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotSearchBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
