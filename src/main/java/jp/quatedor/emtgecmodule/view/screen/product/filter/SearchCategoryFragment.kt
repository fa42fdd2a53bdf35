/*
 * Builds the rows of the goods filter screen and keeps the user's choices while categories load.
 * onCreate reads the incoming filter and the default category. onViewCreated shows the order and
 * sale rows at once with an empty category section, then asks the presenter for categories, and
 * showCategories rebuilds the whole list. fixedItems and categoryItems both read the adapter's
 * current rows, so a rebuild keeps what the user already tapped instead of going back to the
 * incoming filter. The result key equals the goods list's own key, which is where that list
 * listens.
 */
package jp.quatedor.emtgecmodule.view.screen.product.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.ActionClickListener
import app.listeners.MultiActionClickListener
import app.listeners.NavigationClickListener
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.databinding.EcModuleFragmentSearchCategoryBinding
import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.CategoryListApiResponse
import jp.quatedor.emtgecmodule.presenter.SearchCategoryPresenter
import jp.quatedor.emtgecmodule.presenter.iface.ISearchCategoryView
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryViewAdapter.Item
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryViewAdapter.Section
import jp.quatedor.emtgecmodule.view.screen.product.productlist.ProductListFragment

/**
 * Filter of a goods list: order, sale status and category. "Apply" hands the choice back to the
 * list as a fragment result (key_goods_filter_model); "reset" puts the defaults back.
 */
class SearchCategoryFragment : BaseFragment(), ISearchCategoryView {

    /**
     * Created in onCreate, so it survives view recreation.
     */
    lateinit var viewModel: SearchCategoryPresenter

    /**
     * Set in onCreateView and still used in onDestroyView, so it must not be read before the view
     * exists.
     */
    lateinit var binding: EcModuleFragmentSearchCategoryBinding

    /**
     * Made with the fragment, not the view, so its rows and their taps outlive view recreation,
     * and fixedItems can read them back.
     */
    private val adapter = SearchCategoryViewAdapter()

    private lateinit var filter: ProductFilterModel
    /**
     * Marks the default row of the category section. When it is empty, the "all" row is the
     * default.
     */
    private var defaultCategoryId: String = ""

    /** false until the categories have come: the filter's category is then still the choice */
    private var categoriesShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed argument gives a default ProductFilterModel.
        filter = arguments?.getSerializable(KEY_GOODS_FILTER_MODEL) as? ProductFilterModel ?: ProductFilterModel()
        defaultCategoryId = arguments?.getString(KEY_DEFAULT_CATEGORY_ID).orEmpty()
        viewModel = SearchCategoryPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EcModuleFragmentSearchCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolBar.setTitle(getString(R.string.ec_module_search_category_title))
        binding.toolBar.setNavigation(getString(R.string.ec_module_close), ActionClickListener(this, 3))
        binding.toolBar.setRightText(getString(R.string.ec_module_reset), NavigationClickListener(this, 4))
        binding.applyButton.setOnClickListener(MultiActionClickListener(this, 3))
        binding.searchCategoryRecycler.layoutManager = LinearLayoutManager(context)
        binding.searchCategoryRecycler.adapter = adapter
        // Until showCategories runs, the category section holds only its header and the "all" row.
        adapter.setItems(fixedItems() + categoryItems(emptyList()))
        // The view is attached before loading so the presenter can call showCategories.
        viewModel.attachView(this)
        viewModel.loadCategories()
    }

    override fun onDestroyView() {
        viewModel.detachView()
        // The adapter is detached from the dying RecyclerView but kept as a field, so the choices
        // are still there when the view is created again.
        binding.searchCategoryRecycler.adapter = null
        super.onDestroyView()
    }

    /** Hands the chosen filter to the goods list that opened this screen. */
    fun setFragmentResult(args: Bundle) {
        activity?.supportFragmentManager?.setFragmentResult(KEY_GOODS_FILTER_MODEL, args)
    }

    private fun fixedItems(): List<Item> {
        // Choices already made on this screen are kept when the rows are made again.
        val sort = adapter.items.firstOrNull { it.section == Section.SORT && it.isSelected }?.value
            ?: (filter.sortType ?: ProductFilterModel.SORT_NEW).toString()
        // The adapter's emptiness is checked, not the selected value, because a null sale value is
        // a real choice here: it means the "all" row is selected.
        val sale = if (adapter.items.isEmpty()) {
            filter.saleStatus?.toString()
        } else {
            adapter.items.firstOrNull { it.section == Section.SALE_STATUS && it.isSelected }?.value
        }
        val items = mutableListOf(Item(Section.HEADER, getString(R.string.ec_module_filter_sort_header), null))
        listOf(ProductFilterModel.SORT_NEW, ProductFilterModel.SORT_PRICE_LOW, ProductFilterModel.SORT_PRICE_HIGH)
            .forEach { type ->
                items.add(
                    Item(
                        Section.SORT, getString(ProductListFragment.sortLabel(type)), type.toString(),
                        isDefault = type == ProductFilterModel.SORT_NEW, isSelected = type.toString() == sort
                    )
                )
            }
        items.add(Item(Section.HEADER, getString(R.string.ec_module_filter_sale_header), null))
        // The "all" row has a null value, so it is selected exactly when sale is null.
        items.add(Item(Section.SALE_STATUS, getString(R.string.ec_module_all), null, isDefault = true, isSelected = sale == null))
        val onSale = ProductFilterModel.SALE_STATUS_ON_SALE.toString()
        items.add(Item(Section.SALE_STATUS, getString(R.string.ec_module_filter_on_sale), onSale, isSelected = sale == onSale))
        return items
    }

    private fun categoryItems(categories: List<CategoryListApiResponse.Category>): List<Item> {
        // Before categories arrive, the choice comes from the filter, with an empty id counted as
        // "all". Afterwards it comes from the selected row. If the filter's id is not among the
        // loaded categories, no category row is selected and adapter.categoryId reads null.
        val selected = if (categoriesShown) adapter.categoryId else filter.categoryId?.takeIf { it.isNotEmpty() }
        val default = defaultCategoryId.takeIf { it.isNotEmpty() }
        val items = mutableListOf(
            Item(Section.HEADER, getString(R.string.ec_module_filter_category_header), null),
            Item(Section.CATEGORY, getString(R.string.ec_module_all), null, isDefault = default == null, isSelected = selected == null)
        )
        // Duplicate category ids would each be selected if they match, since rows are matched by
        // id.
        categories.forEach { category ->
            items.add(
                Item(
                    Section.CATEGORY, category.name.orEmpty(), category.categoryId,
                    isDefault = category.categoryId == default, isSelected = category.categoryId == selected
                )
            )
        }
        return items
    }

    // ISearchCategoryView

    override fun showCategories(categories: List<CategoryListApiResponse.Category>) {
        adapter.setItems(fixedItems() + categoryItems(categories))
        // Set after the rebuild, so this first real build still takes the category from the
        // filter, and later rebuilds take it from the adapter.
        categoriesShown = true
    }

    override fun refreshItems() {
        // Redraws the current rows without rebuilding them.
        adapter.refresh()
    }

    companion object {
        /**
         * Shared with the goods list so its listener and the bundle entry use the same key.
         */
        const val KEY_GOODS_FILTER_MODEL = ProductListFragment.KEY_GOODS_FILTER_MODEL
        const val KEY_DEFAULT_CATEGORY_ID = "key_default_category_id"

        /**
         * onCreate reads both values back.
         */
        fun createArguments(productFilterModel: ProductFilterModel, defaultCategoryId: String): Bundle =
            Bundle().apply {
                putSerializable(KEY_GOODS_FILTER_MODEL, productFilterModel)
                putString(KEY_DEFAULT_CATEGORY_ID, defaultCategoryId)
            }

        fun createInstance(arguments: Bundle?): SearchCategoryFragment = SearchCategoryFragment().also {
            it.arguments = arguments
        }
    }
}
