/*
 * Confirms a phone call from a dialog. Whichever button this handler is attached to places a
 * direct call to the stored number, using the context of the owning client's fragment.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.links.DeepLinkRouter;

public final class CallConfirmListener implements DialogInterface.OnClickListener {
    public final PageWebViewClient owner;
    public final String phoneNumber;

    public CallConfirmListener(PageWebViewClient owner, String phoneNumber) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = owner.fragment.getContext();
        Uri callUri = Uri.parse("tel:" + phoneNumber);
        // The number is appended to "tel:" as given. The intent is started through DeepLinkRouter
        // rather than directly on the context.
        DeepLinkRouter.startActivitySafely(
                context,
                new Intent("android.intent.action.CALL", callUri)
        );
    }
}
