package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import app.menu.MenuFragment;
import app.menu.QrCodeReaderFragment;
import app.player.TabPageHost;
import compat.PermissionUtil;

/**
 * Click listener of the menu header icons; kind tells which icon it serves.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default: {
                // The QR icon of the menu: the reader needs the camera, like the camera row of the
                // footer (request code 4).
                MenuFragment fragment = (MenuFragment) owner;
                if (PermissionUtil.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
                } else {
                    fragment.presentFragment(new QrCodeReaderFragment(), TabPageHost.SlideAnimation.SLIDE_BOTTOM, true);
                }
            }
        }
    }
}
