package com.minovan.util;

import android.app.Activity;
import android.widget.Toast;

import cb.b.a.g;

public class FeedbackHelper {


    public static void showFeedbackDialog(final Activity activity) {

        g.c_2 fab = new g.c_2(activity);
        fab.a(4f);
        fab.a(new g.c_2.b_2() {
            @Override
            public void a(float value, boolean fromUser) {
            }
        });
        fab.a(new g.c_2.a_2() {
            @Override
            public void a(String feedback) {
                // Only a toast is shown; the feedback text is not kept.
                showToast(activity, "Thank you!");
            }
        });
        fab.a().show();

    }


    /**
     * Skipped when the activity is finishing. The toast is posted to the UI thread, so callers on
     * any thread can use it. Failures are printed and swallowed.
     */
    public static void showToast(final Activity activity, final String msg) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
