/*
 * Builds AndroidX AlertDialogs through a fluent builder and registers every created dialog with
 * one static Tracker, so they can all be dismissed together. AlertBuilder resolves string resource
 * ids through the Params' context when each setter is called, storing the results in its Params.
 * create() then copies those values into an AlertDialog.Builder and adds only the buttons whose
 * text was set. It hands the dialog to the shared tracker before returning it. The tracker's list
 * is static state shared by all builders.
 */
package app.links;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Builds alert dialogs and keeps track of them so they can all be dismissed at once. */
public final class DialogHelper {
    /**
     * The one tracker shared by every AlertBuilder: create() adds to it and dismissAll() empties
     * it.
     */
    public static final Tracker tracker = new Tracker();

    private DialogHelper() {
    }

    /** The dialogs built here that have not been dismissed yet. */
    public static final class Tracker {
        /**
         * Entries leave this list only in dismissAll, so a dialog the user already closed stays
         * listed until then.
         */
        private final List<AlertDialog> dialogs = new ArrayList<>();

        void add(AlertDialog dialog) {
            dialogs.add(dialog);
        }

        /**
         * Removing through the iterator while walking avoids a ConcurrentModificationException,
         * and it leaves the list empty afterwards; dialogs that are no longer showing are dropped
         * without a dismiss call.
         */
        public void dismissAll() {
            Iterator<AlertDialog> it = dialogs.iterator();
            while (it.hasNext()) {
                AlertDialog dialog = it.next();
                it.remove();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /** What the dialog shows. */
    public static final class Params {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        /**
         * Defaults to true, so the back button cancels the dialog unless a caller clears this
         * first.
         */
        public boolean cancelable = true;
        /**
         * Package-private and set only through the builder's button methods; a null text means
         * create() leaves that button out.
         */
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;

        Params(Context context) {
            this.context = context;
        }
    }

    public static final class AlertBuilder {
        public final Params params;

        public AlertBuilder(Context context) {
            this.params = new Params(context);
        }

        public AlertBuilder setMessage(int messageId) {
            // getText returns a CharSequence, so any styling in the string resource is kept.
            params.message = params.context.getText(messageId);
            return this;
        }

        public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            params.positiveText = params.context.getText(textId);
            params.positiveListener = listener;
            return this;
        }

        public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.negativeText = params.context.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(params.context)
                    .setTitle(params.title)
                    .setMessage(params.message)
                    .setCancelable(params.cancelable);
            // A button is added only when its text was set, so a listener given without text is
            // ignored; text with a null listener still yields a button, which just closes the
            // dialog.
            if (params.positiveText != null) {
                builder.setPositiveButton(params.positiveText, params.positiveListener);
            }
            if (params.negativeText != null) {
                builder.setNegativeButton(params.negativeText, params.negativeListener);
            }
            AlertDialog dialog = builder.create();
            // Registered even if it is never shown; dismissAll then drops it without calling
            // dismiss, because isShowing is false.
            tracker.add(dialog);
            return dialog;
        }
    }
}
