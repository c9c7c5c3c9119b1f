package com.torrora.android.sdk.bean;

/**
 * A signed-in user as the SDK server answers it. openType names the login type, e.g. "email",
 * "guest" or "facebook".
 */
public class QGUserData {
    private final String uid;
    private final String token;
    private final String openType;
    private final String userName;
    private final boolean isGuest;
    private final boolean isNewUser;

    public QGUserData(String uid, String token, String openType, String userName, boolean isGuest,
                      boolean isNewUser) {
        this.uid = uid;
        this.token = token;
        this.openType = openType;
        this.userName = userName;
        this.isGuest = isGuest;
        this.isNewUser = isNewUser;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenType() {
        return openType;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGuest() {
        return isGuest;
    }

    /**
     * True only for the account's first login.
     */
    public boolean isNewUser() {
        return isNewUser;
    }
}
