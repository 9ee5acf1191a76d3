/*
 * Reads fields of a JSON payload as text and tolerates a null object.
 */
package com.cyrovia.shunfeng.net.model.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtils {
    private final JsonObject object;

    public JsonUtils(JsonObject object) {
        this.object = object;
    }

    // "" when the key is absent or null.
    public String optString(String key) {
        JsonElement e = object == null ? null : object.get(key);
        if (e == null || e.isJsonNull()) return "";
        // A primitive gives its value as text, so the number 3 gives "3"; an object or array gives
        // its JSON text.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
