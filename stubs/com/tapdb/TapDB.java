// Stand-in for the TapDB analytics SDK (not served as a jar): each charge is one Log line.
package com.tapdb;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TapDB {
    /**
     * Logs "onChargeSuccess " and the five values as one JSON line, with tag "TapDB".
     */
    public static void onChargeSuccess(String orderId, String productId, long amount,
                                       String currency, String payment) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId)
                    .put("productId", productId)
                    .put("amount", amount)
                    .put("currency", currency)
                    .put("payment", payment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("TapDB", "onChargeSuccess " + json);
    }
}
