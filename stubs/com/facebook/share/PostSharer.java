// Stand-in for the Facebook SDK's share dialogs (AAR only): a post is logged and always succeeds.
package com.facebook.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.FacebookCallback;

/**
 * Records the post as a Log line and answers onSuccess on the calling thread.
 */
public class PostSharer {
    private static final String TAG = "PostSharer";

    public static void shareLink(Activity activity, String link, FacebookCallback<Sharer.Result> callback) {
        Log.i(TAG, "shareLink " + link);
        callback.onSuccess(new Sharer.Result());
    }

    public static void sharePhoto(Activity activity, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        Log.i(TAG, "sharePhoto " + bitmap.getWidth() + "x" + bitmap.getHeight());
        callback.onSuccess(new Sharer.Result());
    }
}
