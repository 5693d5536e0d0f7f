package com.minovan;

import android.content.Context;
import android.content.SharedPreferences;

import com.IN.cam.stickers.creator.R;

/**
 * Pack names are kept in the "po" file and publisher names in "vnp", both keyed by pack
 * identifier.
 */
public class StickerPackPrefs {

    private Context context;

    public StickerPackPrefs(Context context) {
        this.context = context;
    }

    public String getPublisherName(String packIdentifier) {
        SharedPreferences prefs = context.getSharedPreferences("vnp", Context.MODE_PRIVATE);
        String defName = context.getString(R.string.main_name);
        // With nothing saved, the publisher falls back to R.string.main_name.
        String vn = prefs.getString(packIdentifier, defName);
        return vn;
    }

    public void setPublisherName(String packIdentifier, String s) {
        SharedPreferences prefs = context.getSharedPreferences("vnp", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its result is ignored.
        prefs.edit().putString(packIdentifier, s).commit();
    }

    public String getPackName(String packIdentifier) {
        SharedPreferences prefs = context.getSharedPreferences("po", Context.MODE_PRIVATE);
        String defName = packIdentifier;
        // With nothing saved, the pack name falls back to the identifier itself.
        String pn = prefs.getString(packIdentifier, defName);
        return pn;
    }

    public void setPackName(String packIdentifier, String s) {
        SharedPreferences prefs = context.getSharedPreferences("po", Context.MODE_PRIVATE);
        prefs.edit().putString(packIdentifier, s).commit();
    }

}
