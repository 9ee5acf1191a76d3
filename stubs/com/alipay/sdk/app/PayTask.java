// Stand-in for the Alipay SDK's PayTask (billing). It never charges: every payV2 answers unpaid
// (6001, cancelled by the user) unless a test's own call to setNextResultStatus chose the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final AtomicReference<String> NEXT = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** For tests: the status of the next payV2 only (e.g. "9000" paid, "8000" confirming). */
    public static void setNextResultStatus(String status) {
        NEXT.set(status);
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = NEXT.getAndSet(null);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("memo", status == null ? "用户中途取消" : "");
        return result;
    }
}
