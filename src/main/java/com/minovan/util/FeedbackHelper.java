/*
 * Shows a rating dialog from the RatingDialog library with a threshold of 4, and thanks the user
 * with a toast once the feedback form is submitted. showToast posts its toast to the UI thread, so
 * it can be called from any thread, and it does nothing once the activity is finishing.
 */
package com.minovan.util;

import android.app.Activity;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;

public class FeedbackHelper {


    public static void showFeedbackDialog(final Activity activity) {

        RatingDialog.Builder builder = new RatingDialog.Builder(activity);
        builder.threshold(4f);
        builder.onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
            // Rating changes need no action, so the builder gets an empty listener.
            @Override
            public void onRatingSelected(float rating, boolean fromUser) {
            }
        });
        builder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String feedback) {
                showToast(activity, "Thank you!");
            }
        });
        builder.build().show();

    }


    public static void showToast(final Activity activity, final String msg) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Errors raised while showing the toast are printed, not thrown.
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
