/*
 * Base of the editor screen. onCreate only inflates the layout. setupEditor has to run after
 * onCreate; it wraps the surface in a PhotoEditor, hides the empty hint whenever a child view is
 * added, and wires the add button to the cut screen. loadBitmap and showMessage are helpers for
 * subclasses that handle the picked image.
 */
package editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.IN.cam.stickers.creator.R;
import com.minovan.CutActivity;
import app.ui.checker.CheckerDrawable;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import org.ocpsoft.prettytime.BaseActivity;

import java.io.InputStream;

/**
 * The editor screen: images stacked on a surface over a checkerboard, and an "add image" button
 * that opens the cut screen for result 369.
 */
public class BaseEditorActivity extends BaseActivity {
    /**
     * Null until setupEditor runs.
     */
    protected PhotoEditor photoEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
    }

    /**
     * Needs the views from setContentView, so it can't run before onCreate.
     */
    protected void setupEditor() {
        FrameLayout surface = findViewById(R.id.editor_surface);
        surface.setBackground(CheckerDrawable.createDefault());
        photoEditor = new PhotoEditor(surface);
        // Every image added to the surface hides the empty hint, whoever adds it.
        surface.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                onImageAdded();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        findViewById(R.id.add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 369 is the request code that a subclass's onActivityResult has to match.
                startActivityForResult(new Intent(BaseEditorActivity.this, CutActivity.class), 369);
            }
        });
    }

    /**
     * Decodes the image behind the Uri, or returns null when it can't.
     */
    protected Bitmap loadBitmap(Uri uri) {
        try {
            // Any failure, such as a missing file or denied access, ends in the catch and gives
            // null; data that doesn't decode also gives null from decodeStream.
            InputStream inputStream = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                // Runs even when decoding throws.
                inputStream.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A toast; callable from any thread.
     */
    protected void showMessage(final String message) {
        // runOnUiThread runs the task at once when the caller is already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    protected void onImageAdded() {
        findViewById(R.id.empty_hint).setVisibility(View.GONE);
    }
}
