/*
 * Exercises the sticker flow through real activities under Robolectric. The editor turns a given
 * PNG into a 512x512 WebP inside a pack folder under getFilesDir(). The cut screen lassoes, erases
 * and hands back a PNG, and BitmapUtils trims, scales and squares. The helpers write images to the
 * cache dir, start activities with setup() and drain the main looper; a finished save is detected
 * by polling for a started ViewPackActivity. Cut-screen coordinates assume the 480x800 frame that
 * draw() lays out.
 */
package com.minovan;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.IN.cam.stickers.creator.R;
import com.minovan.util.BitmapUtils;
import org.ocpsoft.prettytime.FreeHandView;
import com.github.gabrielbb.cutout.CutOut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** The editor, the cut screen and the rules a saved sticker rests on. */
@RunWith(RobolectricTestRunner.class)
public class StickerMakingTest {

    @Test
    public void editorSavesTrimmedSquareStickerIntoANewPack() throws Exception {
        // Color 0 is fully transparent, and the clipped drawColor paints only the 200x140 block at
        // x 100-299, y 80-219, so everything around it is trimmable.
        Bitmap image = filled(400, 300, 0);
        Canvas canvas = new Canvas(image);
        canvas.clipRect(100, 80, 300, 220);
        canvas.drawColor(Color.BLUE);
        EditActivity editor = editor(new Intent().putExtra("tmpFile", png(image)));
        shadowOf(editor).clickMenuItem(R.id.action_save);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        String generated = name.getText().toString();
        // A blank name is entered, yet the asserts below expect the pack to take the generated
        // name.
        name.setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = waitForPack(editor);
        assertTrue(next.getBooleanExtra("scroll", false) && editor.isFinishing());
        assertEquals(generated, ((StickerPack) next.getParcelableExtra("stickerPack")).identifier);
        assertEquals(generated, new StickerPackPrefs(editor).getPackName(generated));
        File[] files = new File(editor.getFilesDir(), generated).listFiles();
        assertEquals(1, files.length);
        // Integer division lets any size below 51,000 bytes pass.
        assertTrue(files[0].getName().endsWith(".webp") && files[0].length() / 1000 <= 50);
        Bitmap sticker = decode(files[0]);
        assertEquals("512x512", size(sticker));
        // If the 200x140 block keeps its 10:7 shape when scaled to 512 wide, it is about 358 rows
        // high: both top corners are blue, and row 503 lies in the transparent padding.
        assertTrue(Color.blue(sticker.getPixel(8, 8)) > 200 && Color.blue(sticker.getPixel(503, 8)) > 200);
        assertEquals(0, Color.alpha(sticker.getPixel(8, 503)));
    }

    @Test
    public void editorRefusesEmptyFullAndUnsavedExits() throws Exception {
        Uri image = png(filled(60, 40, Color.RED));
        EditActivity editor = editor(new Intent().putExtra("tmpFile", image).putExtra("stickerPack", pack("p")));
        // Undo removes the only image, leaving nothing to save.
        shadowOf(editor).clickMenuItem(R.id.action_undo_edit);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());

        editor = editor(new Intent().putExtra("tmpFile", image));
        editor.onBackPressed();
        answer("Close without saving?");
        assertTrue(editor.isFinishing());

        // Twenty-eight zero-byte .webp files in the pack's folder are enough to count as full; no
        // content is ever written to them.
        File full = new File(editor.getFilesDir(), "full");
        full.mkdirs();
        for (int i = 0; i < 28; i++) {
            new File(full, i + ".webp").createNewFile();
        }
        editor = editor(new Intent().putExtra("stickerPack", pack("full")));
        answer("This pack is full");
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cutScreenCutsLassoErasesStrokeAndReturnsThePng() throws Exception {
        EditActivity editor = editor(new Intent());
        editor.findViewById(R.id.add_image).performClick();
        ShadowActivity.IntentForResult forCut = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(369, forCut.requestCode);
        // pickRed shows a 600x300 image at scale 0.8 from view y 228, so view (x, y) maps to image
        // (x / 0.8, (y - 228) / 0.8).
        CutActivity cut = pickRed(forCut.intent);
        shadowOf(cut).setCallingActivity(new ComponentName(editor, EditActivity.class));
        FreeHandView freeHandView = cut.findViewById(R.id.fv);
        // The lasso runs from view (100,300) to (380,420) and ends just below its start to close
        // the loop, which is image rectangle x 125-475, y 90-240.
        touch(freeHandView, 100, 300, 380, 300, 380, 420, 100, 420, 100, 302, 100, 301);
        int points = freeHandView.getPoints().size();
        assertNotNull(((ImageView) cut.findViewById(R.id.preview)).getDrawable());
        // A second stroke whose last point repeats, so the UP lands where the final move did; undo
        // must drop the whole stroke and restore the lasso's point count.
        touch(freeHandView, 460, 650, 462, 660, 464, 670, 466, 680, 468, 690, 470, 695, 472, 700, 472, 700);
        cut.findViewById(R.id.undo).performClick();
        assertEquals(points, freeHandView.getPoints().size());
        cut.findViewById(R.id.cut).performClick();
        draw(cut);
        // EraView erases 60 px above the finger: image row 165, x 187 to 437.
        touch(cut.findViewById(R.id.era_view), 150, 420, 350, 420, 350, 420);
        // The trace shows as a cleared line 2 px wide (160 dpi / 60), at view rows 359-360 below y 56.
        Bitmap shown = draw(cut);
        // The OR of two ARGB ints is 0 only if both pixels are fully transparent.
        assertEquals(0, shown.getPixel(250, 415) | shown.getPixel(250, 416));
        // Advances the looper clock 300 ms, so tasks the erase posted with a delay run before done
        // is pressed.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        cut.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        Intent result = shadowOf(cut).getResultIntent();
        Bitmap png = decode(new File(CutOut.getUri(result).getPath()));
        // (300,120) lies inside the lasso and above the erased row; (300,165) is on the erased
        // row, and (50,165) is left of the lasso's edge at x 125.
        assertEquals(Color.RED, png.getPixel(300, 120));
        assertEquals(0, png.getPixel(300, 165));
        assertEquals(0, png.getPixel(50, 165));

        // Feeding the result back to the editor must add exactly one view to its surface.
        shadowOf(editor).receiveResult(forCut.intent, Activity.RESULT_OK, result);
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.editor_surface)).getChildCount());
    }

    @Test
    public void cutScreenOpenedPlainlyOpensTheEditorWithItsPack() throws Exception {
        // No calling activity is set, unlike the previous test, so done is expected to start the
        // editor instead of returning a result.
        CutActivity cut = pickRed(new Intent().putExtra("stickerPack", pack("cats")));
        cut.findViewById(R.id.done).performClick();
        Intent next = shadowOf(cut).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(((Uri) next.getParcelableExtra("tmpFile")).getPath()).length() > 0);
        assertEquals("cats", ((StickerPack) next.getParcelableExtra("stickerPack")).identifier);
    }

    @Test
    public void bitmapUtilsTrimScaleAndSquare() {
        Bitmap bitmap = filled(40, 30, 0);
        bitmap.setPixel(5, 3, Color.BLACK);
        bitmap.setPixel(14, 22, 0x80FFFFFF);
        // Opaque black at (5,3) and half-alpha white at (14,22) bound x 5-14 and y 3-22, giving
        // 10x20, so any nonzero alpha counts as content; an image with no content comes back at
        // full size.
        assertEquals("10x20", size(BitmapUtils.trimTransparent(bitmap)));
        assertEquals("40x30", size(BitmapUtils.trimTransparent(filled(40, 30, 0))));

        Bitmap wide = filled(200, 100, Color.RED);
        // The factor min(512/200, 512/100) = 2.56 gives 512x256; the tall 100x200 image gives
        // 256x512.
        assertEquals("512x256", size(BitmapUtils.scaleToFit(wide, 512, 512)));
        assertEquals("256x512", size(BitmapUtils.scaleToFit(filled(100, 200, 0), 512, 512)));

        // toSquare places the 200x100 source unscaled at the top-left: (199,99) is its last red
        // pixel, and (200,0) and (0,100) are padding.
        Bitmap square = BitmapUtils.toSquare(wide, 512);
        assertEquals("512x512", size(square));
        assertEquals(Color.RED, square.getPixel(199, 99));
        assertEquals(0, square.getPixel(200, 0) | square.getPixel(0, 100));

        // A view's bitmap stays whole after the view drops its drawing cache.
        View view = new View(getApplication());
        view.setBackgroundColor(Color.RED);
        view.layout(0, 0, 4, 4);
        Bitmap kept = BitmapUtils.viewToBitmap(view);
        view.destroyDrawingCache();
        assertEquals(Color.RED, kept.getPixel(1, 1));
    }

    @Test
    public void qualityDropsUntilTheStickerFits50KB() throws Exception {
        // Seed 1 makes the noise the same on every run; random opaque pixels compress poorly,
        // which pushes the stored WebP toward the 50 KB limit.
        Bitmap noise = filled(300, 300, 0);
        Random random = new Random(1);
        for (int i = 0; i < 300 * 300; i++) {
            noise.setPixel(i % 300, i / 300, 0xFF000000 | random.nextInt());
        }
        EditActivity editor = editor(new Intent().putExtra("tmpFile", png(noise)).putExtra("stickerPack", pack("noise")));
        shadowOf(editor).clickMenuItem(R.id.action_save);
        waitForPack(editor);
        File sticker = new File(editor.getFilesDir(), "noise").listFiles()[0];
        assertTrue(sticker.length() / 1000 <= 50);
    }

    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    static StickerPack pack(String identifier) {
        return StickerPack.create(getApplication(), identifier);
    }

    static Uri png(Bitmap bitmap) throws Exception {
        // createTempFile gives each call a unique name, so images from earlier calls are never
        // overwritten.
        File file = File.createTempFile("image", ".png", getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static EditActivity editor(Intent intent) {
        // setClass aims the intent at EditActivity, so callers pass only extras; setup() creates,
        // starts, resumes and shows the activity, and the looper is then drained.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent.setClass(getApplication(), EditActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    static Intent waitForPack(Activity editor) throws Exception {
        // Up to 300 polls of 50 ms, about 15 s of real time; sleeping rather than only idling lets
        // work outside the main looper progress between polls.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // Each call pops one started activity, so activities other than ViewPackActivity are
            // discarded while polling.
            Intent next = shadowOf(editor).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(ViewPackActivity.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("no pack screen");
    }

    private static void answer(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks a red 600x300 image; on the 480x800 screen it shows at scale 0.8 from y 228. */
    private static CutActivity pickRed(Intent intent) throws Exception {
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, intent.setClass(getApplication(), CutActivity.class)).setup().get();
        cut.findViewById(R.id.pick).performClick();
        // Answers the pick request with the red PNG as the result's data.
        shadowOf(cut).receiveResult(shadowOf(cut).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(png(filled(600, 300, Color.RED))));
        draw(cut);
        return cut;
    }

    private static Bitmap draw(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        int exactly = View.MeasureSpec.EXACTLY;
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly));
        screen.layout(0, 0, 480, 800);
        // Starts from a transparent bitmap, so anything the views leave undrawn reads as 0.
        Bitmap shown = filled(480, 800, 0);
        screen.draw(new Canvas(shown));
        return shown;
    }

    /** Down at the first point, moves, up at the last. */
    private static void touch(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is always DOWN, even when it is also the last, so a single point
            // sends no UP; an odd argument count throws on xy[i + 1].
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
    }
}
