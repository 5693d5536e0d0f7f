package com.minovan;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.ocpsoft.prettytime.StickerPackLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

/**
 * Serves the packs to WhatsApp: metadata of all packs or one, the stickers of a pack, and each
 * sticker file. Names and publishers come from StickerPackPrefs.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * Must equal the authority the provider is registered under; BaseStickerActivity hands it to
     * WhatsApp as the place to query.
     */
    public static final String AUTHORITY = "com.IN.cam.stickers.creator.stickercontentprovider";

    private static final int METADATA = 1;
    private static final int METADATA_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKER_FILE = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // "*" matches exactly one path segment, so metadata/a/b matches none of the patterns.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKER_FILE);
    }

    /**
     * Order matters: packCursor fills each row by position in this same order.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};

    /**
     * Each row holds a file name, then an emoji that is always left empty.
     */
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    @Override
    public boolean onCreate() {
        // There is nothing to set up, since all data is read per query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(StickerPackLoader.loadStickerPacks(getContext()));
            case METADATA_PACK:
                // create does not check that the folder exists, so an unknown id yields a row with
                // a null tray icon instead of an error.
                return packCursor(Collections.singletonList(StickerPack.create(getContext(), uri.getLastPathSegment())));
            case STICKERS:
                MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
                for (String sticker : StickerPack.create(getContext(), uri.getLastPathSegment()).getStickers()) {
                    cursor.addRow(new Object[]{sticker, ""});
                }
                return cursor;
            default:
                // Unknown Uris throw here, and so do sticker-file Uris; files are served only by
                // openAssetFile.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor packCursor(List<StickerPack> packs) {
        StickerPackPrefs prefs = new StickerPackPrefs(getContext());
        // Store page link built from this app's package name, the same for every pack.
        String storeLink = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : packs) {
            // Values follow PACK_COLUMNS: identifier, name, publisher, tray icon file and store
            // link, then five empty link and contact fields, image data version "1", and 0 for
            // both the no-cache and animated flags.
            cursor.addRow(new Object[]{pack.identifier, prefs.getPackName(pack.identifier),
                    prefs.getPublisherName(pack.identifier), pack.trayIconFile, storeLink, "", "", "", "", "",
                    "1", 0, 0});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKER_FILE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        // Segment 0 is "stickers_asset", segment 1 the pack id and segment 2 the file name, so
        // stickers_asset/p/1.webp opens files/p/1.webp.
        File file = new File(new File(getContext().getFilesDir(), segments.get(1)), segments.get(2));
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // Offset 0 with UNKNOWN_LENGTH hands over the whole file.
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKER_FILE:
                // The type is chosen by extension only: "tray.png" gives image/png, and anything
                // else, such as "1.webp", gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert, delete and update all throw, so the provider is read-only.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
