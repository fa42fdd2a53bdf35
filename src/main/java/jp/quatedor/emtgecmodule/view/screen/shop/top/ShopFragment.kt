/*
 * Runs the store top screen: a grid whose adapter holds banners and goods, with the cart and the
 * favourites on the tool bar, all driven by ShopPresenter through IShopView. The presenter is
 * created in onCreate, attached at the end of onViewCreated and detached in onDestroyView. Goods
 * arrive in pages through showUpdateData, which appends, and clearGoods empties the list before a
 * reload. Scrolling near the end asks for the next page. Requests to open a screen come through
 * onTabVisible; they are parked in pendingArgs until the fragment is resumed and then replayed
 * once from onResume.
 */
package jp.quatedor.emtgecmodule.view.screen.shop.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.list.ViewClickDispatcher
import app.listeners.ClickDispatcher
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.model.view.ShopViewModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.StoreTopBannerApiResponse
import jp.quatedor.emtgecmodule.presenter.ShopPresenter
import jp.quatedor.emtgecmodule.presenter.iface.IShopView
import jp.quatedor.emtgecmodule.view.component.adapter.ProductListAdapter
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.component.viewholder.ProductInfoViewHolder
import jp.quatedor.emtgecmodule.view.component.viewholder.banner.BannerViewHolder

/**
 * Store top: banner carousel and goods list, with the cart and the favourites in the tool bar.
 */
class ShopFragment : BaseFragment(), IShopView, ProductInfoViewHolder.ClickListener,
    BannerViewHolder.ClickListener {

    /**
     * Despite its name this holds the presenter. It is public and lateinit, so reading it before
     * onCreate throws; C() checks isInitialized to avoid that.
     */
    lateinit var viewModel: ShopPresenter

    private var adapter: ProductListAdapter? = null
    private var recyclerView: RecyclerView? = null

    /** a screen asked for before this one could open it */
    private var pendingArgs: Bundle? = null

    /** The presenter once made, else null. */
    fun C(): ShopPresenter? = if (this::viewModel.isInitialized) viewModel else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ShopPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ec_module_fragment_shop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar: CustomToolBar = ViewCompat.requireViewById(view, R.id.tool_bar)
        toolBar.setTitle(getString(R.string.ec_module_shop_title))
        toolBar.setPrimary(getString(R.string.ec_module_cart), ViewClickDispatcher(this, 5))
        toolBar.setSecondary(getString(R.string.ec_module_favorite), ClickDispatcher(this, 6))

        val listAdapter = ProductListAdapter(this, this)
        adapter = listAdapter
        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        // Lets the adapter decide how many of the two columns each item spans. Without it, every
        // item would take exactly one column.
        layoutManager.spanSizeLookup = listAdapter.spanSizeLookup(SPAN_COUNT)
        val recycler: RecyclerView = ViewCompat.requireViewById(view, R.id.ec_module_product_recycler)
        recycler.layoutManager = layoutManager
        recycler.adapter = listAdapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Uses the same near-end test as the goods list: with 30 adapter items, reaching
                // position 26 asks for more. itemCount is the adapter's total, so it counts banner
                // items as well as goods.
                if (layoutManager.findLastVisibleItemPosition() >= listAdapter.itemCount - LOAD_MORE_THRESHOLD) {
                    viewModel.requestMoreGoodList()
                }
            }
        })
        recyclerView = recycler

        val swipe: SwipeRefreshLayout = ViewCompat.requireViewById(view, R.id.ec_module_swipe_refresh)
        swipe.setOnRefreshListener { viewModel.onRefreshScreen() }
        viewModel.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Replays a request that came in while the fragment was not resumed. pendingArgs is
        // cleared before the call so the request runs only once. If helper is still null,
        // onTabVisible parks the args again for the next resume.
        pendingArgs?.let {
            pendingArgs = null
            onTabVisible(it)
        }
    }

    override fun onDestroyView() {
        viewModel.detachView()
        recyclerView?.adapter = null
        recyclerView = null
        adapter = null
        super.onDestroyView()
    }

    override fun onTabVisible(args: Bundle) {
        // Only one request is kept, so a second call before resuming replaces the first. The
        // presenter is asked to open a screen only when the fragment is resumed and helper is set.
        if (!isResumed || helper == null) {
            pendingArgs = args
            return
        }
        // getString may return null for either key. createBundle always writes a screen name, but
        // its target id may be null.
        viewModel.openScreen(args.getString(KEY_SCREEN_NAME), args.getString(KEY_TARGET_ID))
    }

    override fun onTabReSelected() {
        // Re-selecting the tab scrolls back to the top. Once the view is gone, recyclerView is
        // null and nothing happens.
        recyclerView?.smoothScrollToPosition(0)
    }

    override fun onLoginResult(success: Boolean) {
        viewModel.onLoginResult(success)
    }

    // IShopView

    override fun showBanners(banners: List<StoreTopBannerApiResponse.TopBanner>) {
        adapter?.setBanners(banners)
    }

    override fun showUpdateData(model: ShopViewModel) {
        // Hides any error view before appending, so a good page after a failure shows the list
        // again. Goods are added, not replaced, so a reload needs clearGoods first.
        hideError()
        adapter?.addProducts(model.shopDataList)
    }

    override fun clearGoods() {
        adapter?.clearProducts()
    }

    // ProductInfoViewHolder.ClickListener

    override fun onItemClick(position: Int) {
        viewModel.onSelectProduct(position)
    }

    // BannerViewHolder.ClickListener

    override fun onClick(position: Int) {
        viewModel.onSelectBanner(position)
    }

    /**
     * Banner flicks need no action on this screen.
     */
    override fun onFlick(position: Int) {
    }

    companion object {
        private const val SPAN_COUNT = 2
        private const val LOAD_MORE_THRESHOLD = 4

        const val KEY_SCREEN_NAME = "key_screen_name"
        const val KEY_TARGET_ID = "key_target_id"
        const val KEY_CATEGORY_ID = "key_category_id"

        /**
         * Takes no arguments; any screen to open is passed later through onTabVisible.
         */
        fun createInstance(): ShopFragment = ShopFragment()

        /**
         * Args of a screen to show from a shop link: screenName PRODUCTDETAIL with the product id
         * or CATEGORY with the category id as targetId.
         */
        fun createBundle(screenName: String, targetId: String?, categoryId: String?): Bundle = Bundle().apply {
            putString(KEY_SCREEN_NAME, screenName)
            putString(KEY_TARGET_ID, targetId)
            putString(KEY_CATEGORY_ID, categoryId)
        }
    }
}
