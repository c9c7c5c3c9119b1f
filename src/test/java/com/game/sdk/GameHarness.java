/*
 * Each new harness first nulls the listed static fields by reflection. It then refills SdkServer's
 * login types, clears its recorded roles and orders, builds and sets up a new GameHyActivity, and
 * drains the main looper. init and openLogin act on that game through the SdkBridge singleton. The
 * static helpers read Robolectric's log: logs collects the messages for one tag, and lua parses
 * the JSON of the last callBackSdk line for an opcode.
 */
package com.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.game.sdk.bridge.ImageCache;
import com.game.sdk.bridge.SdkBridge;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.SdkManager;
import com.torrora.android.sdk.SdkServer;
import com.torrora.android.sdk.login.LoginActivity;
import com.torrora.android.sdk.manager.UiConfig;

import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as the game does (a fresh GameHyActivity and SdkBridge for each test) and reads
 * what reached Lua. Robolectric keeps the app's static state between tests, so it is reset here.
 */
public class GameHarness {
    public final GameHyActivity game;

    public GameHarness() {
        reset(SdkBridge.class, "instance");
        reset(QuickGameManager.class, "instance");
        reset(ImageCache.class, "instance");
        reset(SdkManager.class, "instance");
        reset(UiConfig.class, "instance");
        reset(Adjust.class, "attribution");
        reset(AIHelpSupport.class, "context");
        // In LoginManager's codes these are email, guest, Facebook and Google, so the login screen
        // shows those choices.
        SdkServer.loginTypes.clear();
        SdkServer.loginTypes.addAll(Arrays.asList("13", "1", "2", "3"));
        SdkServer.roles.clear();
        SdkServer.orders.clear();
        // The activity is built only after the resets, so its startup sees fresh singletons and
        // server lists.
        game = Robolectric.buildActivity(GameHyActivity.class).setup().get();
        // Startup work posted to the main looper has run before the constructor returns.
        idle();
    }

    public static SdkBridge sdk() {
        return SdkBridge.getInstance();
    }

    public GameHarness init(String config) {
        sdk().initWithConfig(config);
        idle();
        return this;
    }

    /** Inits with one server, calls login() and starts the screen it opened. */
    public LoginActivity openLogin() {
        init("{\"servers\":[\"s1\"]}");
        sdk().login();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Robolectric only records started activities, so the recorded intent is replayed into a
        // real LoginActivity build.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    public static void idle() {
        // Runs the tasks already queued on Robolectric's main looper, such as callbacks posted by
        // the SDK, before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The JSON of the last Lua callBackSdk call with this opcode, or null. */
    public static JSONObject lua(int opcode) throws Exception {
        JSONObject last = null;
        // The prefix includes ", ", so opcode 1 does not match a line starting "callBackSdk(12, ".
        String prefix = "callBackSdk(" + opcode + ", ";
        for (String line : logs("GameHelper")) {
            if (line.startsWith(prefix)) {
                // Drops the prefix and the closing parenthesis: "callBackSdk(1, {\"code\":0})"
                // gives {"code":0}. Later matches overwrite earlier ones, so the last call wins.
                last = new JSONObject(line.substring(prefix.length(), line.length() - 1));
            }
        }
        return last;
    }

    private static void reset(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Sets the field to null with no instance, which fits the static singleton fields
            // listed above. A wrong field name turns into an AssertionError that fails the test.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
