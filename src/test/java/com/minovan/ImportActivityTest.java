/*
 * Each test feeds ImportActivity a fake downloaded file through a content URI whose cursor reports
 * a display name and whose stream holds the bytes. It then checks the pack folder under the app's
 * files directory, the toasts, and the library shown by the MainActivity that ImportActivity
 * starts. zip builds packs of blank WEBP stickers in memory. The last two tests call the unzip and
 * stream-copy helpers directly.
 */
package com.minovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.io.stream.ByteLimitException;
import app.io.stream.StreamUtils;
import com.IN.cam.stickers.creator.R;
import com.minovan.util.helpers.FileHelper;
import common.io.stream.util.output.SizeLimitedSink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A pack file opened with VIEW is unzipped and previewed, then added or dropped. */
@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Registers both the OpenableColumns cursor and the content for the same URI, and first checks
     * that the manifest routes a VIEW of application/zip to ImportActivity.
     */
    private ImportActivity open(String name, byte[] data) {
        Uri uri = Uri.parse("content://downloads/" + name);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{name}});
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/zip");
        assertEquals(ImportActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ImportActivity.class, intent).setup().get();
    }

    private static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Each entry's bytes are a blank 64x64 bitmap compressed straight into the zip
                // stream after that entry's header.
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 80, zip);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Reads the intent ImportActivity started, which must target MainActivity, and builds that
     * activity to return its pack grid.
     */
    private GridView mainList(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.packs);
    }

    @Test
    public void addToLibraryKeepsThePackAndListsIt() throws Exception {
        // The name "pets.v1.zip" yields a pack called "pets", as the list assertions below show.
        ImportActivity activity = open("pets.v1.zip", zip("1.webp", "2.webp", "3.webp"));
        // Lets queued main-thread work run so the grid holds all three previews.
        ShadowLooper.idleMainLooper();
        GridView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getChildCount());
        assertNotNull(PackLibraryTest.loadedImage((ImageView) grid.getChildAt(2)));
        activity.findViewById(R.id.add_to_library).performClick();
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        GridView list = mainList(activity);
        assertEquals(1, list.getChildCount());
        assertEquals("pets", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("3 stickers", ((TextView) list.getChildAt(0).findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void backRemovesOnlyANewPack() throws Exception {
        // A pack imported for the first time is deleted on back, while a pack whose folder already
        // existed keeps its older files.
        ImportActivity fresh = open("dogs.zip", zip("1.webp"));
        fresh.onBackPressed();
        assertFalse(new File(app.getFilesDir(), "dogs").exists());
        assertEquals(0, mainList(fresh).getChildCount());
        File old = new File(app.getFilesDir(), "cats/a.webp");
        old.getParentFile().mkdirs();
        old.createNewFile();
        ImportActivity again = open("cats.zip", zip("1.webp"));
        again.onBackPressed();
        assertTrue(old.exists());
        assertEquals(1, mainList(again).getChildCount());
        // A name starting with a dot must not unzip its entries into the files folder itself.
        open(".dogs.zip", zip("1.webp")).onBackPressed();
        assertFalse(new File(app.getFilesDir(), "1.webp").exists());
    }

    @Test
    public void aFileThatIsNotAZipFails() throws Exception {
        // A failed import shows a toast, finishes and creates no folder.
        ImportActivity activity = open("notes.txt", "not a pack".getBytes());
        assertEquals("Import error", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(new File(app.getFilesDir(), "notes").exists());
        File old = new File(app.getFilesDir(), "cats/a.webp");
        old.getParentFile().mkdirs();
        old.createNewFile();
        // A failure under an existing pack's name leaves that pack's files in place.
        open("cats.txt", "not a pack".getBytes());
        assertTrue(old.exists());
    }

    @Test
    public void unzipRefusesAnEntryLeavingTheFolder() throws Exception {
        File dir = new File(app.getFilesDir(), "evil");
        dir.mkdirs();
        // The second entry climbs out of the target folder, so unzip must throw and write nothing
        // outside it.
        byte[] data = zip("1.webp", "../out.webp");
        assertThrows(IOException.class, () -> FileHelper.unzip(new ByteArrayInputStream(data), dir));
        assertFalse(new File(app.getFilesDir(), "out.webp").exists());
    }

    @Test
    public void copyCountsAndTheSinkLimit() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Both copy helpers return the number of bytes copied; the second appends to the same
        // output.
        assertEquals(10000, StreamUtils.copy(new ByteArrayInputStream(new byte[10000]), out));
        assertEquals(10000, out.size());
        assertEquals(5000, StreamUtils.copyToInt(new ByteArrayInputStream(new byte[5000]), out));
        // A sink limited to four bytes accepts exactly four and throws on the fifth, keeping what
        // it already holds.
        SizeLimitedSink sink = new SizeLimitedSink(4);
        sink.write("abcd".getBytes());
        assertThrows(ByteLimitException.class, () -> sink.write('e'));
        assertEquals("abcd", sink.toString());
    }
}
