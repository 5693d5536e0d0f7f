/*
 * Shared helpers for the app's activities: package checks and launches, toasts, the feedback
 * dialog, an up button that acts as back, and a return to MainActivity that reuses the existing
 * instance.
 */
package org.ocpsoft.prettytime;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.minovan.MainActivity;
import com.minovan.util.FeedbackHelper;

/**
 * Base of the app's screens: WhatsApp launches, toasts, the feedback dialog and the way back to
 * the pack library.
 */
public class BaseActivity extends Activity {

    /**
     * Any installed package counts, whether or not it has a launcher entry.
     */
    public boolean isAppInstalled(String pkg) {
        try {
            getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void openWhatsApp() {
        launch("com.whatsapp");
    }

    public void openWhatsAppBusiness() {
        launch("com.whatsapp.w4b");
    }

    /**
     * A null launch intent, as for a package that isn't installed, makes this do nothing.
     */
    private void launch(String pkg) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void showFeedbackDialog() {
        FeedbackHelper.showFeedbackDialog(this);
    }

    public boolean canShowDialog() {
        return !isFinishing();
    }

    public void showUpButton() {
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back: it returns to the previous screen, not to a declared parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openLibrary() {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the screens above it are closed and it receives
        // the intent in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
