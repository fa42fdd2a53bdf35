/*
 * Handles one page of shop goods for a presenter's load-more request. An empty page turns off
 * further paging. Any other page is appended to the cached model, or becomes the cache when none
 * exists. hasMore is then recomputed and the view is shown the new page. For example, with
 * pageSize 20, a page of 20 items keeps hasMore true and a page of 13 sets it false. loading is
 * cleared for every non-null page.
 */
package shop.presenter.rx;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collection;

import jp.quatedor.emtgecmodule.model.view.ShopViewModel;
import jp.quatedor.emtgecmodule.presenter.ShopPresenter;
import jp.quatedor.emtgecmodule.presenter.iface.IShopView;
import jp.quatedor.emtgecmodule.utility.Logger;

public final class GoodListConsumer<T> implements Consumer {
    public final ShopPresenter presenter;

    public GoodListConsumer(ShopPresenter shopPresenter) {
        this.presenter = shopPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ShopViewModel res = (ShopViewModel) obj;
        Logger createLogger = Logger.INSTANCE;
        createLogger.d("requestMoreGoodList: res=[" + res + "]");
        if (res != null) {
            if (res.getShopDataList().isEmpty()) {
                createLogger.d("requestMoreGoodList: res is no data");
                this.presenter.hasMore = false;
            } else {
                ShopViewModel cachedModel = this.presenter.cachedModel;
                if (cachedModel != null) {
                    // Appending onto the cached list lets the cache grow across pages, while the
                    // view is handed only the latest page.
                    cachedModel.getShopDataList().addAll((Collection) res.getShopDataList());
                } else {
                    this.presenter.cachedModel = res;
                }
                // A full page means more items may follow.
                this.presenter.hasMore = res.getShopDataList().size() == this.presenter.pageSize;
                IShopView view = this.presenter.view;
                if (view != null) {
                    view.showUpdateData(res);
                }
            }
            // loading is cleared on both the empty and the non-empty path, so another request can
            // start.
            this.presenter.loading = false;
        }
    }
}
