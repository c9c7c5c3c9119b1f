/*
 * Gives a read-only view of a JSON config string through getters that return a default. If the
 * string fails to parse, the error is printed and json stays null. After that every getter returns
 * its default or an empty list instead of throwing.
 */
package com.game.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfig {
    private JSONObject json;
    public JsonConfig(String string) {
        try {
            this.json = new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (this.json == null) {
            return defaultValue;
        }
        return this.json.optBoolean(key, defaultValue);
    }

    /**
     * Keeps only non-empty strings: for ["a", "", 3] the result is ["a", "3"], since optString
     * turns non-string elements into text.
     */
    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<String>();
        if (this.json == null) {
            return list;
        }
        JSONArray arr = this.json.optJSONArray(key);
        if (arr == null || arr.length() <= 0) {
            return list;
        }
        for (int i = 0; i < arr.length(); ++i) {
            String value = arr.optString(i, "");
            if (value != null && value.length() > 0) {
                list.add(value);
            }
        }
        return list;
    }

    public String getString(String key, String defaultValue) {
        if (this.json == null) {
            return defaultValue;
        }
        return this.json.optString(key, defaultValue);
    }
}
