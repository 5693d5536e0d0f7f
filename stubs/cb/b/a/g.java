// Stand-in for a rating-dialog library: stars; a rating at or above the threshold opens the app's
// store page, a lower one shows a feedback form whose text goes to the form listener.
package cb.b.a;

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

public class g extends Dialog {
    private final c_2 builder;
    private final EditText feedbackText;
    private final Button submitButton;

    g(final c_2 builder) {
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
        layout.addView(ratingBar, new LinearLayout.LayoutParams(-2, -2));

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
                    builder.formListener.a(feedbackText.getText().toString());
                }
                dismiss();
            }
        });
        layout.addView(submitButton);
        setContentView(layout);
    }

    private void onRated(float rating) {
        if (builder.ratingListener != null) {
            builder.ratingListener.a(rating, true);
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

    public static class c_2 {
        private final Activity activity;
        private float threshold;
        private b_2 ratingListener;
        private a_2 formListener;

        public c_2(Activity activity) {
            this.activity = activity;
        }

        /** Ratings at or above this open the store page. */
        public c_2 a(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public c_2 a(b_2 ratingListener) {
            this.ratingListener = ratingListener;
            return this;
        }

        public c_2 a(a_2 formListener) {
            this.formListener = formListener;
            return this;
        }

        public g a() {
            return new g(this);
        }

        public interface b_2 {
            void a(float rating, boolean fromUser);
        }

        public interface a_2 {
            void a(String feedback);
        }
    }
}
