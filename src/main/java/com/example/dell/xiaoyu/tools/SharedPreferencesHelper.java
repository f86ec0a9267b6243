/*
 * Opens one private preferences file once per helper; put writes a single key and applies it, and
 * each getter reads one type back with the caller's default.
 */
package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named preferences file. put stores a String, Integer, Boolean, Long or
 * Float under its own type; anything else is stored as its toString().
 */
public class SharedPreferencesHelper {
    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Boxed types are tested before the String fallback so put(key, 0) stores an int;
        // getintSharedPreference on a key stored as a String would throw ClassCastException.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // A null object becomes putString(key, null), which the editor treats as removing the
            // key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates memory at once and writes the file in the background, so a following get
        // already sees the value.
        editor.apply();
    }

    public String getStringSharedPreference(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public int getintSharedPreference(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public boolean getbooleanSharedPreference(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }
}
