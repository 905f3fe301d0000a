/*
 * Stand-in for Alipay's PayTask (not the real SDK). Paying would go to Alipay's servers, so
 * nothing is paid and nothing leaves the machine: payV2 answers as if the user had cancelled
 * (resultStatus 6001; only 9000 means paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
