/*
 * Holds the payment reply in one ResultBean whose reqPayType tells the caller which of its two
 * payloads to use; the bean only carries them and acts on neither.
 */
package com.example.jtxx.shoppingbag.bean;

import com.example.jtxx.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * 支付信息: reqPayType 1 carries the signed Alipay order string, 2 the WeChat pay request.
 */
public class PayBean extends BaseBean {
    private ResultBean result;

    public static class ResultBean {
        private int reqPayType;
        private String respAliOrderString;
        private RespWxOrderObjectBean respWxOrderObject;

        /**
         * Every field of the WeChat request is kept as a String, timestamp included, so each can
         * be passed on as received.
         */
        public static class RespWxOrderObjectBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * The JSON key is "package", a reserved word in Java, so Gson's SerializedName maps it
             * onto packageValue; the field can be renamed, but the annotation must keep "package".
             */
            @SerializedName("package")
            private String packageValue;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }

        public int getReqPayType() {
            return reqPayType;
        }

        public String getRespAliOrderString() {
            return respAliOrderString;
        }

        public RespWxOrderObjectBean getRespWxOrderObject() {
            return respWxOrderObject;
        }
    }

    public ResultBean getResult() {
        return result;
    }
}
