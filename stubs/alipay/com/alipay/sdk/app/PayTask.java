// Stand-in for the Alipay payment SDK (billing, replaced): every payment answers unpaid unless a test sets the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // "9000" means paid; "6001" means the user did not complete the payment.
    private static final String UNPAID = "6001";

    private static String sNextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next payV2 call answers with this resultStatus (e.g. "9000" for paid),
     * then answers go back to unpaid. The app never calls this.
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    /**
     * Ignores orderInfo and showLoading and opens no payment page, unlike Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String resultStatus;
        synchronized (PayTask.class) {
            resultStatus = sNextResultStatus != null ? sNextResultStatus : UNPAID;
            sNextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
