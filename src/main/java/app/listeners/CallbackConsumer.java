/*
 * Handles Rx emissions for several screens and presenters; kind decides both how the held target
 * is cast and how the emitted value is read. Kind 0 retries a web load after a reload event, and
 * kind 1 turns blog categories into a model for a listener. Kinds 2 and 3 log errors, and any
 * other value makes the main activity apply its pending tab flags.
 */
package app.listeners;

import android.text.TextUtils;

import app.contract.NewsView;
import app.coroutines.ForegroundFlags;
import app.dispatch.TabSelectListener;
import app.events.RxEvent;
import app.events.WebReloadEvent;
import app.links.ErrorConverter;
import app.links.AppLog;
import app.logging.Logger2;
import app.presenter.AddPointPresenter;
import app.presenter.BlogListPresenter;
import app.presenter.NewsPresenter;
import emtg.viewmodel.BlogSubCategoryModel;
import emtg.viewmodel.Category;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsSubCategoryResponse;

// Rx subscriber whose behaviour is selected by "kind".
public final class CallbackConsumer implements Consumer {
   /**
    * Selects the accept branch: 0 to 3 are explicit cases, and every other value takes the
    * default.
    */
   public final int kind;
   public final Object target;

   public CallbackConsumer(Object reference, int kind) {
      this.kind = kind;
      this.target = reference;
   }

   @Override
   public final void accept(Object value) {
      Object target = this.target;
      switch (kind) {
          case 0:
              WebReloadEvent reloadEvent = (WebReloadEvent) value;
              MovieWebFragment fragment = (MovieWebFragment) target;
              fragment.reloadPending = false;

              // When tryLoadUrl returns false but the view is already loaded, the current url is
              // loaded again; an empty url loads nothing.
              if (!fragment.tryLoadUrl() && fragment.loaded && !TextUtils.isEmpty(fragment.url)) {
                  fragment.loadUrl(fragment.url);
              }
              return;
          case 1:
              List cates = (List) value;
              TabSelectListener listener = ((BlogListPresenter) target).disposable;
              BlogSubCategoryModel model = new BlogSubCategoryModel();
              model.mCategory = new ArrayList();

              // Ids and names pass through ForegroundFlags.toText in list order; an empty list
              // still delivers a model, with no categories.
              for (EmtgNewsSubCategoryResponse.BlogCate cate : (List<EmtgNewsSubCategoryResponse.BlogCate>) cates) {
                  model.mCategory.add(new Category(ForegroundFlags.toText(cate.getId()), ForegroundFlags.toText(cate.getName())));
              }

              listener.deliver(model);
              return;
          case 2:
              Object[] os = new Object[1];
              Throwable error = (Throwable) value;
              ((AddPointPresenter) target).getClass();
              os[0] = "addPoint onError,, err=" + error.toString();
              Logger2.instance.e("k", os);
              return;
          case 3:
              Throwable fetchError = (Throwable) value;
              NewsPresenter presenter = (NewsPresenter) target;
              presenter.getClass();
              AppLog.log("fetchNewsList error " + AppLog.describe(fetchError));
              NewsView view = presenter.view;
              // The view can be null when the error arrives; in that case the error is only
              // logged.
              if (view != null) {
                  view.showError(ErrorConverter.convert(fetchError));
                  presenter.view.getClass();
              }

              return;
          default:
              // The default branch expects a MainActivity target; the emitted event's content is
              // not read.
              RxEvent rxEvent = (RxEvent) value;
              String tag = MainActivity.TAG;
              MainActivity activity = (MainActivity) target;
              activity.applyPendingTabFlags();
      }
   }
}
