/*
 * Drives the login screen end to end under Robolectric: each test builds a fresh GameHarness,
 * opens its login activity and then clicks views, fills dialogs and checks toasts, the activity's
 * finishing state, the "login " lines SdkServer logs and what lua(2) returns. The helpers share
 * the field h, so a later h.openLogin() reopens the screen within the same game. SdkServer keeps
 * its accounts and login types in static fields, so the helpers reset loginTypes before opening.
 */
package com.torrora.android.sdk.login;

import static com.game.sdk.GameHarness.idle;
import static com.game.sdk.GameHarness.logs;
import static com.game.sdk.GameHarness.lua;
import static com.torrora.android.sdk.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.GameHarness;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SdkManager;
import com.torrora.android.sdk.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * The order of these ids is the order of the letters in the strings that parts() returns.
     */
    private static final int[] PARTS = {email_password_layout, btn_login, tv_title, iv_login_logo,
            ll_google_login, ib_google, ll_guest_and_fb, ib_guest, ib_facebook, ll_fb_login};
    private GameHarness h;

    /** PARTS' visibility (V/G) on a new screen for these login types. */
    private String parts(boolean bigFacebook, String... types) {
        h = new GameHarness();
        // The config and loginTypes must be set before openLogin(), because SdkServer.init copies
        // loginTypes into the InitInfo when it runs.
        SdkManager.getInstance().getSdkConfig().facebookLargeBtn = bigFacebook;
        SdkServer.loginTypes.clear();
        SdkServer.loginTypes.addAll(Arrays.asList(types));
        Activity a = h.openLogin();
        String s = "";
        for (int id : PARTS) {
            // Example: for "13","1","2","3" without the large Facebook button, the first two
            // letters "VV" mean the email layout and btn_login are visible, and the fourth letter
            // "G" means iv_login_logo is gone.
            s += a.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G";
        }
        return s;
    }

    /** A new game and its login screen, agreement ticked. */
    private LoginActivity open() {
        h = new GameHarness();
        LoginActivity a = h.openLogin();
        tap(a, cb_agree);
        return a;
    }

    private static void tap(Activity a, int id) {
        // Advances the main looper clock by one second before each click, so taps made with tap()
        // are spaced out in time, unlike the back-to-back clicks in doubleTapSendsOneLogin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, String account, String password) {
        ((TextView) a.findViewById(et_account)).setText(account);
        ((TextView) a.findViewById(et_password)).setText(password);
    }

    /** Fills the latest dialog's fields and presses OK. */
    private static void answer(String... texts) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View v = shadowOf(d).getView();
        for (int i = 0; i < texts.length; i++) {
            ((EditText) (v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(i) : v)).setText(texts[i]);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static long logins() {
        // SdkServer.signIn logs "login <uid> <type>", so this counts successful sign-ins,
        // including the one that register triggers; failed attempts log nothing that matches.
        return logs("SdkServer").stream().filter(l -> l.startsWith("login ")).count();
    }

    @Test
    public void loginTypesAndConfigDecideWhatShows() {
        // The only difference from the first case is the last two letters, ib_facebook and
        // ll_fb_login, which swap when facebookLargeBtn is set.
        assertEquals("VVVGVGGVVG", parts(false, "13", "1", "2", "3"));
        assertEquals("GGVGVGVGGG", parts(false, "1", "2", "3"));
        assertEquals("VVVGVGGVGV", parts(true, "13", "1", "2", "3"));
        // Landscape qualifiers stay set for the calls that follow in this test, so the last check
        // uses the landscape layout.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals("VVGGGVGVGG", parts(false, "13", "1", "3"));
    }

    @Test
    public void untickedAgreementBlocksAndTickIsStored() throws Exception {
        h = new GameHarness();
        LoginActivity a = h.openLogin();
        for (int id : new int[] {ib_guest, ib_taptap, ib_qoo}) {
            tap(a, id);
            // Each of the three buttons shows the agreement toast and does nothing else, as the
            // three checks below confirm.
            assertEquals(a.getString(R.string.sdk_agreement_content3), getTextOfLatestToast());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, logins());
        assertNull(lua(2));
        tap(a, cb_agree);
        // Opening a new screen in the same game still shows the box ticked, so the tick outlives
        // the activity.
        assertTrue(((CheckBox) h.openLogin().findViewById(cb_agree)).isChecked());
    }

    @Test
    public void guestLoginKeepsUidOnTheDevice() throws Exception {
        LoginActivity a = open();
        tap(a, ib_guest);
        assertEquals(0, lua(2).getInt("code"));
        assertTrue(lua(2).getBoolean("is_guest"));
        assertTrue(a.isFinishing());
        String uid = lua(2).getString("uid");
        // The same device gets the same uid because SdkServer.guestLogin keys guests by device id.
        tap(h.openLogin(), ib_guest);
        assertEquals(uid, lua(2).getString("uid"));
    }

    @Test
    public void registerThenEmailLogin() throws Exception {
        LoginActivity a = open();
        tap(a, tv_register);
        answer("reg@x.io", "pw1");
        assertEquals("email", lua(2).getString("logintype"));
        a = h.openLogin();
        tap(a, tv_register);
        answer("reg@x.io", "pw2");
        assertTrue(getTextOfLatestToast().contains("taken"));
        String uid = lua(2).getString("uid");
        int toasts = ShadowToast.shownToastCount();
        // With an empty password no toast is shown, so the check happens before any call to the
        // server.
        type(a, "reg@x.io", "");
        tap(a, btn_login);
        assertEquals(toasts, ShadowToast.shownToastCount());
        long n = logins();
        type(a, "reg@x.io", "bad");
        tap(a, btn_login);
        assertEquals("Wrong password", getTextOfLatestToast());
        // After a server error the login button is clickable again, so the user can retry.
        assertTrue(a.findViewById(btn_login).isClickable());
        type(a, "reg@x.io", "pw1");
        tap(a, btn_login);
        assertEquals(n + 1, logins());
        assertEquals(uid, lua(2).getString("uid"));
        assertEquals(0, lua(2).getInt("code"));
    }

    @Test
    public void forgotPasswordMailsKnownAccountsOnly() {
        SdkServer.register("forgot@x.io", "pw");
        LoginActivity a = open();
        tap(a, tv_forgot);
        answer("forgot@x.io");
        assertEquals("A password reset mail was sent to forgot@x.io", getTextOfLatestToast());
        tap(a, tv_forgot);
        answer("nobody@x.io");
        assertEquals("No account nobody@x.io", getTextOfLatestToast());
    }

    @Test
    public void leavingReportsFailureAndDropsLateSignIn() throws Exception {
        LoginActivity a = open();
        tap(a, ib_exit);
        assertEquals(1, lua(2).getInt("code"));
        assertTrue(a.isFinishing());
        a = h.openLogin();
        tap(a, ib_facebook);
        // Leaving while the Facebook dialog is still open: the late answer must neither sign in
        // nor change the failure report of code 1.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        answer("late");
        assertEquals(1, lua(2).getInt("code"));
        assertEquals(0, logins());
    }

    @Test
    public void doubleTapSendsOneLogin() {
        SdkServer.register("tap@x.io", "pw");
        LoginActivity a = open();
        long n = logins();
        type(a, "tap@x.io", "pw");
        // Two clicks with no idle between them must produce only one sign-in.
        a.findViewById(btn_login).performClick();
        a.findViewById(btn_login).performClick();
        idle();
        assertEquals(n + 1, logins());
    }
}
