/*
 * Feeds a RecyclerView of sticker packs, each row showing the name saved in StickerPackPrefs, the
 * sticker count, and the tray icon loaded with Picasso from a folder named after the pack
 * identifier under the app's files directory. Tapping a row opens ViewPackActivity with the pack.
 * The share button or a long press opens a menu to rename, add to WhatsApp or remove. Rename saves
 * both names and redraws; remove lets the activity confirm, then reloads every pack through
 * StickerPackLoader and redraws. Rows look up their pack by position at click time, so they follow
 * whatever list was last set.
 */
package com.minovan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.IN.cam.stickers.creator.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.minovan.util.helpers.NameUtils;
import org.ocpsoft.prettytime.StickerPackLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.StickerPackViewHolder> {

    private LayoutInflater inflater;
    private List<StickerPack> stickerPacks = new ArrayList<>();
    BaseStickerActivity activity;
    /**
     * Read by onBindViewHolder for each row's name; the rename dialog builds its own instance for
     * writes.
     */
    private StickerPackPrefs prefs;

    public StickerPackAdapter(BaseStickerActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        prefs = new StickerPackPrefs(activity);
    }

    /**
     * Keeps the caller's list by reference; a null list is allowed because getItemCount() then
     * reports 0. The remove path shown calls notifyDataSetChanged() right after.
     */
    public void setStickerPacks(List<StickerPack> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }

    /**
     * Returns without a dialog when the activity is finishing, since a dialog cannot be shown over
     * a window that is going away.
     */
    private void showRenameDialog(final Activity activity, final StickerPack stickerPack) {
        if (activity.isFinishing())
            return;

        View view = activity.getLayoutInflater()
                .inflate(R.layout.rename_dialog, null);
        final EditText nameEditText = view.findViewById(R.id.stickerPackName);
        final EditText publisherEditText = view.findViewById(R.id.publisherName);
        final StickerPackPrefs dialogPrefs = new StickerPackPrefs(activity);
        // The fields start with the saved names, which fall back to the identifier for the pack
        // name and to the main_name string for the publisher.
        nameEditText.setText(dialogPrefs.getPackName(stickerPack.getIdentifier()));
        publisherEditText.setText(dialogPrefs.getPublisherName(stickerPack.getIdentifier()));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(activity.getString(R.string.rename));
        // Back presses and outside taps cannot close the dialog; only Cancel or a valid OK does.
        builder.setCancelable(false);
        // The OK listener is left null here and set on the button in onShow, so a failed check
        // keeps the dialog open instead of the builder's listener closing it.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String packName = nameEditText.getText().toString().trim();
                        String publisherName = publisherEditText.getText().toString().trim();
                        // The pack name is checked first, so when both fields are blank only the
                        // name field shows the error.
                        if (NameUtils.isEmpty(packName)) {
                            nameEditText.setError(StickerPackAdapter.this.activity.getString(R.string.empty));
                        } else if (NameUtils.isEmpty(publisherName)) {
                            publisherEditText.setError(StickerPackAdapter.this.activity.getString(R.string.empty));
                        } else {

                            // Both names are saved under the pack identifier before
                            // notifyDataSetChanged() and dismiss, so the redraw reads the new
                            // values.
                            dialogPrefs.setPackName(stickerPack.identifier, packName);
                            dialogPrefs.setPublisherName(stickerPack.identifier, publisherName);
                            notifyDataSetChanged();
                            dialogInterface.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        StickerPack pack = stickerPacks.get(position);
        holder.nameView.setText(prefs.getPackName(pack.identifier));
        // Example: a pack with 12 stickers shows "12 " followed by the stickers string.
        holder.infoView.setText(pack.getStickers().size() + " " + activity.getString(R.string.stickers));

        File dir = new File(activity.getFilesDir(), pack.identifier);
        String trayIcon = pack.trayIconFile;
        // Rows are recycled, so a pending load for an earlier pack is cancelled and the old image
        // cleared. Otherwise a late result or a stale icon could appear in this row, including
        // rows with no tray icon.
        Picasso.get().cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        if (trayIcon != null) {
            File trayImage = new File(dir, trayIcon);
            RequestCreator requestCreator = Picasso.get().load(trayImage);
            requestCreator.resize(150, 150);
            requestCreator.centerCrop();
            // The icon is cropped to fill 150 by 150, but images already smaller are not enlarged.
            requestCreator.onlyScaleDown();
            requestCreator.into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        if (stickerPacks == null) {
            return 0;
        }
        return stickerPacks.size();
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.stickerpack_row, parent, false);
        return new StickerPackViewHolder(view);
    }

    /**
     * The holder is the click listener for both the row and its share button, and onClick tells
     * them apart by view id.
     */
    public class StickerPackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView imageView;
        TextView nameView;
        TextView infoView;
        ImageView shareButton;

        StickerPackViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            infoView = itemView.findViewById(R.id.info);
            shareButton = itemView.findViewById(R.id.share_pack);
            shareButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Returns false when the activity is finishing or getAdapterPosition() is NO_POSITION, so
         * the long click is not consumed and the list is never indexed with -1.
         */
        private boolean showOptionsDialog() {
            if (activity.isFinishing())
                return false;
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return false;
            // The pack is read when the menu opens, so the chosen option acts on that pack even if
            // positions change before the user picks.
            final StickerPack stickerPack = stickerPacks.get(getAdapterPosition());
            String[] options = {
                    activity.getString(R.string.rename),
                    activity.getString(R.string.share_pack),
                    activity.getString(R.string.remove)
            };
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index into options: 0 is rename, 1 is share and 2 is remove.
                    if (which == 0) {
                        showRenameDialog(activity, stickerPack);
                    } else if (which == 1) {
                        // The share counter is bumped before the pack is handed to the activity.
                        new CounterPrefs(activity).increment("share_pack");
                        activity.addToWhatsApp(stickerPack);
                    } else if (which == 2) {
                        activity.confirmRemovePack(stickerPack, new ActionListener() {

                            @Override
                            public void onAction() {
                                // The whole list is reloaded and redrawn rather than one item
                                // removed, so positions match what StickerPackLoader now returns.
                                setStickerPacks(StickerPackLoader.loadStickerPacks(activity));
                                StickerPackAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            alert.show();
            return true;
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION from getAdapterPosition() ends the click before stickerPacks.get is
            // called.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;

            final StickerPack stickerPack = stickerPacks.get(getAdapterPosition());
            int id = view.getId();
            if (R.id.share_pack == id) {
                // The share button opens the same menu as a long press; its return value is not
                // needed here.
                showOptionsDialog();
            } else {
                Intent intent = new Intent(activity, ViewPackActivity.class);
                // The pack travels to ViewPackActivity as an intent extra.
                intent.putExtra("stickerPack", stickerPack);
                activity.startActivity(intent);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press only when the menu was shown.
            return showOptionsDialog();
        }
    }

}
