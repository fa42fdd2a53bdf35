/*
 * Dispatches presenter callbacks by type, casting the presenter to the class that type expects.
 * Type 1 logs an add-point result for AddPointPresenter. Type 2 handles a menu fetch error for
 * MenuPresenter by showing the default menu, and type 3 shows news or the empty state for
 * NewsPresenter. Types 0 and 4 and all other values do nothing.
 */
package app.presenter;

import timber.log.Timber;
import app.contract.MenuView;
import app.contract.NewsView;
import app.contract.Presenter;

import app.coroutines.ForegroundFlags;

import io.reactivex.functions.Consumer;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgAddPointResponse;

import emtg.viewmodel.MenuViewModel;

import emtg.viewmodel.NewsListViewModel;

public final class PresenterCallbackConsumer implements Consumer<Object> {

    public final int type;
    public final Presenter presenter;

    public PresenterCallbackConsumer(Presenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        Presenter presenter = this.presenter;
        int type = this.type;
        switch (type) {
            // Type 0 is the onSubscribe callback of BlogListPresenter.loadBlogs, so subscribing
            // there triggers nothing.
            case 0:
                break;
            case 1: {
                // Used as onNext by AddPointPresenter.addPoint.
                EmtgAddPointResponse response = (EmtgAddPointResponse) o;
                AddPointPresenter addPointPresenter = (AddPointPresenter) presenter;
                Object[] obj = new Object[] { "addPoint onNext()" };
                Timber.d("k", obj);

                if (addPointPresenter.view != null) {
                    "1".equals(ForegroundFlags.asString(response.getReturnCode()));
                }
                break;
            }
            case 2: {
                Object[] obj = new Object[1];
                Throwable err = (Throwable) o;
                MenuPresenter menuPresenter = (MenuPresenter) presenter;

                obj[0] = "fetchMenu onError,, err=" + err.toString();
                Timber.e("p", obj);

                if (menuPresenter.view != null) {
                    // On failure the view gets the built-in default menu with true as the second
                    // argument, while a fetched menu goes out with false from
                    // PresenterResultConsumer type 1.
                    MenuViewModel menu = MenuViewModel.loadDefaultMenu();

                    MenuView view = menuPresenter.view;
                    if (view != null)
                        view.showMenu(menu, true);
                }
                break;
            }
            case 3: {
                // o must be a non-null List, since isEmpty is called on it directly.
                List newsResponses = (List) o;
                NewsPresenter presenter1 = (NewsPresenter) presenter;

                // Same convention as the blog list: a null first element means no news, and so
                // does an empty list.
                if (newsResponses.isEmpty() || newsResponses.get(0) == null) {
                    NewsView view = presenter1.view;
                    if (view != null) {
                        view.showNoData();
                    }
                } else {
                    // Non-empty input goes whole to NewsListViewModel.fromNewsResponses, so null
                    // entries after the first are passed on rather than skipped here.
                    NewsListViewModel viewModel = NewsListViewModel.fromNewsResponses(newsResponses);
                    NewsView view = presenter1.view;
                    if (view != null) {
                        view.showNews(viewModel);
                    }
                }
                break;
            }
            case 4:
                break;
            default:
                break;
        }
    }
}
