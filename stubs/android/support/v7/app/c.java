// Stand-in for the appcompat AlertDialog and its Builder (shrunk to c and c.a), written from its callers in this app.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert dialog; its builder {@link a} makes a framework AlertDialog.
 */
public class c {

    /**
     * AlertDialog builder. a(title), b(message), a(text, listener) positive button,
     * b(text, listener) negative button, a(listener)/b(listener) the same buttons labelled OK and
     * Cancel, a(cancelListener) on cancel, a() creates the dialog.
     */
    public static class a {
        private final AlertDialog.Builder builder;
        private final Context context;

        public a(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public a a(DialogInterface.OnClickListener listener) {
            return a(context.getText(android.R.string.ok), listener);
        }

        public a b(DialogInterface.OnClickListener listener) {
            return b(context.getText(android.R.string.cancel), listener);
        }

        public a a(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public AlertDialog a() {
            return builder.create();
        }
    }
}
