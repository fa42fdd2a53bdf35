/*
 * Sends incoming URLs to the right screen: ticket flows, web views, mail settings, login, shop
 * links or the home screen. openUrl marks a link pending. It then either brings the app's own task
 * forward and calls routeUrl, or starts a fresh Intent from buildLaunchIntent. Both paths find the
 * URL's position in UrlRules.schemePrefixes and use that index in the parallel ticket, web-view,
 * mail-setting and login lists. The singleton's fields are shared state across calls: routeMode
 * holds a route kind as classifyUrl numbers them, buildLaunchIntent reads it, and routeUrl resets
 * it to 3 and clears linkPending once the link is handed on.
 */
package app.links

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.config.UrlRules
import app.events.ActivityStartedEvent
import app.bus.RxBus
import app.listeners.WebContainerFragment
import app.presenter.AddPointPresenter
import java.util.ArrayList
import jp.co.jalmevel.emtgapp.activities.CustomSchemeActivity
import jp.co.jalmevel.emtgapp.activities.MainActivity
import jp.co.jalmevel.emtgapp.activities.ShowPushNotificationActivity
import jp.co.jalmevel.emtgapp.activities.TicketModalActivity
import jp.quatedor.emtgecmodule.view.screen.shop.top.ShopFragment

object DeepLinkRouter {

    // --- 状態フィールド ---
    @JvmField var routeMode: Int = 3
    /**
     * dispatchPending acts only while this is 1 and then moves it to 2, so the add-point runs once
     * each time the state is set back to 1.
     */
    @JvmField var launchState: Int = 0
    /**
     * The shop fields are filled by parseShopLink and cleared at the start of each call to it, so
     * they describe only the most recently parsed URL.
     */
    @JvmField var screenName: String = ""
    @JvmField var productId: String? = ""
    @JvmField var categoryId: String? = ""
    @JvmField var originalUrl: String = ""
    @JvmField var screenArgs: Bundle? = null
    /** True from the moment a link arrives until routeUrl has handed it on. */
    @JvmField var linkPending: Boolean = false
    /** 1 dispatches the pending add-point on the next resume, 2 skips it once. */
    @JvmField var pendingRequest: Int = 0
    /** When true, MainActivity dispatches the pending add-point when it stops. */
    @JvmField var dispatchOnStop: Boolean = false

    // --- 公開API ---

    /**
     * 起動状態が待機中で準備ができていれば、状態を進めてプレゼンタの処理を実行する
     */
    @JvmStatic
    fun dispatchPending(presenter: AddPointPresenter) {
        // Setting launchState to 2 before addPoint runs means a repeated or reentrant call returns
        // at the first check.
        if (launchState != 1) return
        if (!AppSettings.isReady()) return
        launchState = 2
        presenter.addPoint()
    }

    /**
     * URLからランディング先Intentを組み立てる
     */
    @JvmStatic
    fun buildLaunchIntent(context: Context, url: String): Intent? {
        // Branches on the stored routeMode rather than classifying url here, so routeMode must
        // already hold this url's kind; matchIndex is url's scheme-prefix position or -1.
        val mode = routeMode
        val result: Intent?
        val matchIndex = indexOfPrefix(url)
        if (mode == 0) {
            val uri = Uri.parse(url)
            val oldAction = MainActivity.pendingTicketAction
            val homeIntent = Intent(context, MainActivity::class.java)
            homeIntent.setAction("android.intent.action.MAIN")
            homeIntent.addCategory("android.intent.category.LAUNCHER")
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)

            var schemeHost = ""
            if (uri != null) {
                val scheme = uri.scheme
                if (scheme != null) {
                    schemeHost = scheme + "://" + uri.authority
                }
            }

            if (!TextUtils.isEmpty(schemeHost) && indexOfPrefix(schemeHost) >= 0) {
                homeIntent.putExtra("equallove_custom_scheme", uri.toString())
                result = homeIntent
            } else {
                result = null
            }
        } else if (1 == mode) {
            var path = url
            // The bounds check leaves url unchanged when the scheme index has no web-view partner;
            // replace removes every occurrence of the prefix, not just the leading one.
            if (matchIndex >= 0 && matchIndex < UrlRules.webViewPrefixes.size) {
                path = url.replace(UrlRules.webViewPrefixes.get(matchIndex), "")
            }
            result = MainActivity.newIntent(context, path)
        } else if (2 == mode) {
            // Bare prefix: MainActivity on a new or cleared task, with no extras.
            val oldAction = MainActivity.pendingTicketAction
            val showHomeIntent = Intent(context, MainActivity::class.java)
            showHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            result = showHomeIntent
        } else if (4 == mode) {
            result = MainActivity.newIntent(
                context,
                "https://fanclub.example/regist/mailset.php?type=0&na=1&artist_app_scheme=jp.example.app"
            )
        } else if (5 == mode) {
            val oldAction = MainActivity.pendingTicketAction
            val loginIntent = Intent(context, MainActivity::class.java)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            loginIntent.putExtra("equallove_show_login", true)
            result = loginIntent
        } else {
            // Mode 3 and any unknown value open the URL as given in MainActivity.
            result = MainActivity.newIntent(context, url)
        }
        return result
    }

    // --- タスクスナップショット ---

    class TaskSnapshot {
        /**
         * Values copied from one app task's info at lookup time.
         */
        @JvmField var taskId: Int = 0
        @JvmField var topClassName: String? = null
        @JvmField var rootClassName: String? = null
    }

    /** 自アプリのタスクを検出する */
    @JvmStatic
    fun findOwnTask(context: Context, am: ActivityManager): TaskSnapshot? {
        // Returns the first app task whose top activity is in this package, or null; baseActivity
        // is dereferenced with !!, so such a task without a base activity throws.
        val myPkg = context.getPackageName()
        for (appTask in am.getAppTasks()) {
            val info = appTask.getTaskInfo()
            if (info != null && info.topActivity != null && myPkg == info.topActivity!!.packageName) {
                val snapshot = TaskSnapshot()
                snapshot.taskId = info.id
                snapshot.topClassName = info.topActivity!!.className
                snapshot.rootClassName = info.baseActivity!!.className
                return snapshot
            }
        }
        return null
    }

    // --- ヘルパー ---

    @JvmStatic
    fun indexOfPrefix(url: String?): Int {
        // Keeps the last prefix url starts with, then maps it back through indexOf, which returns
        // the first equal entry, so duplicate prefixes resolve to the earliest index; -1 means no
        // match.
        var index = -1
        val prefixes = UrlRules.schemePrefixes
        for (i in prefixes.indices) {
            if (url!!.startsWith(prefixes.get(i))) {
                index = UrlRules.schemePrefixes.indexOf(prefixes.get(i))
            }
        }
        return index
    }

    @JvmStatic
    fun classifyUrl(url: String?): Int {
        // With a match at index i: a URL equal to ticket or web-view prefix i gives 2; a longer
        // one starting with ticket prefix i gives 0, checked before web-view (1), then
        // mail-setting (4) and login (5); empty, unmatched or otherwise gives 3. E.g. ticket
        // prefix p: p gives 2, p + "123" gives 0.
        var mode = 3
        if (!TextUtils.isEmpty(url)) {
            val index = indexOfPrefix(url)
            if (index != -1) {
                if (url != UrlRules.ticketPrefixes.get(index) && url != UrlRules.webViewPrefixes.get(index)) {
                    if (url!!.startsWith(UrlRules.ticketPrefixes.get(index)) &&
                        UrlRules.ticketPrefixes.get(index).length < url.length
                    ) {
                        mode = 0
                    } else if (url.startsWith(UrlRules.webViewPrefixes.get(index)) &&
                        UrlRules.webViewPrefixes.get(index).length < url.length
                    ) {
                        mode = 1
                    } else {
                        if (url.startsWith(UrlRules.mailSettingPrefixes.get(index))) {
                            return 4
                        }
                        if (url.startsWith(UrlRules.loginPrefixes.get(index))) {
                            return 5
                        }
                    }
                } else {
                    mode = 2
                }
            }
        }
        return mode
    }

    /** Intentの安全な起動。失敗時はFLAG_ACTIVITY_NEW_TASKを付与してリトライする */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent?): Boolean {
        // ActivityStartedEvent is posted only after a start succeeds; a null intent fails both
        // attempts through !! and returns false.
        try {
            context.startActivity(intent!!)
            val doc = ActivityStartedEvent()
            RxBus.instance.post(doc)
            return true
        } catch (e: Exception) {
            e.toString()
            try {
                intent!!.addFlags(0x10000000)
                context.startActivity(intent!!)
                val doc2 = ActivityStartedEvent()
                RxBus.instance.post(doc2)
                return true
            } catch (e2: Exception) {
                e.toString()
                return false
            }
        }
    }

    /**
     * URLを適切な方法で開く
     */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // linkPending stays true on the launch-Intent path; only routeUrl clears it here.
        linkPending = true
        val am = context.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
        val ownTask = findOwnTask(context, am)

        // A task topped by CustomSchemeActivity is treated like no task: a new Intent is built
        // from routeMode, and a null one makes startActivitySafely return false.
        if (ownTask != null && ownTask.topClassName != CustomSchemeActivity::class.java.name) {
            am.moveTaskToFront(ownTask.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            routeUrl(context, url)
        } else {
            val intent = buildLaunchIntent(context, url)
            startActivitySafely(context, intent)
        }
    }

    /**
     * URLを適切なActivity/アクションにルーティングする
     */
    @JvmStatic
    fun routeUrl(context: Context, url: String) {
        // Called for its side effect of filling the shop fields; its result picks the home
        // fallback below.
        val uri = Uri.parse(url)
        val isShopLink = parseShopLink(url)

        // 登録済みプレフィックスで処理できた場合はここで終了
        val prefixes = AppSettings.instance.prefixUrls
        // The table is loaded from resources when absent or flagged stale, before
        // WebContainerFragment reads it.
        if (prefixes == null || AppSettings.instance.needsPrefixReload) {
            LinkLog.write(null)
            loadPrefixTable(context)
        }
        val registeredPrefixes = AppSettings.instance.prefixUrls
        val handledByWeb = WebContainerFragment.handleUrl(context, registeredPrefixes, uri, 0, true)
        // A URL the web container handles ends routing here, with the same state reset as at the
        // end.
        if (handledByWeb) {
            routeMode = 3
            linkPending = false
            return
        }

        // Unlike buildLaunchIntent, this path classifies the URL itself and ignores the stored
        // routeMode.
        val mode = classifyUrl(url)
        val matchIndex = indexOfPrefix(url)
        val distributionIntent: Intent

        if (mode == 0) {
            val oldAction = MainActivity.pendingTicketAction
            val homeIntent = Intent(context, MainActivity::class.java)
            homeIntent.setAction("android.intent.action.MAIN")
            homeIntent.addCategory("android.intent.category.LAUNCHER")
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
            // The ticket URL is written synchronously with commit before the start, and also kept
            // in the extra and MainActivity.pendingTicketAction.
            val preferences = context.getSharedPreferences("Ticket", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString("ticket_scheme_url", url)
            editor.commit()
            homeIntent.putExtra("myapp:///ticketsdk/myticket/equallove", url)
            MainActivity.pendingTicketAction = url
            distributionIntent = homeIntent
        } else if (1 == mode) {
            // matchIndex needs no bounds check: mode 1 means classifyUrl already read
            // webViewPrefixes at this index.
            distributionIntent = ShowPushNotificationActivity.newIntent(
                context, url.replace(UrlRules.webViewPrefixes.get(matchIndex), "")
            )
        } else if (2 == mode) {
            val oldAction = MainActivity.pendingTicketAction
            val showHomeIntent = Intent(context, MainActivity::class.java)
            showHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            distributionIntent = showHomeIntent
        } else if (4 == mode) {
            distributionIntent = ShowPushNotificationActivity.newIntent(
                context, "https://fanclub.example/regist/mailset.php?type=0&na=1&artist_app_scheme=jp.example.app"
            )
        } else if (5 == mode) {
            val oldAction = MainActivity.pendingTicketAction
            val loginIntent = Intent(context, MainActivity::class.java)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            loginIntent.putExtra("equallove_show_login", true)
            distributionIntent = loginIntent
        } else if (TextUtils.isEmpty(url) || isShopLink || matchIndex != -1) {
            val oldAction = MainActivity.pendingTicketAction
            val homeIntent = Intent(context, MainActivity::class.java)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            distributionIntent = homeIntent
        } else {
            distributionIntent = ShowPushNotificationActivity.newIntent(context, url)
        }

        // The start result is ignored; state below is reset whether or not it succeeded.
        startActivitySafely(context, distributionIntent)
        // The link is handed on: pages that waited for it may load again.
        routeMode = 3
        linkPending = false
    }

    @JvmStatic
    fun openInBrowser(context: Context, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val authToken: String? = null
        if (!TextUtils.isEmpty(authToken)) {
            val headers = Bundle()
            headers.putString("Authorization", authToken)
            intent.putExtra("com.android.browser.headers", headers)
        }
        // A non-Activity context needs the new-task flag to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return startActivitySafely(context, intent)
    }

    @JvmStatic
    fun openWebPage(activity: FragmentActivity, url: String?) {
        var url = url
        // A resource string is prefixed to url; a null url appears as the text "null".
        url = activity.getString(2132017766) + url
        val uri = Uri.parse(url)
        startActivitySafely(activity, Intent(Intent.ACTION_VIEW, uri))
    }

    /** チケットモーダルを起動する */
    @JvmStatic
    fun openTicketModal(context: Context, url: String?) {
        val requestCode = TicketModalActivity.requestCode
        // The URL travels in the intent_extra_url extra of a new or cleared TicketModalActivity
        // task.
        val intent = Intent(context, TicketModalActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("intent_extra_url", url)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivitySafely(context, intent)
    }

    /** ECMODULE URLからショップ遷移先を解析する */
    @JvmStatic
    fun parseShopLink(url: String?): Boolean {
        // Cleared first, so a URL that is not a shop link leaves every shop field empty.
        screenName = ""
        productId = ""
        categoryId = ""
        originalUrl = ""
        screenArgs = null

        if (!TextUtils.isEmpty(url) && url!!.startsWith("ecmodule://")) {
            val uri = Uri.parse(url)
            val screen = uri.getQueryParameter("name")
            // Only name SHOP, PRODUCTDETAIL or CATEGORY in any case returns true. E.g.
            // name=category&category_id=7 builds args from categoryId twice; name=shop, or
            // PRODUCTDETAIL without product_id, returns true with screenArgs null.
            if (!TextUtils.isEmpty(screen) && (screen.equals("SHOP", ignoreCase = true) ||
                    screen.equals("PRODUCTDETAIL", ignoreCase = true) ||
                    screen.equals("CATEGORY", ignoreCase = true))
            ) {
                screenName = screen!!
                productId = uri.getQueryParameter("product_id")
                categoryId = uri.getQueryParameter("category_id")
                originalUrl = url
                screenArgs = if (screenName.equals("PRODUCTDETAIL", ignoreCase = true) &&
                    !TextUtils.isEmpty(productId)
                ) {
                    ShopFragment.Companion.createBundle(screenName, productId, categoryId)
                } else if (screenName.equals("CATEGORY", ignoreCase = true) &&
                    !TextUtils.isEmpty(categoryId)
                ) {
                    ShopFragment.Companion.createBundle(screenName, categoryId, categoryId)
                } else {
                    null
                }
                return true
            }
        }
        return false
    }

    /** リソースからプレフィックスURLテーブルを読み込む */
    @JvmStatic
    fun loadPrefixTable(context: Context) {
        // Copies every string of the array resource in order, recycles the array, then publishes
        // the list and clears needsPrefixReload so routeUrl stops reloading it.
        val list = ArrayList<String?>()
        val arrays = context.getResources()!!.obtainTypedArray(2130903047)
        for (i in 0 until arrays.length()) {
            list.add(arrays.getString(i))
        }
        arrays.recycle()
        val s = AppSettings.instance
        s.prefixUrls = list
        s.needsPrefixReload = false
    }
}
