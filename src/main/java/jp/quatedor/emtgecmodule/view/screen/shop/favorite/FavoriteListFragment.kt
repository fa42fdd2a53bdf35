/*
 * Shows the member's favourite goods in a two-column grid, driven by FavoriteListPresenter through
 * IProductListView. The presenter is made once in onCreate, attached when the view exists and
 * detached in onDestroyView. adapter and recyclerView are nullable for the same reason, so view
 * calls made after teardown do nothing. Scrolling near the end asks the presenter for more, a pull
 * to refresh reloads through it, and a tapped cell goes back to it by position.
 */
package jp.quatedor.emtgecmodule.view.screen.shop.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.list.ProductClickDispatcher
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.view.ProductItemViewModel
import jp.quatedor.emtgecmodule.presenter.FavoriteListPresenter
import jp.quatedor.emtgecmodule.presenter.iface.IProductListView
import jp.quatedor.emtgecmodule.view.component.adapter.ProductListAdapter
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.component.viewholder.ProductInfoViewHolder

/**
 * The member's favourite goods, page by page.
 */
class FavoriteListFragment : BaseFragment(), IProductListView, ProductInfoViewHolder.ClickListener {

    private lateinit var presenter: FavoriteListPresenter

    private var adapter: ProductListAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made in onCreate rather than with the view, so one presenter serves every view this
        // fragment creates during its life.
        presenter = FavoriteListPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ec_module_fragment_product_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar: CustomToolBar = ViewCompat.requireViewById(view, R.id.tool_bar)
        toolBar.setTitle(getString(R.string.ec_module_favorite_list_title))
        toolBar.setNavigation(getString(R.string.ec_module_back), ProductClickDispatcher(this, 8))
        // The shared product list layout has a filter bar, which this screen hides. That matches
        // the empty showFilter below.
        ViewCompat.requireViewById<View>(view, R.id.ec_module_filter_bar).visibility = View.GONE

        val listAdapter = ProductListAdapter(this)
        adapter = listAdapter
        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        val recycler: RecyclerView = ViewCompat.requireViewById(view, R.id.ec_module_product_recycler)
        recycler.layoutManager = layoutManager
        recycler.adapter = listAdapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll event once the last visible cell is within four of the end.
                // With 20 items, positions 16 and up trigger it, so loadMore is called repeatedly
                // while the user stays there. With fewer than four items the right side is
                // negative, so even -1 (no visible item) triggers it.
                if (layoutManager.findLastVisibleItemPosition() >= listAdapter.itemCount - LOAD_MORE_THRESHOLD) {
                    presenter.loadMore()
                }
            }
        })
        recyclerView = recycler

        val swipe: SwipeRefreshLayout = ViewCompat.requireViewById(view, R.id.ec_module_swipe_refresh)
        swipe.setOnRefreshListener { presenter.onRefreshScreen() }
        // Attached last, after the adapter and listeners exist, so anything the presenter pushes
        // at once has a list to land in.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Detaches first so no presenter callback reaches views that are going away. The adapter
        // is then unset and both references cleared, so the old view tree is not held past this
        // point.
        presenter.detachView()
        recyclerView?.adapter = null
        recyclerView = null
        adapter = null
        super.onDestroyView()
    }

    // IProductListView

    override fun showProducts(products: List<ProductItemViewModel>) {
        adapter?.setProducts(products)
    }

    override fun showEmpty() {
        // An empty result is shown as the error view, using the favourites-empty text.
        showError(getString(R.string.ec_module_favorite_empty))
    }

    /**
     * Left empty because the filter bar is hidden on this screen.
     */
    override fun showFilter(filter: ProductFilterModel) {
    }

    // ProductInfoViewHolder.ClickListener

    override fun onItemClick(position: Int) {
        // Passes the tapped cell's adapter position on unchanged.
        presenter.onSelectProduct(position)
    }

    companion object {
        private const val SPAN_COUNT = 2
        private const val LOAD_MORE_THRESHOLD = 4

        fun createInstance(): FavoriteListFragment = FavoriteListFragment()
    }
}
