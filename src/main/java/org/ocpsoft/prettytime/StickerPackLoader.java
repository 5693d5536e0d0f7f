/*
 * Builds the pack list from the app's private files folder, one StickerPack per subfolder, named
 * after it.
 */
package org.ocpsoft.prettytime;

import android.content.Context;

import com.minovan.StickerPack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the pack library: every folder under getFilesDir() is one pack, in name order.
 */
public class StickerPackLoader {

    public static List<StickerPack> loadStickerPacks(Context context) {
        List<StickerPack> packs = new ArrayList<>();
        // listFiles gives null when the folder can't be read, and the result is then empty.
        File[] dirs = context.getFilesDir().listFiles();
        if (dirs != null) {
            // Files compare by path string, case-sensitively on Android, so "Cats" sorts before
            // "apple".
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    packs.add(StickerPack.create(context, dir.getName()));
                }
            }
        }
        return packs;
    }
}
