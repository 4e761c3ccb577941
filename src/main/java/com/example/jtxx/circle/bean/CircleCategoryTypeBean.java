/*
 * A list of circle categories, each a name with its numeric circleSortsId, alongside BaseBean's
 * code and msg.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Circle categories (GETCIRCLESORTS).
 */
public class CircleCategoryTypeBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private int circleSortsId;

        public String getName() {
            return name;
        }

        public int getCircleSortsId() {
            return circleSortsId;
        }
    }
}
