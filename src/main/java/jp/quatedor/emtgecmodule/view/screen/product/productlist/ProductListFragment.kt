/*
 * Shows a paged two-column grid of goods and passes its events to ProductListPresenter, which
 * calls back through IProductListView. onCreate builds the presenter from the keyword, sale-only,
 * gender and filter arguments. onViewCreated wires the toolbar, the filter button, the grid and
 * pull-to-refresh, then attaches the view. For the filter, the button registers a result listener
 * and asks the presenter to open the filter screen, and a result under KEY_GOODS_FILTER_MODEL goes
 * to onFilterChanged. Scrolling near the end asks for the next page.
 */
package jp.quatedor.emtgecmodule.view.screen.product.productlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.DelegatingHandler
import app.list.ProductClickDispatcher
import app.listeners.MultiActionClickListener
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.view.ProductItemViewModel
import jp.quatedor.emtgecmodule.presenter.ProductListPresenter
import jp.quatedor.emtgecmodule.presenter.iface.IProductListView
import jp.quatedor.emtgecmodule.view.component.adapter.ProductListAdapter
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.component.viewholder.ProductInfoViewHolder

/**
 * Goods matching a keyword and a filter (category, order, sale status), page by page.
 */
class ProductListFragment : BaseFragment(), IProductListView, ProductInfoViewHolder.ClickListener {

    /**
     * Created in onCreate, not with the view, so it survives view recreation.
     */
    lateinit var viewModel: ProductListPresenter

    /**
     * These three fields live only as long as the view and are nulled in onDestroyView.
     */
    private var adapter: ProductListAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var filterText: TextView? = null

    /** What the pull-to-refresh and the filter reload. */
    fun screenController(): ProductListPresenter = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the keyword is null, both flags are false and the filter is a default
        // ProductFilterModel.
        val args = arguments ?: Bundle()
        viewModel = ProductListPresenter(
            args.getString(KEY_KEYWORD),
            args.getBoolean(KEY_SALE_ONLY),
            args.getBoolean(KEY_GENDER_FILTERING),
            args.getSerializable(KEY_GOODS_FILTER_MODEL) as? ProductFilterModel ?: ProductFilterModel()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ec_module_fragment_product_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar: CustomToolBar = ViewCompat.requireViewById(view, R.id.tool_bar)
        // The fallback title is used only when the keyword is null. An empty keyword gives an
        // empty title.
        toolBar.setTitle(arguments?.getString(KEY_KEYWORD) ?: getString(R.string.ec_module_product_list_title))
        toolBar.setNavigation(getString(R.string.ec_module_back), ProductClickDispatcher(this, 7))
        toolBar.setPrimary(getString(R.string.ec_module_cart), MultiActionClickListener(this, 4))

        filterText = ViewCompat.requireViewById(view, R.id.ec_module_filter_text)
        ViewCompat.requireViewById<View>(view, R.id.ec_module_filter_button).setOnClickListener {
            // The listener is registered on every tap, and each new registration for the key
            // replaces the previous one.
            listenFilterResult()
            viewModel.onSelectFilter()
        }

        val listAdapter = ProductListAdapter(this)
        adapter = listAdapter
        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        val recycler: RecyclerView = ViewCompat.requireViewById(view, R.id.ec_module_product_recycler)
        recycler.layoutManager = layoutManager
        recycler.adapter = listAdapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 20 items and a threshold of 4, loadMore is requested once the last visible
                // position reaches 16. It runs on every scroll callback while this holds, so
                // loadMore can be called many times for the same page.
                if (layoutManager.findLastVisibleItemPosition() >= listAdapter.itemCount - LOAD_MORE_THRESHOLD) {
                    viewModel.loadMore()
                }
            }
        })
        recyclerView = recycler

        val swipe: SwipeRefreshLayout = ViewCompat.requireViewById(view, R.id.ec_module_swipe_refresh)
        swipe.setOnRefreshListener(DelegatingHandler(this, 0))
        viewModel.attachView(this)
    }

    override fun onDestroyView() {
        viewModel.detachView()
        // Detaching the adapter releases the RecyclerView's hold on it before both references are
        // dropped.
        recyclerView?.adapter = null
        recyclerView = null
        adapter = null
        filterText = null
        super.onDestroyView()
    }

    /** The filter chosen on the filter screen comes back as a fragment result. */
    private fun listenFilterResult() {
        val activity = activity ?: return
        // Because this fragment is the lifecycle owner, results are delivered only while it is
        // started, and the listener goes away when it is destroyed.
        activity.supportFragmentManager.setFragmentResultListener(KEY_GOODS_FILTER_MODEL, this) { _, result ->
            (result.getSerializable(KEY_GOODS_FILTER_MODEL) as? ProductFilterModel)?.let { viewModel.onFilterChanged(it) }
        }
    }

    override fun onLoginResult(success: Boolean) {
        viewModel.onLoginResult(success)
    }

    // IProductListView

    override fun showProducts(products: List<ProductItemViewModel>) {
        adapter?.setProducts(products)
    }

    override fun showEmpty() {
        // An empty result is shown through the error display with its own message.
        showError(getString(R.string.ec_module_product_empty))
    }

    override fun showFilter(filter: ProductFilterModel) {
        val text = filterText ?: return
        val parts = mutableListOf<String>()
        // The parts are joined in a fixed order: category if set, order always, then on sale if
        // chosen. For example, a set category, price-low order and on-sale give three texts joined
        // by " / ".
        filter.categoryId?.takeIf { it.isNotEmpty() }?.let { parts.add(getString(R.string.ec_module_filter_category, it)) }
        parts.add(getString(sortLabel(filter.sortType)))
        if (filter.saleStatus == ProductFilterModel.SALE_STATUS_ON_SALE) {
            parts.add(getString(R.string.ec_module_filter_on_sale))
        }
        text.text = parts.joinToString(" / ")
    }

    // ProductInfoViewHolder.ClickListener

    override fun onItemClick(position: Int) {
        viewModel.onSelectProduct(position)
    }

    companion object {
        /**
         * The grid has two columns.
         */
        private const val SPAN_COUNT = 2
        /**
         * How many items before the end of the list the next page is requested.
         */
        private const val LOAD_MORE_THRESHOLD = 4

        const val KEY_KEYWORD = "key_keyword"
        const val KEY_SALE_ONLY = "key_sale_only"
        const val KEY_GENDER_FILTERING = "key_gender_filtering"
        const val KEY_GOODS_FILTER_MODEL = "key_goods_filter_model"

        fun createArguments(
            keyword: String?,
            isSaleOnly: Boolean,
            genderFiltering: Boolean,
            goodsFilterModel: ProductFilterModel
        ): Bundle = Bundle().apply {
            putString(KEY_KEYWORD, keyword)
            putBoolean(KEY_SALE_ONLY, isSaleOnly)
            putBoolean(KEY_GENDER_FILTERING, genderFiltering)
            putSerializable(KEY_GOODS_FILTER_MODEL, goodsFilterModel)
        }

        fun createInstance(arguments: Bundle?): ProductListFragment = ProductListFragment().also {
            it.arguments = arguments
        }

        /**
         * Shared with the filter screen so both show the same label. A null or unknown type gets
         * the new-first label, which is also the filter screen's default.
         */
        fun sortLabel(sortType: Int?): Int = when (sortType) {
            ProductFilterModel.SORT_PRICE_LOW -> R.string.ec_module_sort_price_low
            ProductFilterModel.SORT_PRICE_HIGH -> R.string.ec_module_sort_price_high
            else -> R.string.ec_module_sort_new
        }
    }
}
