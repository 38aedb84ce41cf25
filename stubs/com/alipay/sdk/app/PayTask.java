// Stand-in for the Alipay SDK class PayTask (billing): every payment answers unpaid unless a test set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** resultStatus 6001: the payment was not made (cancelled). */
    public static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";
    private static volatile String sAnswer = UNPAID;

    public PayTask(Activity activity) {
    }

    /** Blocking like the SDK's call; returns the raw result string the PayResult parser reads. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // orderInfo is ignored and nothing is charged, unlike the Alipay SDK.
        return sAnswer;
    }

    /** For tests only: the answer of later pay calls; null restores UNPAID. */
    public static void setAnswerForTest(String answer) {
        sAnswer = answer == null ? UNPAID : answer;
    }
}
