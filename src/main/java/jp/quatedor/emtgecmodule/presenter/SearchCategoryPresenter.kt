/*
 * Loads the category list for the filter screen and puts the screen's choices back to their
 * defaults. loadCategories fetches on an IO thread and hands the result to the view on the main
 * thread. Its subscription goes into the shared disposables, so it is cancelled together with the
 * presenter's other requests.
 */
package jp.quatedor.emtgecmodule.presenter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.getCategoryList
import jp.quatedor.emtgecmodule.presenter.iface.ISearchCategoryView
import jp.quatedor.emtgecmodule.utility.Logger
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryViewAdapter

/**
 * Filter screen: the categories to choose from, and the reset of the choices.
 */
class SearchCategoryPresenter(apiModel: ECModuleApiModel = ECModuleApiModel()) :
    BasePresenter<ISearchCategoryView>(apiModel) {

    fun loadCategories() {
        view?.showProgress(true)
        // firstOrError takes only the first emission, and a stream that completes empty becomes an
        // error, which shows the default error. doFinally hides the progress after success, error
        // or disposal. Categories with a null or empty id are dropped.
        disposables.add(
            apiModel.getCategoryList()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.showProgress(false) }
                .subscribe({ response ->
                    view?.showCategories(response.categories.orEmpty().filter { !it.categoryId.isNullOrEmpty() })
                }, { error ->
                    Logger.d("getCategoryList: ${error.message}")
                    view?.showError(null)
                })
        )
    }

    /** Puts every choice back to its default (all categories, default order, any status). */
    fun onSelectResetButton(items: List<SearchCategoryViewAdapter.Item>) {
        // Items are changed in place and refreshItems takes no list, so the change shows only if
        // the view's rows are these same objects.
        items.forEach { it.isSelected = it.isDefault }
        view?.refreshItems()
    }
}
