/*
 * Wires the SdkBridge singleton into the activity. onCreate registers the result callback and then
 * starts help support. After that, each lifecycle or system callback calls the superclass first
 * and then the bridge method of the same name; onBackPressed is the exception and calls the bridge
 * first. getTrackInfo builds a JSON string of the app's package name and version name for the role
 * tracking event.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.core.GameHelper;
import com.game.sdk.bridge.JsonBuilder;
import com.game.sdk.bridge.SdkBridge;

/**
 * The game's activity: it joins SdkBridge to the app's lifecycle and hands every SDK result to
 * the Lua function callBackSdk.
 */
public class GameHyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkBridge sdk = SdkBridge.getInstance();
        sdk.onCreate(this);
        sdk.setResultCallback(new SdkBridge.ResultCallback() {
            @Override
            public void onResult(int opcode, int code, String result) {
                // Lua receives only the opcode and the result string; the numeric code is not
                // passed on.
                GameHelper.callLuaFunction("callBackSdk", opcode, result);
            }
        });
        // Runs after the callback is registered, so any result reported during help-support setup
        // already has somewhere to go.
        sdk.initHelpSupport(this);
    }

    /**
     * Package name and version, as JSON, for the role tracking event.
     */
    public String getTrackInfo() {
        JsonBuilder builder = new JsonBuilder();
        builder.put("package", getPackageName());
        try {
            // If the package lookup fails, the "version" key is never put, so the JSON holds only
            // "package". The stack trace is printed and the method still returns normally.
            builder.put("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return builder.toJsonString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkBridge.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkBridge.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkBridge.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkBridge.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkBridge.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkBridge.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkBridge.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkBridge.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkBridge.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkBridge.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The bridge sees the press before super, which may finish the activity. The bridge cannot
        // consume the press, because super is always called afterwards.
        SdkBridge.getInstance().onBackPressed();
        super.onBackPressed();
    }
}
