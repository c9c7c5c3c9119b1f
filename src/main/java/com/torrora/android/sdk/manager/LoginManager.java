package com.torrora.android.sdk.manager;

import com.torrora.android.sdk.login.LoginStateHolder;
import com.torrora.android.sdk.model.InitInfo;
import com.torrora.android.sdk.model.LoginConfig;

import java.util.List;

/**
 * Keeps the init answer for the login screen.
 */
public class LoginManager {
    public static final LoginManager INSTANCE = new LoginManager();

    private InitInfo initInfo = new InitInfo();

    private LoginManager() {
    }

    /**
     * An empty InitInfo until init has succeeded, never null.
     */
    public InitInfo getInitInfo() {
        return initInfo;
    }

    /**
     * Keeps the info and sets every LoginConfig flag from its codes: "1" guest, "2" Facebook,
     * "3" Google, "4" Twitter, "5" LINE, "6" VK, "7" Naver, "8" Apple, "9" Play Games,
     * "10" TapTap, "11" Qoo, "13" email (absent hides the email form).
     */
    public void setInitInfo(InitInfo initInfo) {
        this.initInfo = initInfo;
        List<String> codes = initInfo.loginTypes;
        LoginConfig.guestLoginEnabled = codes.contains("1");
        LoginConfig.facebookLoginEnabled = codes.contains("2");
        LoginConfig.googleLoginEnabled = codes.contains("3");
        LoginConfig.twitterLoginEnabled = codes.contains("4");
        LoginConfig.lineLoginEnabled = codes.contains("5");
        LoginConfig.vkLoginEnabled = codes.contains("6");
        LoginConfig.naverLoginEnabled = codes.contains("7");
        LoginConfig.appleLoginEnabled = codes.contains("8");
        LoginConfig.playGamesLoginEnabled = codes.contains("9");
        LoginConfig.tapTapLoginEnabled = codes.contains("10");
        LoginConfig.qooLoginEnabled = codes.contains("11");
        LoginConfig.hideEmailLogin = !codes.contains("13");
    }

    public void cancelLogin() {
        LoginStateHolder.Instance.cancelled = true;
    }
}
