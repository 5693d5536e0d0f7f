/*
 * The picked image is decoded into picked and shown in freeHandView, where the user draws a lasso.
 * cutImage copies only the inside of that lasso into a new transparent bitmap, cut, and swaps to
 * eraView, whose strokes reach onPathFinished and clear pixels of cut in place. done saves cut, or
 * picked when nothing was cut, as a PNG in the cache folder. It then either returns the file's Uri
 * to the caller or opens EditActivity with it. Each new pick resets cut, so the work starts over.
 */
package com.minovan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.IN.cam.stickers.creator.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.minovan.util.BitmapUtils;
import app.ui.checker.CheckerDrawable;
import org.ocpsoft.prettytime.FreeHandListener;
import org.ocpsoft.prettytime.FreeHandView;
import org.ocpsoft.prettytime.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * The cut screen: pick an image, draw around the part to keep, cut it out, rub out what is left
 * over, then hand the PNG to the editor.
 */
public class CutActivity extends BaseActivity implements View.OnClickListener, FreeHandListener {
    private static final int PICK_IMAGE = 1;

    private FreeHandView freeHandView;
    private EraView eraView;
    private ImageView preview;
    /**
     * Decoded source image; null until a pick succeeds.
     */
    private Bitmap picked;
    /**
     * Lasso result that the eraser draws into; null until cutImage runs, and reset by each new
     * pick.
     */
    private Bitmap cut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        findViewById(R.id.cut_frame).setBackground(CheckerDrawable.createDefault());
        freeHandView = findViewById(R.id.fv);
        eraView = findViewById(R.id.era_view);
        preview = findViewById(R.id.preview);
        // With zoom off the views draw the finger's path instead of zooming.
        freeHandView.setZoomEnabled(false);
        eraView.setZoomEnabled(false);
        freeHandView.setFreeHandListener(this);
        eraView.setFreeHandListener(this);
        findViewById(R.id.pick).setOnClickListener(this);
        findViewById(R.id.undo).setOnClickListener(this);
        findViewById(R.id.cut).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pick) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        } else if (id == R.id.undo) {
            freeHandView.undo();
        } else if (id == R.id.cut) {
            cutImage();
        } else if (id == R.id.done) {
            done();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = null;
            // Any failure opening the stream leaves bitmap null. decodeStream also returns null
            // for data it cannot decode. Both cases end in the toast and leave the current images
            // as they were.
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                showToast(getString(R.string.try_again));
                return;
            }
            picked = bitmap;
            // Dropping the old cut makes done fall back to the new picture until it is cut.
            cut = null;
            freeHandView.setImage(ImageSource.bitmap(picked));
            freeHandView.setVisibility(View.VISIBLE);
            eraView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps only what lies inside the closed lasso; the rest turns transparent.
     */
    private void cutImage() {
        List<PointF> points = freeHandView.getPoints();
        // Fewer than three points cannot enclose an area.
        if (picked == null || points == null || points.size() < 3) {
            showToast(getString(R.string.empty));
            return;
        }
        Path path = toPath(points);
        // close joins the last point back to the first, so an open stroke still bounds a region.
        path.close();
        // The bitmap is the same size as picked and uses ARGB_8888, so pixels stay transparent
        // where nothing is drawn and coordinates match the picked image one to one.
        cut = Bitmap.createBitmap(picked.getWidth(), picked.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        // clipPath limits the following draw to the inside of the lasso; picked itself is not
        // changed.
        canvas.clipPath(path);
        canvas.drawBitmap(picked, 0, 0, null);
        preview.setImageDrawable(null);
        freeHandView.setVisibility(View.INVISIBLE);
        // cachedBitmap marks the bitmap as held elsewhere, so the view does not recycle it. That
        // matters because onPathFinished keeps drawing into cut.
        eraView.setImage(ImageSource.cachedBitmap(cut));
        eraView.setVisibility(View.VISIBLE);
    }

    /**
     * EraView's stroke, in image coordinates: rubs the cut image out along it.
     */
    @Override
    public void onPathFinished(List<PointF> points) {
        // Ignored before a cut exists, and a single point makes no stroke.
        if (cut == null || points.size() < 2) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode sets every pixel under the stroke to fully transparent instead of painting a
        // colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Dividing by the view's scale turns a width meant for the screen into image pixels. With
        // a scale of 0.5, a width of 32 becomes 64 image pixels, which show as 32 on screen.
        paint.setStrokeWidth(BitmapUtils.dpToPx(16, this) / eraView.getScale());
        // Draws straight into cut, the same bitmap eraView shows, so invalidate is enough to
        // display the change.
        new Canvas(cut).drawPath(toPath(points), paint);
        eraView.invalidate();
    }

    /**
     * FreeHandView's magnified crop around the finger.
     */
    @Override
    public void onMagnifiedCrop(Bitmap bitmap) {
        preview.setImageBitmap(bitmap);
    }

    /**
     * Reads get(0) unconditionally, so the list must hold at least one point; callers check the
     * size first. Straight segments join the points in order.
     */
    private static Path toPath(List<PointF> points) {
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        return path;
    }

    private void done() {
        // A cut result wins over the picked original.
        Bitmap result = cut != null ? cut : picked;
        if (result == null) {
            showToast(getString(R.string.empty));
            return;
        }
        // The millisecond timestamp keeps file names from clashing between saves.
        File file = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless and keeps the transparency, so the quality value 100 has no effect.
            result.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            showToast(getString(R.string.try_again));
            return;
        }
        Uri uri = Uri.fromFile(file);
        // getCallingActivity is non-null only when this screen was started for a result. In that
        // case the caller gets the Uri and no editor opens.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().setData(uri));
        } else {
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("tmpFile", uri);
            // Passes along the pack from the incoming "stickerPack" extra, when there was one.
            StickerPack stickerPack = getIntent().getParcelableExtra("stickerPack");
            if (stickerPack != null) {
                intent.putExtra("stickerPack", stickerPack);
            }
            startActivity(intent);
        }
        // Both paths end by closing this screen.
        finish();
    }
}
