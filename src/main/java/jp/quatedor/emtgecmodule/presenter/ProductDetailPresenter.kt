/*
 * Loads one product and handles the detail screen's actions; the product and the chosen type id
 * are kept when the view detaches and attaches again. Adding to the cart goes through
 * requireVerificationIds, which may open the login page and run the addition afterwards. Each
 * request drops refused responses, so firstOrError turns them into errors that show the error
 * view.
 */
package jp.quatedor.emtgecmodule.presenter

import android.graphics.Color
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.quatedor.emtgecmodule.model.view.ProductDetailViewModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.getProductDetail
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.postCartAdd
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.postFavorite
import jp.quatedor.emtgecmodule.presenter.iface.IProductDetailView
import jp.quatedor.emtgecmodule.utility.Logger

/**
 * Product detail: the product, its favourite state, the chosen type and adding it to the cart.
 */
class ProductDetailPresenter(apiModel: ECModuleApiModel = ECModuleApiModel()) :
    BasePresenter<IProductDetailView>(apiModel) {

    /**
     * Null until the first successful load; every action returns early while it is null.
     */
    var model: ProductDetailViewModel? = null
        private set

    /**
     * The type id the member chose; NO_TYPE means no type is chosen.
     */
    private var selectedTypeId: Int = ProductDetailViewModel.NO_TYPE

    private var productId: String = ""

    override fun attachView(view: IProductDetailView) {
        super.attachView(view)
        // When the view attaches again, a product loaded earlier is shown again with its chosen
        // type.
        model?.let { view.showDetail(it, it.findType(selectedTypeId)) }
    }

    /** Loads (again) the product. */
    fun onRefreshScreen(productId: String) {
        this.productId = productId
        view?.showProgress(true)
        view?.hideError()
        disposables.add(
            apiModel.getProductDetail(productId)
                .firstOrError()
                .map { response -> ProductDetailViewModel.from(response.product!!, productId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.showProgress(false) }
                .subscribe({ detail ->
                    model = detail
                    // The chosen type is kept across reloads unless the product no longer offers
                    // it.
                    if (detail.findType(selectedTypeId) == null) {
                        selectedTypeId = ProductDetailViewModel.NO_TYPE
                    }
                    view?.showDetail(detail, detail.findType(selectedTypeId))
                }, { error ->
                    Logger.d("getProductDetail: ${error.message}")
                    // A response without a product throws in map and also ends here.
                    view?.showError(null)
                })
        )
    }

    /** The "add to cart" button: asks for a type first when the product has types. */
    fun onSelectBottomButton() {
        val detail = model ?: return
        if (detail.isSoldOut) {
            view?.showSoldOut()
            return
        }
        // A product with types needs a chosen type first. A product without types is added with a
        // null type id, which is not sent.
        if (detail.types.isNotEmpty() && detail.findType(selectedTypeId) == null) {
            onSelectType()
            return
        }
        val typeId = detail.findType(selectedTypeId)?.typeId
        // The product and the type id are read at the tap, so an addition that runs after a login
        // uses the choice made then.
        requireVerificationIds { ids ->
            view?.showProgress(true)
            // The quantity is always 1. The cart count from the response is shown, or 0 when it is
            // missing.
            disposables.add(
                apiModel.postCartAdd(detail.productId, typeId, 1, ids)
                    .firstOrError()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { view?.showProgress(false) }
                    .subscribe({ response ->
                        view?.showAddedToCart(response.cartCount ?: 0)
                    }, { error ->
                        Logger.d("postCartAdd: ${error.message}")
                        view?.showError(null)
                    })
            )
        }
    }

    /** Opens the type selection. */
    fun onSelectType() {
        val detail = model ?: return
        if (detail.types.isEmpty()) return
        // The view is told to listen for the choice before the type selection opens with the
        // current selectedTypeId.
        view?.listenSelectedType()
        view?.helper?.showSelectTypeFragment(detail, selectedTypeId)
    }

    fun onTypeSelected(typeId: Int) {
        val detail = model ?: return
        // The id is stored without a check; an id that no type carries shows the product with no
        // type.
        selectedTypeId = typeId
        view?.showDetail(detail, detail.findType(typeId))
    }

    /** isSelected: the favourite state shown when tapped; the tap turns it over. */
    fun onFavoriteSelect(isSelected: Boolean) {
        val detail = model ?: return
        // Sends the opposite of the shown state: tapping a shown favourite sends 0, which removes
        // it.
        disposables.add(
            apiModel.postFavorite(detail.productId, !isSelected)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    detail.isFavorite = response.isFavorite ?: !isSelected
                    // isFavorite takes the server's answer, or the requested state when the answer
                    // lacks one, so a later showDetail matches.
                    view?.showFavorite(detail.isFavorite)
                }, { error ->
                    Logger.d("postFavorite: ${error.message}")
                    view?.showError(null)
                })
        )
    }

    fun onImageClick(index: Int) {
        val detail = model ?: return
        if (detail.imageUrls.isEmpty()) return
        // The index is passed on without a check; an empty image list opens nothing.
        view?.helper?.showZoomImageFragment(detail.imageUrls, index, ZOOM_BACKGROUND_COLOR)
    }

    companion object {
        private val ZOOM_BACKGROUND_COLOR = Color.BLACK
    }
}
