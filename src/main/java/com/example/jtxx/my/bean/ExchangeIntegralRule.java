package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Rules for exchanging silver (type 1) or copper (type 2) points: the step and its description.
 */
public class ExchangeIntegralRule extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int integralType;
        private int integral;
        private String remark;

        public int getIntegralType() {
            return integralType;
        }

        public int getIntegral() {
            return integral;
        }

        public String getRemark() {
            return remark;
        }
    }
}
