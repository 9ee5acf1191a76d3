/*
 * Wraps the map an Alipay payment returns and keeps only its resultStatus entry, which is null
 * when the map has no such key.
 */
package com.cyrovia.shunfeng.utils.pay;

import java.util.Map;

/** Alipay's result map; "9000" is paid, "8000" still being confirmed. */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
