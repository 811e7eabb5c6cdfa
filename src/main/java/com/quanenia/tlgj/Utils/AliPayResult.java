/*
 * Keeps only the status value from a raw payment result string.
 */
package com.quanenia.tlgj.Utils;

/**
 * 支付宝支付结果：解析 resultStatus={9000};result={...};memo={...}
 */
public class AliPayResult {

    private String resultStatus = "";

    public AliPayResult(String rawResult) {
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus={")) {
                // For "resultStatus={9000};memo={}" this gives "9000". Without that field the
                // status stays "", and if the field appears twice the later one wins.
                resultStatus = param.substring("resultStatus={".length(), param.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
