// Stand-in for the Alipay SDK's PayTask (billing). It never charges: every payV2 answers unpaid
// (6001, cancelled by the user) unless a test's own call to setNextResultStatus chose the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    private static volatile String next = "6001";

    public PayTask(Activity activity) {
    }

    public static void setNextResultStatus(String status) {
        next = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Only resultStatus is set here; Alipay's payV2 also returns result and memo.
        Map<String, String> result = Collections.singletonMap("resultStatus", next);
        next = "6001";
        return result;
    }
}
