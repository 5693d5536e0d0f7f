package app.ratedialog;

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
            // Null once dismissed, so a late timer does nothing.
            if (owner.dismissHandler != null) {
                owner.dismissHandler.sendEmptyMessage(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
