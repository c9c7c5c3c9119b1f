/*
 * Follows login from SdkBridge to the login screen and back to Lua, then logout, role reports and
 * payment. Results are read from SdkServer's recorded lists and from log tags. The login helper
 * opens the screen through GameHarness, ticks the agreement box, taps guest and returns the opcode
 * 2 JSON. Role reports reach SdkServer only while a user is logged in.
 */
package com.torrora.android.sdk;

import static com.game.sdk.GameHarness.idle;
import static com.game.sdk.GameHarness.logs;
import static com.game.sdk.GameHarness.lua;
import static com.game.sdk.GameHarness.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.game.sdk.GameHarness;
import com.game.sdk.bridge.AdjustEvents;
import com.torrora.android.sdk.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class QuickGameManagerTest {
    /**
     * dataType 1 is the report that goes to Adjust; tests change it to 2 to check that only the
     * server receives it.
     */
    private static final String ROLE = "{\"dataType\":1,\"serverId\":\"12\",\"serverName\":\"Dragon\","
            + "\"roleId\":\"r9\",\"roleName\":\"Ann\",\"level\":\"3\",\"vip\":\"1\",\"balance\":5}";
    private static final String TRACKED = "trackEvent " + AdjustEvents.roleReport;

    /** Opens the login screen, ticks the agreement and signs in as guest. */
    private static JSONObject login(GameHarness app) throws Exception {
        LoginActivity screen = app.openLogin();
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.ib_guest).performClick();
        // Lets the login result reach Lua before opcode 2 is read.
        idle();
        return lua(2);
    }

    @Test
    public void loginOpensScreenOnlyAfterInit() {
        GameHarness app = new GameHarness();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output to catch the "init failed" line that login prints before init.
        // The finally block restores it even if login throws.
        System.setOut(new PrintStream(printed, true));
        try {
            sdk().login();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("init failed"));
        assertNull(shadowOf(app.game).getNextStartedActivity());

        app.init("{\"servers\":[\"s1\"]}");
        sdk().login();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app.game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenResultReachesLuaAsOpcode2() throws Exception {
        GameHarness app = new GameHarness();
        JSONObject json = login(app);
        assertEquals(0, json.getInt("code"));
        String uid = json.getString("uid");
        // The server records the same uid that Lua received, with the guest type.
        assertTrue(logs("SdkServer").contains("login " + uid + " guest"));
        assertTrue(json.getString("token").length() > 0);
        assertEquals("guest", json.getString("logintype"));
        assertEquals("Guest", json.getString("username"));
        assertEquals(app.game.getString(R.string.sdk_channel_id), json.getString("channel"));
        assertEquals("Organic", json.getString("network"));
        assertTrue(json.getBoolean("is_guest"));

        // Pressing back on a second screen reports code 1 on opcode 2.
        app.openLogin().onBackPressed();
        idle();
        assertEquals(1, lua(2).getInt("code"));
    }

    @Test
    public void logoutStopsRoleReports() throws Exception {
        login(new GameHarness());
        sdk().logout();
        assertEquals(0, lua(3).getInt("code"));
        sdk().reportRoleFromJson(ROLE);
        // After logout, role reports are dropped and never reach the server.
        assertTrue(SdkServer.roles.isEmpty());
    }

    @Test
    public void roleReachesServerAdjustAndLua() throws Exception {
        GameHarness app = new GameHarness().init("{\"servers\":[\"s1\"]}");
        sdk().reportRoleFromJson(ROLE);
        // Before login, a report neither reaches the server nor sends opcode 7.
        assertTrue(SdkServer.roles.isEmpty());
        assertNull(lua(7));

        String uid = login(app).getString("uid");
        sdk().reportRoleFromJson(ROLE);
        JSONObject role = new JSONObject(SdkServer.roles.get(0));
        assertEquals(uid, role.getString("uid"));
        // The server id is prefixed: "12" and "r9" give "12_r9", and "12" and "Dragon" give
        // "12_Dragon". The numeric balance 5 arrives as the string "5".
        assertEquals("12_r9", role.getString("roleId"));
        assertEquals("12_Dragon", role.getString("serverName"));
        assertEquals("5", role.getString("balance"));
        assertEquals("1", role.getString("vip"));
        // Remembers where the last roleReport event sits. After the dataType 2 report the same
        // index must hold, meaning Adjust got no new event.
        int tracked = logs("Adjust").lastIndexOf(TRACKED);
        assertTrue(tracked >= 0);
        JSONObject status = new JSONObject(lua(7).getString("status"));
        assertEquals("role", status.getString("event"));
        // trackInfo contains the app's package name.
        assertTrue(status.getString("trackInfo").contains(app.game.getPackageName()));

        sdk().reportRoleFromJson(ROLE.replace("\"dataType\":1", "\"dataType\":2"));
        assertEquals(2, SdkServer.roles.size());
        assertEquals(tracked, logs("Adjust").lastIndexOf(TRACKED));
    }

    @Test
    public void payCreatesOrderAndGoesUnpaidToStore() throws Exception {
        // Pay needs no init or login first.
        new GameHarness();
        String pay = "{\"orderNo\":\"c1\",\"productId\":\"p1\",\"productName\":\"Gems\",\"price\":4.99,"
                + "\"amount\":4.99,\"serverId\":\"12\",\"serverName\":\"Dragon\",\"roleId\":\"r9\","
                + "\"roleName\":\"Ann\",\"level\":\"3\",\"notifyUrl\":\"http://127.0.0.1/n\"}";
        sdk().payFromJson(pay);
        JSONObject order = new JSONObject(SdkServer.orders.get(0));
        // price 4.99 goes out as amount 4.99 with currency USD, and productId becomes goodsId.
        assertEquals(4.99, order.getDouble("amount"), 0);
        assertEquals("USD", order.getString("currency"));
        assertEquals("p1", order.getString("goodsId"));
        assertEquals("12_Dragon", order.getString("serverName"));
        // The StoreBilling line pairs the game's order c1 with the SDK order id, before any
        // payment has been made.
        assertEquals("purchase c1 " + order.getString("sdkOrderId"), logs("StoreBilling").get(0));

        // Without an amount, no order is created and no purchase is started.
        sdk().payFromJson(pay.replace("\"amount\":4.99,", ""));
        assertEquals(1, SdkServer.orders.size());
        assertEquals(1, logs("StoreBilling").size());
    }
}
