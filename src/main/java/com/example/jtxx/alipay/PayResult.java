/*
 * Pulls resultStatus out of the raw pay result string and ignores the other fields.
 */
package com.example.jtxx.alipay;

/**
 * 支付宝支付结果: parses "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                // For resultStatus={9000}, the text between ={ and the last } is 9000; if there is
                // no such part, the status stays null.
                resultStatus = resultParam.substring(resultParam.indexOf("={") + 2, resultParam.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
