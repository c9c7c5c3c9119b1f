package com.torrora.android.sdk.model;

/**
 * Outcome of a login: state code 1 is success, anything else a failure, with a message saying
 * why.
 */
public class QGUserHolder {
    private final int stateCode;
    private final String message;

    public QGUserHolder(int stateCode, String message) {
        this.stateCode = stateCode;
        this.message = message;
    }

    public int getStateCode() {
        return stateCode;
    }
}
