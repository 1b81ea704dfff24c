// Plain stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no billing here, every order comes back unpaid (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Ignores its arguments; the real call opens Alipay checkout.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "not available");
        result.put("result", "");
        return result;
    }
}
