/*
 * Hosts one BaseFragment from the EC module inside a tab container and answers that module's
 * navigation requests. onCreateView either reuses the fragment already in the container or adds
 * the one from createFragment. It stores that fragment in currentFragment, and the tab, stack,
 * login and lifecycle callbacks forward to it, doing nothing while it is null. URLs go to in-app
 * handling, web fragments, a ticket modal or the browser, and product screens open as further
 * subclasses of this class, either pushed or presented. wasStopped links onStop to onStart so
 * foreground is only reported after a recorded background, and pending DeepLinkRouter screenArgs
 * are cleared once delivered.
 */
package app.tabs

import app.config.UrlRules
import app.databinding.TabContainerBinding
import app.index.FragmentTransactions
import app.links.AppSettings
import app.links.DeepLinkRouter
import app.listeners.ModalWebFragment
import app.listeners.SimpleWebFragment
import app.listeners.WebContainerFragment
import app.logging.Logger2
import app.navigation.LoginResultListener
import app.navigation.PageCallback
import app.navigation.RefreshableTab
import app.navigation.TabSelectionListener
import app.player.BaseFragment2
import app.player.TabPageHost.SlideAnimation
import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.view.ProductDetailViewModel
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment
import jp.quatedor.emtgecmodule.view.component.container.ECModuleHelper
import jp.quatedor.emtgecmodule.view.screen.product.detail.ProductDetailFragment
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryFragment
import jp.quatedor.emtgecmodule.view.screen.product.productlist.ProductListFragment
import jp.quatedor.emtgecmodule.view.screen.product.selecttype.SelectTypeFragment
import jp.quatedor.emtgecmodule.view.screen.zoomimage.ZoomImageFragment
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * TabFragment
 */
abstract class BaseTabFragment : BaseFragment2(),
    ECModuleHelper,
    TabSelectionListener,
    PageCallback,
    RefreshableTab,
    LoginResultListener {

    /**
     * 表示中のFragment
     */
    var currentFragment: BaseFragment? = null

    /**
     * onStopでバックグラウンドに入ったかどうか
     */
    var wasStopped = false

    /**
     * ログインWebView
     */
    var loginFragment: ModalWebFragment? = null

    /**
     * 外部ブラウザで開くURLに付与するパラメータ
     */
    val urlScheme: String = "app"

    /**
     * Builds the child shown in the container. It is only called when the container holds no
     * BaseFragment yet, and subclasses read their own arguments here.
     */
    abstract fun createFragment(): BaseFragment

    abstract fun isModal(): Boolean

    //ECModuleHelper

    override fun basePopBackStack(name: String?, immediate: Boolean): Boolean {
        // Works on the parent manager, whose stack holds this tab. An empty name pops the top
        // entry, if any, and returns true. A matching name pops everything above that entry and
        // keeps it (flag 0), so [A, B, C] with B leaves [A, B]. With no match, only the top is
        // popped. A name given on an empty stack returns false.
        val fm = parentFragmentManager
        val count = fm.backStackEntryCount
        if (name.isNullOrEmpty()) {
            if (count > 0) fm.popBackStack()
            return true
        }
        if (count <= 0) return false
        for (i in 0 until count) {
            //名前が一致した場合のみ戻る処理を実行
            if (fm.getBackStackEntryAt(i).name == name) {
                if (immediate) fm.popBackStackImmediate(name, 0) else fm.popBackStack(name, 0)
                return true
            }
        }
        fm.popBackStack()
        return true
    }

    override fun onTabPositionChanged(position: Int) {
    }

    /**
     * 外部リンク表示
     */
    override fun openDetailUrl(detailUrl: String, titleName: String?) {
        // Empty and "#" links do nothing, and a link the web container handles internally ends the
        // routing here.
        if (TextUtils.isEmpty(detailUrl)) return
        if (detailUrl == "#") return
        val uri = Uri.parse(detailUrl)
        if (WebContainerFragment.handleInternalUrl(
                activity, AppSettings.instance.urlPatterns, uri,
                0, true
            )
        ) {
            return
        }

        // The prefix index is only used for type 1, where the matched prefix is removed from the
        // URL before loading.
        val type = DeepLinkRouter.classifyUrl(detailUrl)
        val matchedPrefixIndex = DeepLinkRouter.indexOfPrefix(detailUrl)

        // Type 0 opens the ticket modal. Types 1 and 3 present a SimpleWebFragment sliding from
        // the bottom, with type 3 keeping the title and passing true. Other types are only logged.
        // context!! throws if the fragment is detached.
        if (type == 0) {
            DeepLinkRouter.openTicketModal(context!!, detailUrl)
            return
        }

        val animation = SlideAnimation.SLIDE_BOTTOM
        if (1 == type) {
            presentFragment(
                SimpleWebFragment.newInstance(
                    detailUrl.replace(
                        UrlRules.prefixes.get(matchedPrefixIndex),
                        ""
                    ), null, null
                ), animation, false
            )
        } else if (3 == type) {
            presentFragment(
                SimpleWebFragment.newInstance(
                    detailUrl, titleName,
                    null
                ), animation, true
            )
        } else {
            Logger2.instance.error("Url scheme only. result url:$detailUrl")
        }
    }

    override fun onEventIgnored() {
    }

    override fun onNoopEvent() {
    }

    /**
     * タブ再選択時
     */
    override fun notifyTabReselected() {
        currentFragment?.onTabReSelected()
    }

    /**
     * ModuleがModuleスタックトップに存在していることを通知したいとき
     */
    override fun notifyStackTopVisible() {
        currentFragment?.onStackTopVisible()
    }


    /**
     * タブが非表示になったことを通知
     */
    override fun notifyTabInvisible() {
        currentFragment?.onTabInvisible()
    }


    /**
     * Module各スタックトップが非表示なったことを通知するとき
     */
    override fun notifyStackTopInvisible() {
        currentFragment?.onStackTopInvisible()
    }


    /**
     * isTop()にModuleトップにいるかどうかの判定をすることができます
     */
    override fun isTop(): Boolean {
        // True only when this instance is the fragment that getTopFragment returns.
        return this == getTopFragment()
    }

    /**
     * ログイン遷移したいとき
     */
    override fun toUnLoggedInProcess() {
        // The login fragment records this tab as its pending fragment before being presented
        // without animation. onLoginFinished later closes it and clears the field.
        loginFragment = ModalWebFragment.newInstance(
            "myapp:///ticketsdk/myticket/sampleclub?url=myapp:///ticketsdk/myticket/sampleclub",
            false
        )
        val baseTabFragment = loginFragment!!
        baseTabFragment.pendingFragment = this
        presentFragment(baseTabFragment, SlideAnimation.NONE, true)
    }

    /**
     * ログイン完了イベント
     */
    override fun onLoginFinished() {
        // The child is told the login succeeded before the modal is closed.
        currentFragment?.onLoginResult(true)
        loginFragment?.close()
        loginFragment = null
    }

    /**
     * ModuleがWebViewを表示したいとき
     */
    override fun toWebView(url: String) {
        // Goes through openDetailUrl with an empty title, so the same routing rules apply.
        openDetailUrl(url, "")
    }

    /**
     * 外部ブラウザ
     */
    override fun launchOutBrowser(url: String?): Boolean {
        // Returns false for a null URL or a detached fragment; otherwise it returns
        // openInBrowser's result. urlScheme is added as a bare query parameter: "x?a=1" becomes
        // "x?a=1&app", "x#top" becomes "x?app#top" (inserted at the first "#"), and "x" becomes
        // "x?app".
        return if (url == null) {
            false
        } else DeepLinkRouter.openInBrowser(
            context ?: return false,
            Uri.parse(
                if (url.contains("?")) "$url&$urlScheme"
                else if (url.contains("#")) {
                    val urlSchemeQuery = "?$urlScheme#"
                    val startIndex = url.indexOf("#")
                    if (startIndex < 0) {
                        url
                    } else {
                        url.replaceRange(startIndex, startIndex + 1, urlSchemeQuery)
                    }
                } else
                    "$url?$urlScheme"
            )
        )
    }

    /**
     * DeepLinkRouterに保留された遷移を反映
     */
    override fun handlePendingTab() {
        // Pending args go to the child and are cleared, so they are delivered only once.
        // Otherwise, a pending SHOP screen clears the parent back stack and resets the screen
        // name.
        val data = DeepLinkRouter.screenArgs
        if (data != null) {
            currentFragment?.onTabVisible(data)
            DeepLinkRouter.screenArgs = null
        } else if (DeepLinkRouter.screenName == "SHOP") {
            //バックスタックの中身をクリアします。
            val fm = parentFragmentManager
            val count = fm.backStackEntryCount
            // Makes one pop request per entry counted before the loop. With zero entries the range
            // is empty.
            for (i in 1..count) fm.popBackStack()

            DeepLinkRouter.screenName = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //スタック最上部にいる場合の処理
        currentFragment?.onStackTopVisible()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: TabContainerBinding =
            TabContainerBinding.inflate(inflater, container, false)

        // An existing child in the container, such as one restored by the child manager, is reused
        // so that a second copy is not added.
        val containerId: Int = binding.container.id
        //メインになるFragment
        val fragment = childFragmentManager.findFragmentById(containerId)
        if (fragment is BaseFragment) {
            currentFragment = fragment
        } else {
            currentFragment = createFragment()
            currentFragment?.also {
                val transaction = FragmentTransactions.begin(childFragmentManager, childFragmentManager)
                transaction.add(containerId, it)
                transaction.commit()
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Foreground is reported only after onStop recorded a background, passing whether this tab
        // is the top fragment.
        if (wasStopped) {
            wasStopped = false
            currentFragment?.onEnterForeground(
                this == getTopFragment(),
                null
            )
        }
        // Screen args left by DeepLinkRouter are shown once and then cleared.
        DeepLinkRouter.screenArgs?.let {
            //内部で画面移動した内容を表示
            currentFragment?.onTabVisible(it)
            DeepLinkRouter.screenArgs = null
        }
    }

    override fun onStop() {
        super.onStop()
        // The stop counts as backgrounding only when the app state is BACKGROUND (ordinal 0).
        if (AppVisibility.state.ordinal <= 0) {
            wasStopped = true
            currentFragment?.onEnterBackground()
        }
    }

    /**
     * Module側にタブで商品一覧表示したいとき
     */
    override fun showProductListFragment(
        keyword: String?,
        isSaleOnly: Boolean,
        genderFiltering: Boolean,
        goodsFilterModel: ProductFilterModel
    ) {

        //isModal == falseであること
        pushFragment(ProductListTab().also {
            // Product list, detail and favorites open as non-modal tabs through pushFragment. Each
            // one carries the arguments its own createFragment reads.
            it.arguments =
                ProductListFragment.createArguments(keyword, isSaleOnly, genderFiltering, goodsFilterModel)
        })
    }

    /**
     * Module側にタブで商品詳細表示したいとき
     */
    override fun showProductDetailFragment(productId: String, pageIndex: Int) {

        pushFragment(ProductDetailTab().also {
            it.arguments =
                ProductDetailFragment.createArguments(productId, pageIndex)
        })
    }


    /**
     * Module側にタブでお気に入り商品一覧表示したいとき
     */
    override fun showFavoriteListFragment() {
        //isModal == falseであること
        pushFragment(FavoriteListTab())
    }

    /**
     * 商品詳細＞商品カテゴリを表示
     */
    override fun showSearchCategoryFragment(
        productFilterModel: ProductFilterModel,
        defaultCategoryId: String
    ) {

        //isModal == trueであること
        presentFragment(
            SearchCategoryTab().also {
                // Category, type selection and image zoom open as modal tabs, presented sliding
                // from the bottom with true passed.
                it.arguments =
                    SearchCategoryFragment.createArguments(
                        productFilterModel,
                        defaultCategoryId
                    )
            },
            SlideAnimation.SLIDE_BOTTOM,
            true
        )
    }

    /**
     * 商品詳細＞商品サイズを表示
     */
    override fun showSelectTypeFragment(model: ProductDetailViewModel, initialTypeId: Int) {

        //isModal == trueであること
        presentFragment(
            SelectTypeTab().also {
                it.arguments =
                    SelectTypeFragment.createArguments(model, initialTypeId)
            },
            SlideAnimation.SLIDE_BOTTOM,
            true
        )
    }

    override fun showZoomImageFragment(
        imageUrlList: List<String>,
        initialIndex: Int,
        color: Int
    ) {
        //isModal == trueであること
        presentFragment(
            ZoomImageTab().also {
                it.arguments =
                    ZoomImageFragment.createArguments(imageUrlList, initialIndex, color)
            },
            SlideAnimation.SLIDE_BOTTOM,
            true
        )
    }
}
