package com.minovan;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IN.cam.stickers.creator.R;
import com.minovan.util.RandomStrings;
import com.minovan.util.helpers.FileHelper;
import org.ocpsoft.prettytime.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImportActivity extends BaseActivity {
    private StickerPack stickerPack;
    StickerPreviewAdapter adapter;
    private RecyclerView recyclerView;
    private boolean packExisted;

    private String getDisplayName(ContentResolver contentResolver, Uri uri) {
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            int dot = name.indexOf(".");
            // A name that starts with a dot leaves no folder name, so it gets a random one too.
            return dot > 0 ? name.substring(0, dot) : RandomStrings.randomString(5);
        } catch (Exception e) {
            return RandomStrings.randomString(5);
        }
    }

    public StickerPack importPack(final Uri packUri) throws IOException {
        File packDir = null;
        try {
            final String name = getDisplayName(getContentResolver(), packUri);
            setTitle(name);
            packDir = new File(getFilesDir(), name);
            packExisted = packDir.exists();
            packDir.delete();
            packDir.mkdir();
            InputStream inputStream = getContentResolver().openInputStream(packUri);
            FileHelper.unzip(inputStream, packDir);
            return StickerPack.create(this, name);
        } catch (Exception e) {
            if (packDir != null && !packExisted) {
                FileHelper.deleteQuietly(packDir);
            }
            throw e;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (stickerPack != null){
            if (!packExisted){
                stickerPack.deleteFiles(this);
            }
        }
        openLibrary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_activity);
        Intent intent = getIntent();
        try {
            Uri uri = intent.getData();
            stickerPack = importPack(uri);
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            adapter = new StickerPreviewAdapter(this);
            adapter.setPack(stickerPack);
            recyclerView.setAdapter(adapter);
            Button button = findViewById(R.id.add_to_library);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast("Added");
                    openLibrary();
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            showToast("Import error");
            finish();
        }
    }

}
