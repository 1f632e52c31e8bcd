package com.zalbevia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * JSON through Gson, values kept in SharedPreferences, folder sizes, and the request signature.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null or empty input gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * One JSON string per item, for passing a list through an Intent.
     */
    public static ArrayList<String> toJsonList(List<?> list) {
        ArrayList<String> jsonList = new ArrayList<>();
        for (Object item : list) {
            jsonList.add(toJson(item));
        }
        return jsonList;
    }

    /**
     * The reverse of toJsonList; null input gives null.
     */
    public static <T> ArrayList<T> fromJsonList(ArrayList<String> jsonList, Class<T> clazz) {
        if (jsonList == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        for (String json : jsonList) {
            list.add(fromJson(json, clazz));
        }
        return list;
    }

    /**
     * Stores a Long as a long, a String as it is, and any other object as its JSON. A null value
     * removes the key.
     */
    public static void put(Context context, String prefsName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, toJson(value));
        }
        editor.apply();
    }

    /**
     * Null when the key is absent.
     */
    public static String getString(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static long getLong(Context context, String prefsName, String key, long defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * Reads back an object stored by put; null when the key is absent.
     */
    public static <T> T getObject(Context context, String prefsName, String key, Class<T> clazz) {
        return fromJson(getString(context, prefsName, key), clazz);
    }

    /**
     * Bytes of all files under the folder; 0 when it does not exist.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files == null) {
            return folder.isFile() ? folder.length() : 0;
        }
        for (File file : files) {
            size += getFolderSize(file);
        }
        return size;
    }

    /**
     * Deletes everything under the folder, and the folder itself when deleteSelf is true.
     */
    public static void deleteFolder(String path, boolean deleteSelf) {
        File folder = new File(path);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file.getAbsolutePath(), true);
            }
        }
        if (deleteSelf) {
            folder.delete();
        }
    }

    /**
     * Signature of request parameters, computed the same way by the server:
     * 1. sort the parameters by name (String order);
     * 2. join them as "name=value" with "&", values as they are (not URL-encoded);
     * 3. append "&key=" and the key, e.g. "a=1&timestamp=2&key=KEY" (with no parameters, "key=KEY");
     * 4. MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
