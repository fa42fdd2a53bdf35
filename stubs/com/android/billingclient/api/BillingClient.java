/*
 * Stand-in for com.android.billingclient:billing (Google Play Billing Library, not served): a client
 * that never connects to a store, so nothing can be bought and no purchase is ever found: every
 * purchase or restore made through it ends unpaid.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Setup results and purchase queries are posted to the main looper rather than answered from a
 * store connection, with BILLING_UNAVAILABLE for setup and an empty purchase list for queries.
 */
public abstract class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new UnavailableClient();
        }
    }

    /** A client with no store behind it: the connection fails, and there are no purchases. */
    static final class UnavailableClient extends BillingClient {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            BillingResult result = BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE)
                    .setDebugMessage("Billing service unavailable on device.")
                    .build();
            handler.post(() -> listener.onBillingSetupFinished(result));
        }

        @Override
        public void endConnection() {
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            // For a client that is not ready, the Play library reports SERVICE_DISCONNECTED (-1)
            // here, not SERVICE_UNAVAILABLE.
            BillingResult result = BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.SERVICE_UNAVAILABLE)
                    .setDebugMessage("Service disconnected.")
                    .build();
            handler.post(() -> listener.onQueryPurchasesResponse(result, Collections.<Purchase>emptyList()));
        }
    }
}
