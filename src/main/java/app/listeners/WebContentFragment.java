package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.jalmevel.emtgapp.model.BillingRepositoryListener;

public final class WebContentFragment extends Fragment {

    public final class BillingListener implements BillingRepositoryListener {
        final WebContentFragment fragment;

        public BillingListener(WebContentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPurchaseFailed(int errorCode) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new MessageDialogTask(this, activity, errorCode));
            }
        }

        @Override
        public final void onRestoreFailed(int errorCode) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new MessageDialogTask(this, activity, errorCode));
            }
        }

        @Override
        public final void onPurchaseFailed(String str) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TextDialogTask(this, activity, str));
            }
        }

        @Override
        public final void onRestoreFailed(String str) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TextDialogTask(this, activity, str));
            }
        }

        @Override
        public final void onPurchaseSuccess(String str) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UrlConfirmDialogTask(this, activity, str));
            }
        }

        @Override
        public final void onRestoreSuccess(String str) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UrlConfirmDialogTask(this, activity, str));
            }
        }
    }
}
