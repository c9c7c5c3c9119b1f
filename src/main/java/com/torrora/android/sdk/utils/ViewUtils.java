/*
 * Two static view helpers: one puts the agreement string resource into a text view, and the other
 * tells from the current resource configuration whether the screen is in landscape.
 */
package com.torrora.android.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

import com.torrora.android.sdk.R;

public class ViewUtils {

    /**
     * Shows the agreement line in the given view; a null view is ignored.
     */
    public static void setAgreementText(Activity activity, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setText(activity.getString(R.string.sdk_agreement_content));
    }

    public static boolean isLandscape(Context context) {
        // Only ORIENTATION_LANDSCAPE returns true; portrait and undefined orientations both count
        // as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
