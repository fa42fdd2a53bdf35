/*
 * Writes each event to the debug log and then forwards it to AnalyticsRecorder. The two enums hold
 * the event and parameter names that callers pass as plain strings.
 */
package jp.quatedor.emtgecmodule.utility

import analytics.AnalyticsRecorder

/**
 * Reports the EC module's events to the analytics service.
 */
class ECModuleAnalyticsManager {

    /** Event names. */
    @Suppress("EnumEntryName", "ClassName")
    enum class fbEventList(val evt: String) {
        /**
         * evt is the string reported. Renaming an entry keeps the reported name, but changing its
         * string changes what is recorded.
         */
        ShopCartTap("shop_cart_tap"),
        ShopFavoriteTap("shop_favorite_tap"),
        shopDetailCartTap("shop_detail_cart_tap"),
        shopListDetailCartTap("shop_list_detail_cart_tap"),
        favoriteListDetailCartTap("favorite_list_detail_cart_tap"),
        shopDetailAddCartTap("shop_detail_add_cart_tap"),
        shopListDetailAddCartTap("shop_list_detail_add_cart_tap"),
        favoriteListDetailAddCartTap("favorite_list_detail_add_cart_tap"),
        pushOpen("push_open")
    }

    /** Event parameter names. */
    @Suppress("EnumEntryName", "ClassName")
    enum class fbEventParam(val raw: String) {
        /**
         * raw is the key to use in the params map given to logEvent.
         */
        productId("product_id"),
        productName("product_name")
    }

    companion object {
        /**
         * JvmOverloads gives Java callers a one-argument form, with params null.
         */
        @JvmStatic
        @JvmOverloads
        fun logEvent(evt: String, params: HashMap<String, Any>? = null) {
            Logger.d("logEvent: $evt $params")
            AnalyticsRecorder.logEvent(evt, params)
        }
    }
}
