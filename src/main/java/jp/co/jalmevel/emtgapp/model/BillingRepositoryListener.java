package jp.co.jalmevel.emtgapp.model;

/** Results of purchases and restores. The int forms carry a message resource id. */
public interface BillingRepositoryListener {
    void onPurchaseFailed(int messageId);

    void onRestoreFailed(int messageId);

    void onPurchaseFailed(String message);

    void onRestoreFailed(String message);

    /** url is the page to open after the purchase was registered. */
    void onPurchaseSuccess(String url);

    void onRestoreSuccess(String url);
}
