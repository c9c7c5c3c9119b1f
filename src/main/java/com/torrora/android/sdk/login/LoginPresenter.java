package com.torrora.android.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SdkServer;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.event.MessageEvent;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * Signs in through SdkServer and reports the outcome to QuickGameManager. Server errors are
 * IllegalArgumentExceptions whose message is shown. Results that arrive while
 * LoginStateHolder.Instance.cancelled is set are dropped.
 */
public class LoginPresenter {
    private static final String PREFS_NAME = "torrora_sdk_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private final BaseLoginFragment view;

    /** One server call that gives the signed-in user. */
    private interface ServerCall {
        QGUserData call();
    }

    public LoginPresenter(BaseLoginFragment view) {
        this.view = view;
    }

    public void login(String account, String password) {
        request(() -> SdkServer.login(account, password));
    }

    public void onGuestLogin() {
        String deviceId = getDeviceId(view.requireContext());
        request(() -> SdkServer.guestLogin(deviceId));
    }

    /**
     * A third-party provider signed the user in; the SDK account is the provider's uid.
     */
    public void onLoginSuccess(String uid, String userName, String accessToken, String appToken, String openType) {
        request(() -> SdkServer.thirdLogin(openType, uid, userName));
    }

    public void onLoginError(String message) {
        if (LoginStateHolder.Instance.cancelled) {
            return;
        }
        view.dismissLoading();
        ToastUtils.INSTANCE.show(view.getActivity(), message);
        // Posted, not sent at once: SdkServer answers during login(), before LoginFragment makes
        // its login button unclickable, and this event is what makes it clickable again.
        new Handler(Looper.getMainLooper()).post(() ->
                EventBus.getDefault().post(new MessageEvent("action.login_failed")));
    }

    public void onLoginCancel() {
        view.dismissLoading();
    }

    /**
     * Asks for an account and a password; a new account is signed in at once.
     */
    public void onRegister() {
        Activity activity = view.requireActivity();
        EditText accountField = newField(activity, R.string.sdk_hint_account,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditText passwordField = newField(activity, R.string.sdk_hint_password,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(accountField);
        form.addView(passwordField);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_register)
                .setView(form)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        request(() -> SdkServer.register(textOf(accountField), textOf(passwordField))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks for the account and toasts the server's answer (or its error).
     */
    public void onForgotPassword() {
        Activity activity = view.requireActivity();
        EditText accountField = newField(activity, R.string.sdk_hint_account,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_forgot_password)
                .setView(accountField)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String message;
                    try {
                        message = SdkServer.resetPassword(textOf(accountField));
                    } catch (IllegalArgumentException e) {
                        message = e.getMessage();
                    }
                    ToastUtils.INSTANCE.show(activity, message);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The user left the screen: reports a failed login (state code 0) and closes.
     */
    public void onClose() {
        view.dismissLoading();
        QuickGameManager.getInstance().loginFinished(null, new QGUserHolder(0, "login cancelled"));
        finishActivity();
    }

    /**
     * Runs a server call and reports the user (state code 1, then the screen closes) or the
     * error. Nothing happens once the login is cancelled.
     */
    private void request(ServerCall call) {
        if (LoginStateHolder.Instance.cancelled) {
            return;
        }
        QGUserData user;
        try {
            user = call.call();
        } catch (IllegalArgumentException e) {
            onLoginError(e.getMessage());
            return;
        }
        view.dismissLoading();
        QuickGameManager.getInstance().loginFinished(user, new QGUserHolder(1, "success"));
        finishActivity();
    }

    private void finishActivity() {
        Activity activity = view.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * ANDROID_ID, or else a UUID made once and kept in preferences.
     */
    private static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    private static EditText newField(Context context, int hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        return field;
    }

    private static String textOf(EditText field) {
        return field.getText().toString().trim();
    }
}
