/*
 * Wraps a JSONObject so put calls can be chained; put returns this even when the underlying put
 * throws, printing the error and skipping the key.
 */
package com.game.sdk.bridge;

import org.json.JSONObject;

public class JsonBuilder {
    private JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder put(String key, Object value) {
        try {
            this.json.put(key, value);
            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public String toJsonString() {
        return this.json.toString();
    }
}
