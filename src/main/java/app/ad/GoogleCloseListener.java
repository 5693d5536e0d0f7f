/*
 * Click handler for the Google ad's close icon; it finishes the hosting activity through the
 * fragment.
 */
package app.ad;

import android.view.View;

class GoogleCloseListener implements View.OnClickListener {

    final GoogleAdFragment owner;

    GoogleCloseListener(GoogleAdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishActivity();
    }
}
