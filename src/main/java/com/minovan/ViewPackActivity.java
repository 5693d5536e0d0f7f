/*
 * Reads the pack from the "stickerPack" extra. On each resume it rebuilds the pack from its
 * folder, sets the title from StickerPackPrefs and refreshes a four-column grid. "Add sticker"
 * sends the pack on to CutActivity; "Add to WhatsApp" goes through BaseStickerActivity.
 */
package com.minovan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.IN.cam.stickers.creator.R;

/**
 * One pack: its stickers in a grid, "Add sticker" and "Add to WhatsApp". With the extra "scroll"
 * the grid shows the last sticker.
 */
public class ViewPackActivity extends BaseStickerActivity {

    private StickerPack stickerPack;
    private StickerPreviewAdapter adapter;
    private RecyclerView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pack);
        showUpButton();
        stickerPack = getIntent().getParcelableExtra("stickerPack");
        grid = findViewById(R.id.stickers);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new StickerPreviewAdapter(this);
        grid.setAdapter(adapter);
        findViewById(R.id.add_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewPackActivity.this, CutActivity.class);
                // CutActivity forwards this extra to EditActivity when it was not started for a
                // result.
                intent.putExtra("stickerPack", stickerPack);
                startActivity(intent);
            }
        });
        findViewById(R.id.add_to_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToWhatsApp(stickerPack);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is a snapshot from when the screen opened. Rebuilding from disk by identifier
        // picks up stickers added or removed since then.
        stickerPack = StickerPack.create(this, stickerPack.identifier);
        setTitle(new StickerPackPrefs(this).getPackName(stickerPack.identifier));
        adapter.setPack(stickerPack);
        if (getIntent().getBooleanExtra("scroll", false)) {
            grid.setSelection(stickerPack.getStickerCount() - 1);
        }
    }
}
