package jp.co.jalmevel.emtgapp.model;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import jp.co.jalmevel.emtgapp.R;

/**
 * In-app subscriptions. This build has no store billing service, so every purchase and restore
 * is answered as not paid: the listener gets the "billing unavailable" message.
 */
public class BillingRepository {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    public final Activity activity;
    public final BillingRepositoryListener listener;

    public BillingRepository(Activity activity, BillingRepositoryListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Keeps a subscription that belongs to the billing flow. */
    public static void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void purchase(String productId, String urlAfterRegistered) {
        listener.onPurchaseFailed(R.string.billing_unavailable);
    }

    public void restore(String productId, String urlAfterRegistered) {
        listener.onRestoreFailed(R.string.billing_unavailable);
    }
}
