// Stand-in for the Facebook SDK (AAR only): the error a share reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
