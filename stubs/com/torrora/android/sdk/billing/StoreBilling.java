// Stand-in for the Google Play store billing (not in this build): every purchase ends unpaid.
package com.torrora.android.sdk.billing;

import android.app.Activity;
import android.util.Log;

import com.torrora.android.sdk.QuickGameManager;

public class StoreBilling {
    /**
     * Logs the purchase and answers onPayFailed with "not paid" at once.
     */
    public static void purchase(Activity activity, String productOrderId, String sdkOrderId,
                                QuickGameManager.QGPaymentCallback callback) {
        Log.i("StoreBilling", "purchase " + productOrderId + " " + sdkOrderId);
        callback.onPayFailed(productOrderId, sdkOrderId, "not paid");
    }
}
