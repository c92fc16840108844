package com.daldaren.component.commonlib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Gson based JSON helper: objects to JSON text and back. Parsing into a Class gives null when the
 * text does not parse; parsing into a generic Type lets Gson's exception through to the caller.
 */
public class JsonHelper {

    private static final String TAG = "JsonHelper";

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null when json is not valid JSON for clazz.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            Log.logException(TAG, "fromJson failed for " + clazz, e);
            return null;
        }
    }

    /**
     * For generic types built with a TypeToken; a parse error is thrown to the caller.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJsonByType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * The object's JSON form as a map (nested objects become maps, numbers become Double).
     */
    public static Map<String, Object> toMap(Object object) {
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        return gson.fromJson(gson.toJson(object), type);
    }

    /**
     * A JSON array of strings as an array, or null when json is not one.
     */
    public static String[] toStringArray(String json) {
        return fromJson(json, String[].class);
    }

    /**
     * A JSON array of strings as a list, or null when json is not one.
     */
    public static List<String> toStringList(String json) {
        String[] array = toStringArray(json);
        return array == null ? null : Arrays.asList(array);
    }

    /**
     * The value under key in a JSON object as text (objects and arrays as their JSON), or null when
     * json is no object or has no such key.
     */
    public static String getString(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            Log.logException(TAG, "getString failed for " + key, e);
            return null;
        }
    }
}
