package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the member list. callbackAdapter leads back to the list's fragment, which opens what a
 * tapped row points to.
 */
public final class CallbackHolder extends RecyclerView.ViewHolder {
    public final CallbackAdapter callbackAdapter;

    public CallbackHolder(View itemView, CallbackAdapter callbackAdapter) {
        super(itemView);
        this.callbackAdapter = callbackAdapter;
    }
}
