/*
 * create builds a pack by scanning its folder under the app's files directory, so the object
 * reflects the disk at that moment and is not updated afterwards. It is Parcelable so screens can
 * pass it in intent extras. StickerContentProvider and StickerPreviewAdapter read its identifier,
 * trayIconFile and sticker names. deleteFiles removes the whole folder.
 */
package com.minovan;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.minovan.util.helpers.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pack is the folder files/<identifier>/: its .webp files are the stickers, in name order, and
 * its tray icon is its .png file, else the first sticker.
 */
public class StickerPack implements Parcelable {

    public String identifier;
    public String trayIconFile;
    private List<String> stickers;

    private StickerPack(String identifier, String trayIconFile, List<String> stickers) {
        this.identifier = identifier;
        this.trayIconFile = trayIconFile;
        this.stickers = stickers;
    }

    public static StickerPack create(Context context, String identifier) {
        List<String> stickers = new ArrayList<>();
        String trayIcon = null;
        // list returns null when the folder is missing or is not a directory, which leaves an
        // empty sticker list and a null tray icon.
        String[] names = new File(context.getFilesDir(), identifier).list();
        if (names != null) {
            // Sorting first fixes both the sticker order and which .png wins. For b.png, a.webp
            // and a.png, the tray icon is a.png and the stickers are [a.webp].
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(".webp")) {
                    stickers.add(name);
                } else if (name.endsWith(".png") && trayIcon == null) {
                    trayIcon = name;
                }
            }
        }
        // Without any .png, the first sticker in name order doubles as the tray icon.
        if (trayIcon == null && !stickers.isEmpty()) {
            trayIcon = stickers.get(0);
        }
        return new StickerPack(identifier, trayIcon, stickers);
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<String> getStickers() {
        // Returns the internal list itself, not a copy.
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void deleteFiles(Context context) {
        // The delete is recursive: it removes the sticker files, then the folder.
        FileHelper.deleteQuietly(new File(context.getFilesDir(), identifier));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel: identifier, tray icon, then the list.
        dest.writeString(identifier);
        dest.writeString(trayIconFile);
        dest.writeStringList(stickers);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            String identifier = in.readString();
            String trayIconFile = in.readString();
            return new StickerPack(identifier, trayIconFile, in.createStringArrayList());
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}
