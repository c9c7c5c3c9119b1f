package com.torrora.android.sdk.thirdlogin;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.game.sdk.GameHarness.idle;
import static com.game.sdk.GameHarness.lua;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.game.sdk.GameHarness;
import com.torrora.android.sdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private Activity screen;

    private void open() {
        screen = new GameHarness().openLogin();
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
    }

    private AlertDialog click(int button) {
        screen.findViewById(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(AlertDialog d, String name, int button) {
        ((EditText) shadowOf(d).getView()).setText(name);
        d.getButton(button).performClick();
        idle();
    }

    @Test
    public void facebookNameSignsInAsTheSameUser() throws Exception {
        open();
        answer(click(R.id.ib_facebook), "ann", BUTTON_POSITIVE);
        JSONObject user = lua(2);
        assertEquals(0, user.getInt("code"));
        assertEquals("facebook", user.getString("logintype"));
        assertTrue(screen.isFinishing());
        ShadowLog.clear();
        open();
        answer(click(R.id.ib_facebook), "ann", BUTTON_POSITIVE);
        // Both sign-ins send openId "facebook_ann", which SdkServer.thirdLogin maps to the same
        // account and uid.
        assertEquals(user.getString("uid"), lua(2).getString("uid"));
    }

    /** Google shows the loading; Cancel and an empty name close it and report no login; an error sends login_failed. */
    @Test
    public void googleCancelAndEmptyNameEndWithoutLogin() throws Exception {
        open();
        AlertDialog d = click(R.id.ll_google_login);
        // Pressing the Google button also shows a ProgressDialog, found here among all shown
        // dialogs.
        Dialog loading = ShadowDialog.getShownDialogs().stream()
                .filter(ProgressDialog.class::isInstance).findFirst().get();
        assertTrue(loading.isShowing());
        answer(d, "bob", BUTTON_NEGATIVE);
        assertFalse(loading.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Disabled first so that the next check proves the error path makes the button clickable
        // again.
        screen.findViewById(R.id.btn_login).setClickable(false);
        // An empty name takes the onLoginError branch of DialogLoginManager, whose message appears
        // as the toast checked below.
        answer(click(R.id.ll_google_login), "", BUTTON_POSITIVE);
        assertFalse(loading.isShowing());
        assertTrue(screen.findViewById(R.id.btn_login).isClickable());
        assertEquals("Google sign-in failed: no name", ShadowToast.getTextOfLatestToast());
        assertNull(lua(2));
        assertFalse(screen.isFinishing());
    }
}
