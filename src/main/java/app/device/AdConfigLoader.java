/*
 * Reads the asset named after the ad type fully into memory and decodes it as UTF-8; for adType
 * "x" that asset is "x.json".
 */
package app.device;

import android.content.Context;

import app.io.stream.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the ad config shipped with the app as the asset {@code <adType>.json}.
 */
public class AdConfigLoader {

    /**
     * Returns "" when the asset is missing or cannot be read.
     */
    public static String load(Context context, String adType) {
        // try-with-resources closes the asset stream on every path. Any failure, including a
        // missing asset, is printed and turned into "".
        try (InputStream in = context.getAssets().open(adType + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copy(in, out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
