// Stand-in for the Facebook SDK (AAR only): the result callback of a share.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
