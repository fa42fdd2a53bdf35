/*
 * Opens the notice page from the menu's notice row. First it clears the unread state: the
 * indicator, the stored incoming flag and the saved push notification id.
 */
package app.menu;

import android.view.View;

import jp.co.jalmevel.emtgapp.model.EmtgRepository;

public final class NoticeClickListener implements View.OnClickListener {
    public final MenuFragment fragment;

    public NoticeClickListener(MenuFragment item) {
        this.fragment = item;
    }

    @Override
    public void onClick(View v) {
        // footerBinding is set here because MenuFragment attaches this listener only after
        // inflating it.
        this.fragment.footerBinding.indicatorView.setSelected(false);
        this.fragment.repository.savePushNotificationIncoming(false);
        EmtgRepository.clearPushNotificationID(fragment.getContext().getApplicationContext());
        String url = "https://sp.fanclub.example/notice";
        this.fragment.openDetailUrl(url, null);
    }
}
