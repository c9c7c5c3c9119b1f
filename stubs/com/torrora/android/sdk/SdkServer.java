// Stand-in for the QuickGame SDK's account and order server (no server in this build): in memory, one Log line per call.
package com.torrora.android.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.InitInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every call is answered at once on the calling thread. Errors are IllegalArgumentExceptions
 * whose message the login screen shows.
 */
public class SdkServer {
    private static final String TAG = "SdkServer";

    /**
     * Login type codes that init offers: email, guest, Facebook, Google.
     */
    public static final List<String> loginTypes = new ArrayList<>(Arrays.asList("13", "1", "2", "3"));
    /**
     * One JSON line per submitted role.
     */
    public static final List<String> roles = new ArrayList<>();
    /**
     * One JSON line per created order.
     */
    public static final List<String> orders = new ArrayList<>();

    // Keyed by email account, guest device id and third-party open id.
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Account> guests = new HashMap<>();
    private static final Map<String, Account> thirdIds = new HashMap<>();
    private static int lastUid;
    private static int lastOrder;

    private static class Account {
        final String uid = "u" + (++lastUid);
        String password;
        boolean loggedIn;
    }

    public static InitInfo init(String productCode) {
        Log.i(TAG, "init " + productCode);
        InitInfo info = new InitInfo();
        info.loginTypes = new ArrayList<>(loginTypes);
        return info;
    }

    /**
     * Creates the account, then logs in with it.
     */
    public static QGUserData register(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("Please enter an account");
        }
        if (accounts.containsKey(account)) {
            throw new IllegalArgumentException("The account " + account + " is already taken");
        }
        Account created = new Account();
        created.password = password;
        accounts.put(account, created);
        Log.i(TAG, "register " + account + " " + created.uid);
        return login(account, password);
    }

    public static QGUserData login(String account, String password) {
        Account found = findAccount(account);
        if (!TextUtils.equals(found.password, password)) {
            throw new IllegalArgumentException("Wrong password");
        }
        return signIn(found, "email", account, false);
    }

    public static String resetPassword(String account) {
        findAccount(account);
        Log.i(TAG, "resetPassword " + account);
        return "A password reset mail was sent to " + account;
    }

    /**
     * The same device always gets the same guest uid.
     */
    public static QGUserData guestLogin(String deviceId) {
        Account guest = guests.get(deviceId);
        if (guest == null) {
            guest = new Account();
            guests.put(deviceId, guest);
        }
        return signIn(guest, "guest", "Guest", true);
    }

    /**
     * The same openId always gets the same uid; openType names the provider, e.g. "facebook".
     */
    public static QGUserData thirdLogin(String openType, String openId, String userName) {
        Account third = thirdIds.get(openId);
        if (third == null) {
            third = new Account();
            thirdIds.put(openId, third);
        }
        return signIn(third, openType, userName, false);
    }

    public static void submitRole(String uid, QGRoleInfo role) {
        record(roles, "uid", uid, "roleId", role.getRoleId(), "roleName", role.getRoleName(),
                "level", role.getRoleLevel(), "serverName", role.getServerName(),
                "balance", role.getRoleBalance(), "vip", role.getVipLevel());
    }

    /**
     * Returns the new SDK order id. An amount JSON cannot hold (NaN, infinite) is an error.
     */
    public static String createOrder(QGOrderInfo order, QGRoleInfo role) {
        String sdkOrderId = "o" + (++lastOrder);
        record(orders, "sdkOrderId", sdkOrderId, "productOrderId", order.getProductOrderId(),
                "goodsId", order.getGoodsId(), "subject", order.getOrderSubject(),
                "amount", order.getAmount(), "currency", order.getSuggestCurrency(),
                "serverName", role.getServerName(), "roleId", role.getRoleId());
        return sdkOrderId;
    }

    public static void report(String event) {
        Log.i(TAG, "report " + event);
    }

    private static Account findAccount(String account) {
        Account found = accounts.get(account);
        if (found == null) {
            throw new IllegalArgumentException("No account " + account);
        }
        return found;
    }

    /**
     * Every login gets a fresh token; isNewUser is true only on the account's first login.
     */
    private static QGUserData signIn(Account account, String openType, String userName,
                                     boolean isGuest) {
        boolean isNewUser = !account.loggedIn;
        account.loggedIn = true;
        Log.i(TAG, "login " + account.uid + " " + openType);
        return new QGUserData(account.uid, UUID.randomUUID().toString(), openType, userName,
                isGuest, isNewUser);
    }

    /**
     * Keeps the key/value pairs as one JSON line in the list and logs it.
     */
    private static void record(List<String> list, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        String line = json.toString();
        list.add(line);
        Log.i(TAG, line);
    }
}
