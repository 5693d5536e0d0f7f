/*
 * Shows one square ImageView per sticker of the pack given to setPack, loading
 * files/<identifier>/<name> with Picasso. Until setPack runs the count is 0, so onBindViewHolder
 * never sees a null pack.
 */
package com.minovan;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import com.IN.cam.stickers.creator.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * A grid cell per sticker of the pack, each showing its image file.
 */
public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewAdapter.StickerViewHolder> {

    private Context context;
    private StickerPack stickerPack;

    public StickerPreviewAdapter(Context context) {
        this.context = context;
    }

    public void setPack(StickerPack stickerPack) {
        // notifyDataSetChanged redraws everything, since the new pack may differ in count and
        // order.
        this.stickerPack = stickerPack;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stickerPack == null ? 0 : stickerPack.getStickerCount();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Square cell whose side, in pixels, comes from R.dimen.sticker_preview.
        int size = context.getResources().getDimensionPixelSize(R.dimen.sticker_preview);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new StickerViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        File file = new File(new File(context.getFilesDir(), stickerPack.identifier), stickerPack.getStickers().get(position));
        // Picasso loads the image off the main thread and cancels an earlier load into the same
        // recycled ImageView.
        Picasso.get().load(file).into((ImageView) holder.itemView);
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {
        StickerViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
