/*
 * Finds the account and password fields in a given root view, returns their trimmed text, and
 * closes the soft keyboard when the password field's done action fires or when release is called.
 * Call initViews before initListeners and the getters. Before initViews, or when an id is missing
 * from the layout, the getters return an empty string for that field. Without a password field,
 * initListeners does nothing.
 */
package com.torrora.android.sdk.ui.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torrora.android.sdk.R;

/**
 * The account and password fields of the login form.
 */
public class LoginInputHelper {
    private final Activity activity;
    private final View rootView;
    private EditText accountField;
    private EditText passwordField;

    public LoginInputHelper(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void initViews() {
        accountField = rootView.findViewById(R.id.et_account);
        passwordField = rootView.findViewById(R.id.et_password);
    }

    /**
     * The keyboard's "done" on the password field closes the keyboard.
     */
    public void initListeners() {
        if (passwordField == null) {
            return;
        }
        // Returning true consumes the done action, so its default handling does not also run.
        // Every other action returns false and keeps its default behaviour.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                return true;
            }
            return false;
        });
    }

    public String getAccount() {
        return textOf(accountField);
    }

    public String getPassword() {
        return textOf(passwordField);
    }

    public void release() {
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the root view's window token, so the keyboard is closed for the window that
            // holds the form.
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    private static String textOf(EditText field) {
        // The text is trimmed, so "  ann " gives "ann", and a field holding only spaces gives "",
        // the same as a missing field.
        return field == null ? "" : field.getText().toString().trim();
    }
}
