package app.ratedialog;

import android.os.Handler;

/**
 * Waits 300 ms off the UI thread, then posts the dismiss message.
 */
class DismissTimer implements Runnable {

    final RateDialog owner;

    DismissTimer(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
            // Null once dismissed, so a late timer does nothing. Read once, as dismiss() may clear it.
            Handler handler = owner.dismissHandler;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
