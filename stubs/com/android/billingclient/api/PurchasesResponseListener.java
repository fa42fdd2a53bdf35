/*
 * Stand-in for com.android.billingclient:billing (Google Play Billing Library, not served): a client
 * that never connects to a store, so nothing can be bought and no purchase is ever found: every
 * purchase or restore made through it ends unpaid.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
