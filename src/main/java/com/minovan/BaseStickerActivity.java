/*
 * Base for pack screens. addToWhatsApp sends WhatsApp the pack's identifier, this app's provider
 * authority and the saved pack name, and a successful answer opens AddedActivity.
 * confirmRemovePack deletes the pack folder only after the user confirms.
 */
package com.minovan;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import com.IN.cam.stickers.creator.R;
import org.ocpsoft.prettytime.BaseActivity;

/**
 * Screens that act on a whole pack: hand it to WhatsApp, or remove it after a confirmation.
 */
public class BaseStickerActivity extends BaseActivity {

    /**
     * Request code that ties WhatsApp's answer to onActivityResult; results with other codes open
     * nothing here.
     */
    private static final int ADD_PACK = 200;

    public void addToWhatsApp(StickerPack stickerPack) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPack.identifier);
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", new StickerPackPrefs(this).getPackName(stickerPack.identifier));
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.whatsapp_missing));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed add returns another result code and opens nothing.
        if (requestCode == ADD_PACK && resultCode == RESULT_OK) {
            startActivity(new Intent(this, AddedActivity.class));
        }
    }

    public void confirmRemovePack(final StickerPack stickerPack, final ActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.remove_pack));
        builder.setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Files go first, so the listener that runs next can reload packs from disk
                // without the removed one.
                stickerPack.deleteFiles(BaseStickerActivity.this);
                listener.onAction();
            }
        });
        // A null listener on cancel just dismisses the dialog, and nothing is deleted.
        builder.setNegativeButton(getString(android.R.string.cancel), null);
        builder.show();
    }
}
