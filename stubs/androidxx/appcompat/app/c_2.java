// Stand-in for the support library's alert dialog and its builder: the framework's AlertDialog does the work.
package androidxx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class c_2 extends AlertDialog {

    protected c_2(Context context) {
        super(context);
    }

    public Button b(int which) {
        return getButton(which);
    }

    /** Each call sets the part on the dialog at once; the framework dismisses after any button. */
    public static class a_2 {
        private final Context context;
        private final c_2 dialog;

        public a_2(Context context) {
            this.context = context;
            dialog = new c_2(context);
        }

        public a_2 c(int titleId) {
            return b(context.getText(titleId));
        }

        public a_2 b(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public a_2 b(int messageId) {
            return a(context.getText(messageId));
        }

        public a_2 a(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a_2 b(View view) {
            dialog.setView(view);
            return this;
        }

        public a_2 a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public a_2 a(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            return c(context.getText(textId), listener);
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            return a(context.getText(textId), listener);
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, text, listener);
            return this;
        }

        /** A tapped item goes to the listener as (dialog, position), then the dialog closes. */
        public a_2 a(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onClick(dialog, position);
                    dialog.dismiss();
                }
            });
            return b(list);
        }

        public c_2 a() {
            return dialog;
        }

        public c_2 c() {
            dialog.show();
            return dialog;
        }
    }
}
