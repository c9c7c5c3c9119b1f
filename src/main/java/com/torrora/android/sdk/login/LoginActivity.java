package com.torrora.android.sdk.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.R;

/**
 * Hosts the LoginFragment in a FrameLayout built in code. Back presses and activity results are
 * handed to the fragment.
 */
public class LoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A resource id rather than View.generateViewId(): the id stays the same when the activity
        // is recreated, so the restored fragment finds its container again.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.login_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.login_container, new LoginFragment()).commit();
        }
    }

    /**
     * The fragment consumes the press when its onBackPressed() returns true.
     */
    @Override
    public void onBackPressed() {
        BaseLoginFragment fragment = getLoginFragment();
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseLoginFragment fragment = getLoginFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private BaseLoginFragment getLoginFragment() {
        return (BaseLoginFragment) getFragmentManager().findFragmentById(R.id.login_container);
    }
}
