/*
 * Shows one product's detail screen and passes user actions to a ProductDetailPresenter, which
 * calls back through IProductDetailView to fill the screen. onCreate reads the product id and
 * source screen from the arguments and creates the presenter. onViewCreated wires the toolbar,
 * content holder, add-to-cart button and pull-to-refresh, then attaches this view and asks for a
 * load only when the presenter has no model yet. onDestroyView detaches the presenter and nulls
 * the view fields, and the safe calls on those fields turn any later callback into a no-op.
 */
package jp.quatedor.emtgecmodule.view.screen.product.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listeners.ActionClickListener
import app.listeners.CallbackDispatcher
import app.listeners.ClickDispatcher
import app.listeners.MultiActionClickListener
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.model.view.ProductDetailViewModel
import jp.quatedor.emtgecmodule.presenter.ProductDetailPresenter
import jp.quatedor.emtgecmodule.presenter.iface.IProductDetailView
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.component.viewholder.ProductDetailContentViewHolder
import jp.quatedor.emtgecmodule.view.screen.product.selecttype.SelectTypeFragment

/**
 * Product detail: images, price, favourite, type choice, add to cart.
 */
class ProductDetailFragment : BaseFragment(), IProductDetailView, ProductDetailContentViewHolder.ClickListener {

    /**
     * Created in onCreate, not with the view, so it outlives view recreation and keeps its model.
     */
    lateinit var presenter: ProductDetailPresenter

    /** Handles the screen's buttons (the presenter). */
    val viewModel: ProductDetailPresenter
        get() = presenter

    /**
     * Stays empty when the arguments carry no product id.
     */
    var productId: String = ""
        private set

    /** the screen this detail was opened from (BaseFragment.SOURCE_*) */
    var sourceScreen: Int = SOURCE_SHOP
        private set

    val source: Int
        get() = sourceScreen

    private var toolBar: CustomToolBar? = null
    private var contentHolder: ProductDetailContentViewHolder? = null
    private var bottomButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productId = arguments?.getString(KEY_PRODUCT_ID).orEmpty()
        // Read from KEY_PAGE_INDEX. It falls back to SOURCE_SHOP when the arguments are null or
        // lack that key.
        sourceScreen = arguments?.getInt(KEY_PAGE_INDEX, SOURCE_SHOP) ?: SOURCE_SHOP
        presenter = ProductDetailPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ec_module_fragment_product_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar: CustomToolBar = ViewCompat.requireViewById(view, R.id.tool_bar)
        bar.setNavigation(getString(R.string.ec_module_back), MultiActionClickListener(this, 2))
        bar.setPrimary(getString(R.string.ec_module_cart), ActionClickListener(this, 2))
        toolBar = bar
        contentHolder = ProductDetailContentViewHolder(ViewCompat.requireViewById(view, R.id.ec_module_detail_content))
        val button: Button = ViewCompat.requireViewById(view, R.id.ec_module_detail_add_cart)
        button.setOnClickListener(ClickDispatcher(this, 5))
        // The button stays hidden until showDetail has a product to describe.
        button.visibility = View.GONE
        bottomButton = button
        ViewCompat.requireViewById<SwipeRefreshLayout>(view, R.id.ec_module_swipe_refresh)
            .setOnRefreshListener(CallbackDispatcher(this, 3))
        // The view is attached before the refresh so the presenter has something to call back.
        presenter.attachView(this)
        // After the view is recreated, for example on return from the back stack, the presenter
        // still holds its model, so no second load is started.
        if (presenter.model == null) {
            presenter.onRefreshScreen(productId)
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        // The holder releases its own state before the reference to it is dropped.
        contentHolder?.onViewRecycled()
        contentHolder = null
        toolBar = null
        bottomButton = null
        super.onDestroyView()
    }

    override fun onLoginResult(success: Boolean) {
        presenter.onLoginResult(success)
    }

    // IProductDetailView

    override fun showDetail(model: ProductDetailViewModel, selectedType: ProductDetailViewModel.TypeModel?) {
        // Stored in the companion, so it outlives this fragment and is overwritten by every detail
        // that is shown.
        productName = model.name
        toolBar?.setTitle(model.name)
        contentHolder?.bind(ProductDetailContentViewHolder.Item(model, selectedType), this)
        bottomButton?.let {
            it.visibility = View.VISIBLE
            // A sold-out product keeps the button visible, but disabled and labelled sold out.
            it.isEnabled = !model.isSoldOut
            it.setText(if (model.isSoldOut) R.string.ec_module_sold_out else R.string.ec_module_add_cart)
        }
    }

    override fun showFavorite(isFavorite: Boolean) {
        contentHolder?.setFavorite(isFavorite)
    }

    override fun showAddedToCart(cartCount: Int) {
        showMessage(getString(R.string.ec_module_added_to_cart, cartCount))
    }

    override fun showSoldOut() {
        showMessage(getString(R.string.ec_module_sold_out))
    }

    override fun listenSelectedType() {
        val activity = activity ?: return
        // Registered on the activity's fragment manager under SelectTypeFragment.REQUEST_KEY. A
        // new registration for the same key replaces the earlier one. Because this fragment is the
        // lifecycle owner, results are delivered only while it is started, and the listener is
        // removed when it is destroyed.
        activity.supportFragmentManager.setFragmentResultListener(SelectTypeFragment.REQUEST_KEY, this) { _, result ->
            presenter.onTypeSelected(result.getInt(SelectTypeFragment.KEY_TYPE_ID))
        }
    }

    // ProductDetailContentViewHolder.ClickListener

    override fun onFavoriteSelect(isSelected: Boolean) {
        presenter.onFavoriteSelect(isSelected)
    }

    override fun onImageClick(position: Int) {
        presenter.onImageClick(position)
    }

    override fun onSelectType() {
        presenter.onSelectType()
    }

    companion object {
        const val KEY_PRODUCT_ID = "key_product_id"
        const val KEY_PAGE_INDEX = "key_page_index"

        /** name of the product last shown on a detail screen */
        var productName: String = ""

        /**
         * onCreate reads these back, and pageIndex becomes sourceScreen.
         */
        fun createArguments(productId: String, pageIndex: Int): Bundle = Bundle().apply {
            putString(KEY_PRODUCT_ID, productId)
            putInt(KEY_PAGE_INDEX, pageIndex)
        }

        fun createInstance(arguments: Bundle?): ProductDetailFragment = ProductDetailFragment().also {
            it.arguments = arguments
        }
    }
}
