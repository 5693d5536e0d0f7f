/*
 * Asks the user to rate the app, unless the dontshowagain flag in the "rr" preferences is already
 * set. OK opens this package's store page through a market URI, or the web page when no app
 * handles that URI, then sets the flag and thanks the user. No only sets the flag. Back presses
 * and outside taps cannot dismiss the dialog, only its buttons can.
 */
package com.minovan.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.IN.cam.stickers.creator.R;

/**
 * prefs and prefsEditor are static, so each new RateAppDialog replaces the ones held by earlier
 * instances.
 */
public class RateAppDialog {

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;

	private Activity activity;

    private AlertDialog dialog;

	public RateAppDialog(Activity activity) {
		this.activity = activity;
		// The static prefs used by show and markDontShowAgain are set here, so an instance must be
		// built before either runs.
		prefs = activity.getSharedPreferences("rr", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	private void markDontShowAgain() {
		prefsEditor.putBoolean("dontshowagain", true);
		// commit writes synchronously, so the next show call reads the flag as set.
		prefsEditor.commit();
	}

    public void show() {
        // With the flag set, no view is inflated and no dialog is built.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_layout, null);

        TextView title = dialogView.findViewById(R.id.title);
        TextView message = dialogView.findViewById(R.id.message);

        title.setText(activity.getResources().getString(R.string.rta_dialog_title));
        message.setText(activity.getResources().getString(R.string.rta_dialog_message));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(dialogView);

        builder.setCancelable(false);
        builder.setPositiveButton(activity.getResources().getString(R.string.rta_dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                // DON'T SHOW AGAIN
                markDontShowAgain();

                Toast.makeText(activity, "Thank you", Toast.LENGTH_LONG).show();
            }
        });
        // The rta_dialog_cancel choice has no listener, so the flag stays unset and show will
        // offer the dialog again.
        builder.setNeutralButton(activity.getResources().getString(R.string.rta_dialog_cancel), null);
        builder.setNegativeButton(activity.getResources().getString(R.string.rta_dialog_no), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                // DON'T SHOW AGAIN
                markDontShowAgain();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

}
