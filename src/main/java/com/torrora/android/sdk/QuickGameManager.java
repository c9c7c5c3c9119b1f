package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.facebook.FacebookCallback;
import com.facebook.share.PostSharer;
import com.facebook.share.Sharer;
import com.tapdb.TapDB;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.billing.StoreBilling;
import com.torrora.android.sdk.listener.IAdjustListener;
import com.torrora.android.sdk.login.LoginActivity;
import com.torrora.android.sdk.manager.LoginManager;
import com.torrora.android.sdk.model.QGUserHolder;

import java.util.List;

/**
 * Entry point of the QuickGame SDK: init, login, logout, payment, role reports, Adjust events,
 * TapDB charges and Facebook sharing. Results reach the game through the SDKCallback given to
 * init.
 */
public class QuickGameManager {
    private static QuickGameManager instance;
    private Activity activity;
    private SDKServersCallback serversCallback;
    private SDKCallback callback;
    // The signed-in user, null before login and after logout.
    private QGUserData user;

    public static QuickGameManager getInstance() {
        if (instance == null) {
            instance = new QuickGameManager();
        }
        return instance;
    }

    public interface SDKCallback {
        void onInitFinished(boolean isSuccessful, String errorMsg);

        /**
         * holder's state code 1 means success; on failure user is null.
         */
        void onLoginFinished(QGUserData user, QGUserHolder holder);

        void onLogout();

        void onGooglePlaySub(String token, String productId, boolean isSuccess, boolean autoRenewing);
    }

    public interface QGPaymentCallback {
        void onPayCancel(String productOrderId, String sdkOrderId, String message);

        void onPayFailed(String productOrderId, String sdkOrderId, String message);

        void onPaySuccess(String productOrderId, String sdkOrderId, String goodsId, String purchaseToken);
    }

    /**
     * Keeps the activity and starts Adjust; every attribution it reports goes to the listener.
     */
    public void onCreate(Activity activity, final IAdjustListener listener) {
        this.activity = activity;
        AdjustConfig config = new AdjustConfig(activity, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                listener.onAttributionChanged(attribution);
            }
        });
        Adjust.onCreate(config);
    }

    public void setServersCallback(SDKServersCallback serversCallback) {
        this.serversCallback = serversCallback;
    }

    /**
     * Fails with "no server" when the servers callback is missing or gives no server. The result
     * is always posted to the main looper, never answered during this call.
     */
    public void init(Activity activity, String productCode, final SDKCallback callback) {
        this.callback = callback;
        List<String> servers = serversCallback == null ? null : serversCallback.getServers();
        final boolean success = servers != null && !servers.isEmpty();
        if (success) {
            LoginManager.INSTANCE.setInitInfo(SdkServer.init(productCode));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitFinished(success, success ? null : "no server");
            }
        });
    }

    /**
     * Opens the login screen; it reports back through loginFinished.
     */
    public void login(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Called by the login screen when it is done: keeps the user (null on failure) and passes both
     * on to the SDKCallback.
     */
    public void loginFinished(QGUserData user, QGUserHolder holder) {
        this.user = user;
        if (callback != null) {
            callback.onLoginFinished(user, holder);
        }
    }

    public void logout(Activity activity) {
        user = null;
        if (callback != null) {
            callback.onLogout();
        }
    }

    /**
     * Creates the order on the SDK server, then hands it to the store, which answers through the
     * callback.
     */
    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo,
                    QGPaymentCallback callback) {
        String sdkOrderId = SdkServer.createOrder(orderInfo, roleInfo);
        StoreBilling.purchase(activity, orderInfo.getProductOrderId(), sdkOrderId, callback);
    }

    public void submitRoleInfo(String uid, QGRoleInfo roleInfo) {
        SdkServer.submitRole(uid, roleInfo);
    }

    public void trackAdjustEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    public void tapDBPaySuccess(String orderId, String productId, int money, String currency,
                                String extra) {
        TapDB.onChargeSuccess(orderId, productId, money, currency, extra);
    }

    public void facebookSharePost(Activity activity, String link,
                                  FacebookCallback<Sharer.Result> callback) {
        PostSharer.shareLink(activity, link, callback);
    }

    public void facebookShareBitmap(Activity activity, Bitmap bitmap,
                                    FacebookCallback<Sharer.Result> callback) {
        PostSharer.sharePhoto(activity, bitmap, callback);
    }

    /**
     * Reads the kept activity's resources, so it needs onCreate first.
     */
    public String getChannelId() {
        return activity.getString(R.string.sdk_channel_id);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
        Adjust.onResume();
    }

    public void onPause(Activity activity) {
        Adjust.onPause();
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        this.activity = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }
}
