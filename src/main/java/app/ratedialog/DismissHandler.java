/*
 * Dismisses its RateDialog on any message, on the looper of the thread that created the handler.
 */
package app.ratedialog;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {

    final RateDialog owner;

    DismissHandler(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dismiss();
    }
}
