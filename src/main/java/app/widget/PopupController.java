package app.widget;

import android.widget.AutoCompleteTextView;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Keeps a drop-down field's end icon in step with its popup: the icon is checked while the popup
 * shows. lastPopupState is the popup state last seen.
 */
public final class PopupController {
    public final AutoCompleteTextView popupView;
    public final CheckableImageButton endIconView;
    public boolean lastPopupState;

    public PopupController(AutoCompleteTextView popupView, CheckableImageButton endIconView) {
        this.popupView = popupView;
        this.endIconView = endIconView;
    }

    public void setPopupState(boolean showing) {
        if (endIconView.isChecked() != showing) {
            endIconView.setChecked(showing);
        }
    }
}
