/*
 * The tests build pack folders under the app's files directory, start MainActivity, and drive its
 * grid rows through long-press option dialogs. They then check files, preferences, counters and
 * the intents the activity starts. A pack is a folder, plain files beside it are not packs, and a
 * pack's stickers are its .webp files. StickerPack.create reads a folder into a pack, and
 * StickerContentProvider serves the same folders to WhatsApp through metadata, stickers and asset
 * URIs. Helpers find the latest options list, pick an option by position and wait for Picasso
 * images.
 */
package com.minovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.IN.cam.stickers.creator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The pack library, Rename, Share to WhatsApp, Remove, the pack screen; the provider. */
@RunWith(RobolectricTestRunner.class)
public class PackLibraryTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by library(); tests read from it the intents it starts.
     */
    private MainActivity main;

    /** Packs "cats" (3 stickers) and "empty", a stray file, and the library showing them. */
    private GridView library() throws Exception {
        // Each sticker is a real 64x64 WEBP so the row image can actually be decoded.
        File cats = new File(app.getFilesDir(), "cats");
        cats.mkdirs();
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(cats, i + ".webp"))) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 80, out);
            }
        }
        // An empty folder still counts as a pack with 0 stickers, while the stray file must not be
        // listed.
        new File(app.getFilesDir(), "empty").mkdirs();
        new File(app.getFilesDir(), "stray.txt").createNewFile();
        // Built after the files exist, so its first load sees them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.findViewById(R.id.packs);
    }

    /**
     * The options dialog puts its list as the first child of the dialog's custom view container.
     */
    private static ListView options() {
        return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    /**
     * Long-pressing a row opens the options, and the item click selects by position: the tests use
     * 0 as Rename, 1 as Share and 2 as Remove. Idling the looper lets the resulting dialog appear
     * before it is returned.
     */
    private static AlertDialog choose(GridView list, int row, int option) {
        assertTrue(list.getChildAt(row).performLongClick());
        options().performItemClick(null, option, option);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picasso decodes on its own threads and hands images over in batches 200 ms apart. */
    static Drawable loadedImage(ImageView view) throws InterruptedException {
        // Tries up to 200 times. Each real 20 ms sleep lets Picasso's threads progress, and each
        // idle advances the looper clock 50 ms so a pending batch is delivered. The loop stops
        // once a drawable is set, or returns null after about 4 s of real time and 10 s of looper
        // time.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return view.getDrawable();
    }

    private static String text(GridView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void libraryListsPacksAndOpensThem() throws Exception {
        GridView list = library();
        // Two rows, not three, because stray.txt is skipped.
        assertEquals(2, list.getChildCount());
        assertEquals("cats", text(list, 0, R.id.name));
        assertEquals("3 stickers", text(list, 0, R.id.info));
        assertEquals("0 stickers", text(list, 1, R.id.info));
        assertNotNull(loadedImage(list.getChildAt(0).findViewById(R.id.image)));
        list.getChildAt(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPackActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("cats", ((StickerPack) view.getParcelableExtra("stickerPack")).identifier);
        // The share button on a row opens the same options list as a long press.
        list.getChildAt(1).findViewById(R.id.share_pack).performClick();
        assertEquals("Remove", options().getAdapter().getItem(2));
    }

    @Test
    public void renameKeepsDialogOnBlankThenSavesBothNames() throws Exception {
        GridView list = library();
        // Option 0 is Rename; its fields start with the folder name and the default publisher.
        AlertDialog dialog = choose(list, 0, 0);
        EditText name = dialog.findViewById(R.id.stickerPackName);
        EditText publisher = dialog.findViewById(R.id.publisherName);
        assertEquals("cats", name.getText().toString());
        assertEquals("Sticker Maker", publisher.getText().toString());
        // A blank name keeps the dialog open with an error instead of saving.
        name.setText("  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Empty", name.getError().toString());
        name.setText("Funny cats");
        publisher.setText("Me");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals("Funny cats", text(list, 0, R.id.name));
        // The publisher is stored per pack, and a pack that was never renamed reports its folder
        // name.
        assertEquals("Me", new StickerPackPrefs(app).getPublisherName("cats"));
        assertEquals("empty", new StickerPackPrefs(app).getPackName("empty"));
    }

    @Test
    public void shareCountsSendsPackToWhatsAppAndOpensAddedOnOk() throws Exception {
        // Option 1 shares row 0 and counts it under share_pack.
        choose(library(), 0, 1);
        assertEquals(1, new CounterPrefs(app).getCount("share_pack"));
        IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals("cats", sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals("cats", sent.intent.getStringExtra("sticker_pack_name"));
        assertEquals(StickerContentProvider.AUTHORITY, sent.intent.getStringExtra("sticker_pack_authority"));
        // A cancelled result re-sends the same request once; after that nothing else is started.
        shadowOf(main).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(sent.intent.getAction(), shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // An OK result opens the Added screen.
        shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(AddedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeAsksThenDeletesAndReloads() throws Exception {
        GridView list = library();
        // Option 2 asks first, and the negative button leaves the folder in place.
        choose(list, 0, 2).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(app.getFilesDir(), "cats").exists());
        choose(list, 0, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(app.getFilesDir(), "cats").exists());
        // After deletion the grid reloads with only the other pack.
        assertEquals(1, list.getChildCount());
        assertEquals("empty", text(list, 0, R.id.name));
        // The row that showed the removed pack's tray icon is reused for a pack with none.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void packScreenShowsScrolledGridAndItsButtons() throws Exception {
        File dir = new File(app.getFilesDir(), "cats");
        dir.mkdirs();
        // Creates 28 empty sticker files, 10.webp to 37.webp.
        for (int i = 10; i < 38; i++) {
            new File(dir, i + ".webp").createNewFile();
        }
        new StickerPackPrefs(app).setPackName("cats", "Funny cats");
        Intent intent = new Intent(app, ViewPackActivity.class).putExtra("scroll", true)
                .putExtra("stickerPack", StickerPack.create(app, "cats"));
        ViewPackActivity screen = Robolectric.buildActivity(ViewPackActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.stickers);
        assertEquals("Funny cats", screen.getTitle());
        // With the scroll extra the grid ends on its last sticker, position 27, instead of at its
        // top.
        assertEquals(28, grid.getAdapter().getCount());
        assertTrue(grid.getFirstVisiblePosition() > 0);
        assertEquals(27, grid.getLastVisiblePosition());
        // Add sticker opens CutActivity for this pack; Add to WhatsApp sends the stored display
        // name.
        screen.findViewById(R.id.add_sticker).performClick();
        Intent cut = shadowOf(screen).getNextStartedActivity();
        assertEquals(CutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals("cats", ((StickerPack) cut.getParcelableExtra("stickerPack")).identifier);
        screen.findViewById(R.id.add_to_whatsapp).performClick();
        assertEquals("Funny cats", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void createTakesSortedWebpStickersAndPngTrayElseFirstSticker() throws Exception {
        File dir = new File(app.getFilesDir(), "p");
        dir.mkdirs();
        // The .txt file is ignored, and the stickers come back sorted even though b.webp was
        // created first.
        for (String name : new String[] {"b.webp", "a.webp", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }
        StickerPack pack = StickerPack.create(app, "p");
        assertEquals(java.util.Arrays.asList("a.webp", "b.webp"), pack.getStickers());
        // With no tray.png the first sticker serves as the tray icon; a folder that doesn't exist
        // gives none.
        assertEquals("a.webp", pack.trayIconFile);
        new File(dir, "tray.png").createNewFile();
        assertEquals("tray.png", StickerPack.create(app, "p").trayIconFile);
        assertNull(StickerPack.create(app, "none").trayIconFile);
    }

    @Test
    public void providerAnswersWhatsAppsUris() throws Exception {
        library();
        new StickerPackPrefs(app).setPublisherName("cats", "Me");
        // Registered under its own authority so the resolver queries below reach it.
        Robolectric.setupContentProvider(StickerContentProvider.class, StickerContentProvider.AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        String base = "content://" + StickerContentProvider.AUTHORITY + "/";
        // metadata lists every pack, here cats and empty.
        assertEquals(2, resolver.query(Uri.parse(base + "metadata"), null, null, null, null).getCount());
        Cursor pack = resolver.query(Uri.parse(base + "metadata/cats"), null, null, null, null);
        // A single pack's row carries 13 columns; the icon falls back to the first sticker because
        // there is no tray.png.
        assertEquals(13, pack.getColumnCount());
        assertTrue(pack.moveToFirst());
        assertEquals("cats", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("Me", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_publisher")));
        assertEquals("1.webp", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
        // stickers/<id> lists one row per sticker in sorted order, so the last row is 3.webp.
        Cursor stickers = resolver.query(Uri.parse(base + "stickers/cats"), null, null, null, null);
        assertEquals(3, stickers.getCount());
        assertTrue(stickers.moveToLast());
        assertEquals("3.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        // Not closed: closing a provider's stream fails in Robolectric on Java 17 (module access).
        byte[] served = resolver.openInputStream(Uri.parse(base + "stickers_asset/cats/2.webp")).readAllBytes();
        // The asset URI must return the file's exact bytes.
        assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir(), "cats/2.webp").toPath()), served);
    }
}
