/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 대화 상자 취소
        dialog.cancel();
    }
}
