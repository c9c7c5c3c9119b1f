package com.torrora.android.sdk.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the login screens: owns the presenter and the loading dialog, and is registered on
 * EventBus while started (so a subclass must have at least one @Subscribe method).
 */
public abstract class BaseLoginFragment extends Fragment {
    protected LoginPresenter presenter;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Returns true when the back press was consumed.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void showLoading(String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
