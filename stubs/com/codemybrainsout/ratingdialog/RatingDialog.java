// Stand-in for the codemybrainsout rating-dialog library: stars; a rating at or above the threshold
// opens the app's store page, a lower one shows a feedback form whose text goes to the form listener.
package com.codemybrainsout.ratingdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class RatingDialog extends Dialog {
    private final Builder builder;
    private final EditText feedbackText;
    private final Button submitButton;

    RatingDialog(final Builder builder) {
        super(builder.activity);
        this.builder = builder;
        Activity activity = builder.activity;
        setTitle("Rate this app");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);

        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (fromUser) {
                    onRated(rating);
                }
            }
        });
        // Wrap content, so the bar shows exactly its five stars.
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        feedbackText = new EditText(activity);
        feedbackText.setHint("Feedback");
        feedbackText.setVisibility(View.GONE);
        layout.addView(feedbackText);
        submitButton = new Button(activity);
        submitButton.setText("Submit");
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.formListener != null) {
                    builder.formListener.onFormSubmitted(feedbackText.getText().toString());
                }
                dismiss();
            }
        });
        layout.addView(submitButton);
        setContentView(layout);
    }

    private void onRated(float rating) {
        if (builder.ratingListener != null) {
            // The second argument is always true here, whether or not the rating reached the
            // threshold; the library passes whether it did.
            builder.ratingListener.onRatingSelected(rating, true);
        }
        if (rating < builder.threshold) {
            feedbackText.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            return;
        }
        String id = builder.activity.getPackageName();
        try {
            builder.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            builder.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
        dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private float threshold;
        private RatingDialogListener ratingListener;
        private RatingDialogFormListener formListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Ratings at or above this open the store page. */
        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder onRatingChanged(RatingDialogListener ratingListener) {
            this.ratingListener = ratingListener;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }

        public interface RatingDialogListener {
            void onRatingSelected(float rating, boolean fromUser);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }
    }
}
