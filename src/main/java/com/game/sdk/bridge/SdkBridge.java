/*
 * Connects the game to the QuickGameManager SDK, an analytics tracker, Facebook sharing and AIHelp
 * support. Outcomes go back through one ResultCallback as an opcode, a code and a JSON string: 1
 * init, 2 login, 3 logout, 7 tracker status, 8 share. onCreate must run first, since it stores the
 * activity and creates the game manager that the lifecycle and action methods use. initWithConfig
 * gets a server list from the config or a CDN loader and calls initSdk. The init result is
 * announced only after SDK init has finished and an attribution network name exists, so both the
 * init callback and the attribution listener call notifyInitState.
 */
package com.game.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.game.sdk.GameHyActivity;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.SDKServersCallback;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.listener.IAdjustListener;
import com.torrora.android.sdk.model.QGUserHolder;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.List;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import org.json.JSONObject;

public class SdkBridge {
    private static SdkBridge instance;
    /**
     * Null until onCreate; every lifecycle forwarder dereferences it, so none of them may be
     * called earlier.
     */
    private QuickGameManager gameManager;
    //保存activity
    private Activity activity;
    //保存初始化结果
    private boolean initSuccess;
    //初始化回调完成标记
    private boolean initDone = false;
    //初始化结果是否已经通知
    private boolean initNotified = false;
    //用户数据
    private QGUserData userData;
    //统计类
    private AnalyticsTracker tracker;
    //adjust 归因渠道
    private String attributionNetwork;
    //adjust初始化完成标记
    private boolean attributionReady;
    //读取中
    private LoadingDialog loadingDialog;
    //服务器地址
    private String serversUrl = "https://cdn.example/android/servers.lua";

    /**
     * No-op default, so events raised before setResultCallback are dropped instead of hitting a
     * null callback.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(int opcode, int code, String result) {
            //nothing
        }
    };

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static SdkBridge getInstance() {
        if (instance == null) {
            instance = new SdkBridge();
        }
        return instance;
    }

    /**
     * Joins with an underscore, e.g. ("12", "Asia") gives "12_Asia"; used both for role ids and
     * for server names sent to the SDK.
     */
    private String formatServerName(String serverId, String serverName) {
        return String.format("%s_%s", serverId, serverName);
    }

    /**
     * Does nothing until init has finished and a non-empty network name is available. Each call
     * that passes this check closes the loading dialog. It then announces opcode 1 with code 0 on
     * success, once only because of initNotified. On failure it announces code 1, which can repeat
     * because initNotified stays false.
     */
    private void notifyInitState() {
        String network = getAttributionNetwork();
        if (initDone && network != null && network.length() > 0) {
            if (loadingDialog != null) {
                loadingDialog.close();
            }
            if (initNotified)
                return;
            if(initSuccess){
                initNotified = true;
                JsonBuilder builder = new JsonBuilder();
                builder.put("opcode", 1);
                builder.put("code", 0);
                resultCallback.onResult(1, 0, builder.toJsonString());
            }else{
                initNotified = false;
                JsonBuilder builder = new JsonBuilder();
                builder.put("opcode", 1);
                builder.put("code", 1);
                resultCallback.onResult(1, 1, builder.toJsonString());
            }
        }

    }

    /*
     ------------------------- callbacks -------------------------------
     */
    public interface ResultCallback {
        /**
         * callback
         *
         * @param opcode 操作码
         * @param code   结果 0: 成功 1: 失败
         * @param result JSON 结果
         */
        void onResult(int opcode, int code, String result);
    }

    /*
    --------------------------------------- SDK CallBack ------------------------------------------------------------
     */

    /**
     * 当前Activity完成，会调用到该函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        gameManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        onExit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 当前App退出时调用，用于 SDK 数释放数据功能 一般放在 Activity/Fragment Destroy 回调中，必须要调用到
     */
    public void onDestroy() {
        // Like the other forwarders, this uses the activity stored by onCreate rather than a
        // parameter.
        gameManager.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * 当前App隐藏时调用 一般放在 Activity/Fragment Pause 回调中
     */
    public void onPause() {
        // The tracker exists only after initSdk, hence the null check; the SDK pause is forwarded
        // regardless.
        gameManager.onPause(activity);
        if (tracker != null) {
            tracker.onPause(activity);
        }
    }

    /**
     * 当App权限申请回调时，会调用到该函数
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        gameManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 当前 App展示时调用， 一般放在 Activity/Fragment Resume 回调中
     */
    public void onResume() {
        gameManager.onResume(activity);
        // Same null guard as onPause, because the tracker is created in initSdk.
        if (tracker != null) {
            tracker.onResume(activity);
        }
    }

    public void onRestart() {

    }

    /**
     * 当前App显示时调用， 一般放在 Activity/Fragment Start 回调中
     */
    public void onStart() {
        gameManager.onStart(activity);
    }

    /**
     * 当前App隐藏时调用， 一般放在 Activity/Fragment Stop 回调中
     */
    public void onStop() {
        gameManager.onStop(activity);
    }


    public void onExit() {
    }


    /**
     * The SDK init uses the activity stored by onCreate; the activity parameter is passed only to
     * the tracker. The server list is handed back to the SDK through the callback whenever it
     * asks.
     */
    public void initSdk(Activity activity, final List<String> servers) {
        // The list is captured by reference, so the SDK sees whatever the caller's list holds at
        // the time it asks.
        gameManager.setServersCallback(new SDKServersCallback() {
            @Override
            public List<String> getServers() {
                return servers;
            }
        });
        // initWithConfig passes the stored activity as the parameter too, so on that path the SDK
        // and the tracker get the same one.
        gameManager.init(SdkBridge.this.activity, "YOUR_QUICKGAME_PRODUCT_CODE", new QuickGameManager.SDKCallback() {

            // sdk 初始化结果回调
            @Override
            public void onInitFinished(boolean isSuccessful, String errorMsg) {
                // Marked before the branch so notifyInitState can announce either outcome.
                initDone = true;
                if (isSuccessful) {
                    initSuccess = true;
                    notifyInitState();
                } else {
                    initSuccess = false;
                    notifyInitState();
                }
            }

            // 登陆回调
            @Override
            public void onLoginFinished(QGUserData userData, QGUserHolder holder) {
                // State code 1 is the only success case; any other code reports opcode 2 with code
                // 1 and leaves the previous userData in place.
                if (holder.getStateCode() == 1) {
                    //QuickSDK 登录成功
                    SdkBridge.this.userData = userData;
                    if (tracker != null) {
                        tracker.setUserId(SdkBridge.this.userData.getUid());
                    }
                    JsonBuilder builder = new JsonBuilder();
                    builder.put("opcode", 2);
                    builder.put("code", 0);
                    builder.put("uid", SdkBridge.this.userData.getUid());
                    builder.put("token", SdkBridge.this.userData.getToken());
                    builder.put("logintype", SdkBridge.this.userData.getOpenType());
                    builder.put("username", SdkBridge.this.userData.getUserName());
                    builder.put("channel", gameManager.getChannelId());
                    builder.put("network", Adjust.getAttribution().network);
                    builder.put("is_guest",SdkBridge.this.userData.isGuest());
                    resultCallback.onResult(2, 0, builder.toJsonString());
                } else {
                    JsonBuilder builder = new JsonBuilder();
                    builder.put("opcode", 2);
                    builder.put("code", 1);
                    resultCallback.onResult(2, 1, builder.toJsonString());
                }
            }

            // 登出回调
            @Override
            public void onLogout() {
                // Clearing userData makes reportRole a no-op until the next successful login.
                userData = null;
                JsonBuilder builder = new JsonBuilder();
                builder.put("opcode", 3);
                builder.put("code", 0);
                resultCallback.onResult(3, 0, builder.toJsonString());
            }

            @Override
            public void onGooglePlaySub(String token, String productId, boolean isSuccess, boolean autoRenewing) {

            }
        });
        // Each initSdk call makes a new tracker, replacing any earlier one and its listener.
        tracker = new AnalyticsTracker();
        tracker.init(activity);
        // Tracker status strings are passed on to the game as opcode 7, code 0, with the status in
        // the JSON.
        tracker.setListener(new AnalyticsTracker.StatusListener() {
            @Override
            public void onStatus(String status) {
                JsonBuilder builder = new JsonBuilder();
                builder.put("opcode", 7);
                builder.put("code", 0);
                builder.put("status", status);
                resultCallback.onResult(7, 0, builder.toJsonString());
            }
        });
    }

    /**
     * 初始化 SDK
     */
    public void initWithConfig(String configJson) {
        // Once init has succeeded, a repeat call only posts the success result again on the main
        // thread and skips the dialog and the SDK init.
        if (this.initSuccess) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    JsonBuilder builder = new JsonBuilder();
                    builder.put("opcode", 1);
                    builder.put("code", 0);
                    resultCallback.onResult(1, 0, builder.toJsonString());
                }
            });
            return;
        }
        //显示加载框
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The dialog is reused across calls and closed by notifyInitState.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activity);
                }
                loadingDialog.setLoadingText("Loading ...");
                loadingDialog.show();
            }
        });

        // An unparsable config yields defaults: cdn_server false and an empty "servers" list, so
        // initSdk still runs.
        JsonConfig jsonConfig = new JsonConfig(configJson);
        boolean cdnServer = jsonConfig.getBoolean("cdn_server", false);
        if (cdnServer) {
            // server_url overrides the built-in serversUrl.
            String url = jsonConfig.getString("server_url", serversUrl);
            ServerListLoader.load(url, new ServerListLoader.ServerListCallback() {
                @Override
                public void onServers(List<String> servers) {
                    initSdk(SdkBridge.this.activity, servers);
                }
            });
        } else {
            // Keeps the non-empty string entries of the "servers" array, e.g. ["s1", "", "s2"]
            // gives ["s1", "s2"].
            List<String> servers = jsonConfig.getStringList("servers");
            initSdk(SdkBridge.this.activity, servers);
        }

    }

    /**
     * 设置结果回调
     *
     * @param callback 回调
     */
    public void setResultCallback(ResultCallback callback) {
        // A null callback is ignored, keeping the previous one, which at first is the no-op
        // default.
        if (callback != null) {
            resultCallback = callback;
        }
    }

    //Facebook分享回调
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        // Every share outcome uses opcode 8: code 0 here, 2 on cancel and 1 on error.
        @Override
        public void onSuccess(Sharer.Result result) {
            JsonBuilder builder = new JsonBuilder();
            builder.put("opcode", 8);
            builder.put("code", 0);
            resultCallback.onResult(8, 0, builder.toJsonString());
        }

        @Override
        public void onCancel() {
            JsonBuilder builder = new JsonBuilder();
            builder.put("opcode", 8);
            builder.put("code", 2);
            resultCallback.onResult(8, 2, builder.toJsonString());
        }

        @Override
        public void onError(FacebookException error) {
            error.printStackTrace();
            JsonBuilder builder = new JsonBuilder();
            builder.put("opcode", 8);
            builder.put("code", 1);
            resultCallback.onResult(8, 1, builder.toJsonString());
        }
    };

    /**
     * 调出分享
     * @param content
     */
    public void share(String content) {
        // Null or empty content, and content starting with neither "http" nor "cdn", is ignored
        // without any callback.
        if (content != null && content.length() > 0) {
            if (content.startsWith("http")) {
                gameManager.facebookSharePost(activity, content, shareCallback);
                return;
            }
            if (content.startsWith("cdn")) {
                // Splits on a literal pipe: "cdn|pic" yields ["cdn", "pic"] and the image URL is
                // element 1; any text after a second pipe is ignored.
                String arr[] = content.split("[|]");

                // Without a pipe the split has one element and the failure toast is shown; "cdn|"
                // does the same because split drops the trailing empty part.
                if (arr != null && arr.length >= 2) {
                    String url = arr[1];
                    if (url == null) {
                        Toast.makeText(activity, "Sharing failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(activity);
                    }
                    //显示加载框
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.setLoadingText("Loading ...").show();
                        }
                    });
                    // The download runs on a new thread. The callback goes back to the UI thread
                    // to close the dialog, then either shows a toast on a null bitmap or shares
                    // the image.
                    ImageDownloader downloader = new ImageDownloader(activity, url, new ImageDownloader.BitmapCallback() {
                        @Override
                        public void onBitmap(final Bitmap bitmap) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.close();
                                    }
                                    if(bitmap==null){
                                        Toast.makeText(activity,"Sharing failed" , Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    gameManager.facebookShareBitmap(activity, bitmap, shareCallback);
                                }
                            });
                        }
                    });
                    new Thread(downloader).start();
                }else{
                    Toast.makeText(activity,"分享失敗",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Dropped silently until a login has stored userData, since the SDK call needs the user id.
     */
    public void reportRole(RoleInfo roleInfo) {
        if (userData == null) {
            return;
        }
        QGRoleInfo role = new QGRoleInfo();
        // The role id is prefixed with the server id, e.g. server "3" and role "77" become "3_77".
        role.setRoleId(formatServerName(roleInfo.getServerId(), roleInfo.getRoleId()));
        role.setRoleName(roleInfo.getRoleName());
        role.setRoleLevel(roleInfo.getLevel());
        role.setServerName(formatServerName(roleInfo.getServerId(), roleInfo.getServerName()));
        role.setRoleBalance(String.valueOf(roleInfo.getBalance()));
        role.setVipLevel(roleInfo.getVip());
        if (tracker != null) {
            // The tracker gets the raw, unprefixed ids, and the cast requires the stored activity
            // to be a GameHyActivity.
            tracker.trackRole(roleInfo.getServerId(), roleInfo.getRoleId(), roleInfo.getPlatform(),
                    ((GameHyActivity) activity).getTrackInfo());
        }
        gameManager.submitRoleInfo(userData.getUid(), role);
    }

    public void reportRoleFromJson(String json) {
        try {
            // Any parse failure or exception from reportRole is printed and swallowed, so the game
            // gets no error result.
            RoleInfo roleInfo = new RoleInfo(json);
            reportRole(roleInfo);
            // The event is tracked even when reportRole returned early because no user is logged
            // in; any dataType other than the two checked tracks nothing.
            if (roleInfo.getDataType() == DataTypes.trackedRole) {
                gameManager.trackAdjustEvent(AdjustEvents.roleReport);
            } else if (roleInfo.getDataType() == DataTypes.untrackedRole) {
                // 该类型不上报事件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends price (not amount) as the order amount in USD, and sends the raw role id, unlike
     * reportRole, which prefixes it with the server id.
     */
    public void pay(PayOrder order) {
        QGOrderInfo orderInfo = new QGOrderInfo();
        orderInfo.setProductOrderId(order.getOrderNo());
        orderInfo.setOrderSubject(order.getProductName());
        orderInfo.setGoodsId(order.getProductId());
        orderInfo.setAmount(order.getPrice());
        orderInfo.setExtrasParams(order.getExtra());
        orderInfo.setSuggestCurrency("USD");
        orderInfo.setCallbackURL(order.getNotifyUrl());
        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleName(order.getRoleName());
        roleInfo.setRoleLevel(order.getLevel());
        roleInfo.setRoleId(order.getRoleId());
        roleInfo.setServerName(formatServerName(order.getServerId(), order.getServerName()));
        gameManager.pay(activity, orderInfo, roleInfo, new QuickGameManager.QGPaymentCallback() {
            @Override
            public void onPayCancel(String productOrderId, String sdkOrderId, String message) {

            }

            @Override
            public void onPayFailed(String productOrderId, String sdkOrderId, String message) {

            }

            @Override
            public void onPaySuccess(String productOrderId, String sdkOrderId, String goodsId, String purchaseToken) {

            }
        });

    }

    /**
     * Any JSON error, including a missing "amount", is printed and no payment starts.
     */
    public void payFromJson(String json) {
        try {
            pay(new PayOrder(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the "scene_video" scene on the tracker once initSdk has created it.
     */
    public void showVideoAd(final String id) {
        if (tracker != null) {
            tracker.trackScene("scene_video");
        }
    }

    public void initHelpSupport(Context context) {
        AIHelpSupport.enableLogging(false);
        AIHelpSupport.init(context, "YOUR_AIHELP_APP_KEY", "YOUR_AIHELP_DOMAIN", "YOUR_AIHELP_APP_ID");
        AIHelpSupport.setOnAIHelpInitializedCallback(new OnAIHelpInitializedCallback() {
            @Override
            public void onAIHelpInitialized() {

            }
        });
    }

    /**
     * Must run before any other method that touches gameManager or activity. The attribution
     * listener stores the network and calls notifyInitState, which covers attribution arriving
     * after SDK init has finished.
     */
    public void onCreate(Activity activity) {
        this.activity = activity;
        gameManager = QuickGameManager.getInstance();
        gameManager.onCreate(this.activity, new IAdjustListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                attributionNetwork = attribution.network;
                attributionReady = true;
                notifyInitState();
            }
        });
    }

    public void login() {
        // Login is refused with only a console message until init has succeeded; no result is sent
        // to the game.
        if (!initSuccess) {
            System.out.println("init failed");
            return;
        }
        gameManager.login(activity);
    }

    public void logout() {
        // Unlike login, this is not gated on initSuccess.
        gameManager.logout(activity);
    }

    /**
     * Opens the bot conversation page with the human-support button always shown.
     */
    public void showHelpCenter(String uid) {
        ConversationConfig.Builder builder = new ConversationConfig.Builder();
        builder.setConversationIntent(ConversationIntent.BOT_SUPPORT);
        builder.setAlwaysShowHumanSupportButtonInBotPage(true);
        AIHelpSupport.showConversation(builder.build());
    }

    /**
     * Prefers the network from the live Adjust attribution and falls back to the value stored by
     * the attribution listener only when Adjust returns none. The result may still be null or
     * empty, which notifyInitState treats as not ready.
     */
    public String getAttributionNetwork() {
        String networkName = "";
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution != null) {
            networkName = attribution.network;
        } else {
            networkName = this.attributionNetwork;
        }
        return networkName;
    }


    /**
     * Maps an event JSON's "type" to one tracking call; unknown or missing types do nothing, and
     * JSON errors are printed and swallowed.
     */
    public void trackEvent(String eventJson) {
        try {
            JSONObject json = new JSONObject(eventJson);
            String type = json.optString("type", "");
            if (type.equals(EventNames.updateStart)) {
                gameManager.trackAdjustEvent(AdjustEvents.updateStart);
            } else if (type.equals(EventNames.updateEnd)) {
                gameManager.trackAdjustEvent(AdjustEvents.updateEnd);
            } else if (type.equals(EventNames.firstBattleStart)) {
                gameManager.trackAdjustEvent(AdjustEvents.firstBattleStart);
            } else if (type.equals(EventNames.firstBattleComplete)) {
                gameManager.trackAdjustEvent(AdjustEvents.firstBattleComplete);
            } else if (type.equals(EventNames.selectServer)) {
                gameManager.trackAdjustEvent(AdjustEvents.selectServer);
            } else if (type.equals(EventNames.firstRechargeGift)) {
                gameManager.trackAdjustEvent(AdjustEvents.firstRechargeGift);
            }else if(type.equalsIgnoreCase(EventNames.spCallback)){

                // money defaults to 0, pstr and productId to "0", and orderId to an empty string;
                // optInt truncates a money of 4.99 to 4.
                int money  = json.optInt("money", 0);//价格
                String extra = json.optString("pstr","0");//扩展参数
                String productId = json.optString("productId","0");//产品Id
                String orderId = json.optString("orderId"); //订单id

                // Reports the purchase with the currency fixed to USD.
                gameManager.tapDBPaySuccess(orderId, productId, money, "USD", extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
