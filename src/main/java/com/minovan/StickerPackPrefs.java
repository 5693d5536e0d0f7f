/*
 * Keeps user-set pack and publisher names in two private preferences files, both keyed by pack
 * identifier. A missing pack name reads back as the identifier itself, and a missing publisher as
 * the main_name string. Writes use commit, so they reach disk before returning and the next read
 * sees them.
 */
package com.minovan;

import android.content.Context;
import android.content.SharedPreferences;

import com.IN.cam.stickers.creator.R;

public class StickerPackPrefs {

    private Context context;

    public StickerPackPrefs(Context context) {
        this.context = context;
    }

    public String getPublisherName(String packIdentifier) {
        SharedPreferences prefs = context.getSharedPreferences("vnp", Context.MODE_PRIVATE);
        String defName = context.getString(R.string.main_name);
        return prefs.getString(packIdentifier, defName);
    }

    public void setPublisherName(String packIdentifier, String publisherName) {
        SharedPreferences prefs = context.getSharedPreferences("vnp", Context.MODE_PRIVATE);
        prefs.edit().putString(packIdentifier, publisherName).commit();
    }

    public String getPackName(String packIdentifier) {
        SharedPreferences prefs = context.getSharedPreferences("po", Context.MODE_PRIVATE);
        // Example: a pack with identifier "abc" that was never renamed shows as "abc".
        return prefs.getString(packIdentifier, packIdentifier);
    }

    public void setPackName(String packIdentifier, String packName) {
        SharedPreferences prefs = context.getSharedPreferences("po", Context.MODE_PRIVATE);
        prefs.edit().putString(packIdentifier, packName).commit();
    }

}
