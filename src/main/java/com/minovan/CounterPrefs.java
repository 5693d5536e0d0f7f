/*
 * Persistent int counters keyed by name in a private preferences file.
 */
package com.minovan;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named counters kept in the "counters" preferences file; a counter never set reads 0.
 */
public class CounterPrefs {

    private SharedPreferences prefs;

    public CounterPrefs(Context context) {
        prefs = context.getSharedPreferences("counters", Context.MODE_PRIVATE);
    }

    public void increment(String key) {
        // Reads, then writes, so a key never set goes from 0 to 1. commit writes to disk
        // synchronously before returning.
        prefs.edit().putInt(key, getCount(key) + 1).commit();
    }

    public int getCount(String key) {
        return prefs.getInt(key, 0);
    }
}
