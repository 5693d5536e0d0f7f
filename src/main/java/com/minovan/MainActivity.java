/*
 * Lists the packs found by StickerPackLoader in a single-column grid and opens CutActivity for a
 * new sticker. The list is filled in onResume, not onCreate.
 */
package com.minovan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.IN.cam.stickers.creator.R;
import org.ocpsoft.prettytime.StickerPackLoader;

/**
 * The launcher: the pack library, reloaded on every resume, and "New sticker".
 */
public class MainActivity extends BaseStickerActivity {

    private StickerPackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView packList = findViewById(R.id.packs);
        // One column makes the grid a plain vertical list of packs.
        packList.setLayoutManager(new GridLayoutManager(this, 1));
        packList.setEmptyView(findViewById(R.id.no_packs));
        adapter = new StickerPackAdapter(this);
        packList.setAdapter(adapter);
        findViewById(R.id.new_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CutActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means packs created or deleted while another screen was in
        // front appear correctly on return.
        adapter.setStickerPacks(StickerPackLoader.loadStickerPacks(this));
        adapter.notifyDataSetChanged();
    }
}
