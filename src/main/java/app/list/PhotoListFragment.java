/*
 * Shows a paged list of photo posts. loadData requests one page from the PhotoPresenter's data
 * acquirer and hands the result, error, completion and subscription to presenter callbacks. Each
 * PhotoViewHolder shows either a three-image strip or a single thumbnail. Rows turn black while
 * attached to the window and white once detached.
 */
package app.list;

import app.presenter.CallbackConsumer;
import app.presenter.ClearViewAction;
import app.presenter.PhotoPresenter;
import app.presenter.PresenterCallbackConsumer;
import app.presenter.ResultConsumer;

import app.feed.ListItem;

import app.player.ItemModel;

import app.links.RefreshEvents;

import app.databinding.PhotoItemBinding;

import emtg.viewmodel.BaseInfo;
import emtg.viewmodel.PhotoListViewModel;
import emtg.viewmodel.ThumbnailInfo;

import app.contract.PhotoListView;
import app.contract.Presenter;

import util.CalendarDateUtils;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.Images;
import jp.co.jalmevel.emtgapp.utils.ImageLoader;

public class PhotoListFragment extends PagedListFragment implements PhotoListView {
    public static final int FIRST_PAGE = 0;

    @Override
    public final void onSectionLoaded(RefreshEvents.RefreshEvent refreshEvent) {
        loadWith(refreshEvent.message, null);
    }

    @Override
    public final void onReset() {
        loadWith(null, null);
    }

    @Override
    public final void onDataChanged(PhotoListViewModel viewModel) {
        loadWith(null, viewModel);
    }

    @Override
    public final Presenter createRepository() {
        return new PhotoPresenter(application.getDataAcquirer());
    }

    @Override
    public final ItemModel createItemModel(final BaseInfo baseInfo, final int index) {
        // The cast requires PhotoInfo items; createPlaceholderModel builds the same ListItem with
        // null data.
        return new ListItem((PhotoListViewModel.PhotoInfo) baseInfo, index);
    }

    @Override
    public final ItemModel createPlaceholderModel(int index) {
        return new ListItem(null, index);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final PhotoItemBinding binding = (PhotoItemBinding) ViewDataBinding.inflateInternal(inflater, 2131623990, parent, false, null);
        // The parent's current width is passed in so the holder can size its image cells when it
        // is created.
        return new PhotoViewHolder(binding, parent.getWidth());
    }

    @Override
    public final void loadData(final Presenter repository) {
        final PhotoPresenter presenter = (PhotoPresenter) repository;
        final String pageStr = getPageLabel();
        final String limitStr = "10";
        final String categoryId = "1";

        final HashMap<String, Object> options = new HashMap<>();
        options.put("page", pageStr);
        options.put("limit", limitStr);
        options.put("category_id", categoryId);

        // The request runs on RxJava's io scheduler and its results arrive on the Android main
        // thread; the four arguments are the onNext, onError, onComplete and onSubscribe handlers,
        // in that order.
        presenter.acquirer.getPhotos("v1", options).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(presenter, 1), new CallbackConsumer(presenter, 2), new ClearViewAction(presenter, 1), new PresenterCallbackConsumer(presenter, 4));
    }

    public final class PhotoViewHolder extends BindingViewHolder<PhotoItemBinding, PhotoListViewModel.PhotoInfo> {
        public final PhotoListFragment owner = PhotoListFragment.this;

        public PhotoViewHolder(final PhotoItemBinding binding, final int width) {
            super(binding);
            // Each image cell is a third of the parent width, fixed when the holder is created; a
            // 1080 px parent gives 360 px cells.
            binding.imageCell.getLayoutParams().width = width / 3;
        }

        @Override
        public final void bind(final int position, final ViewDataBinding binding, final ThumbnailInfo item) {
            final PhotoItemBinding b = (PhotoItemBinding) binding;
            final PhotoListViewModel.PhotoInfo data = (PhotoListViewModel.PhotoInfo) item;
            b.titleText.setText(data.title);
            CalendarDateUtils.setDate(b.dateText, data.startTime);
            final List<Images> images = data.images;
            boolean isSingle;
            // Three or more images fill the strip with the first three; zero, one or two images
            // fall back to the single thumbnail from getThumbnail.
            if (images.size() > 2) {
                ImageLoader.load(b.firstImage, images.get(0).getImage(), 2131230956);
                ImageLoader.load(b.secondImage, images.get(1).getImage(), 2131230956);
                ImageLoader.load(b.thirdImage, images.get(2).getImage(), 2131230956);
                isSingle = false;
            } else {
                ImageLoader.load(b.thumbnail, data.getThumbnail(), 2131230955);
                isSingle = true;
            }
            // Both views are set on every bind because a holder can be recycled between
            // single-image and multi-image rows.
            b.multiImageLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            b.thumbnail.setVisibility(isSingle ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new ItemClickListener(this, data, 1));
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder, int position) {
        super.onViewAttachedToWindow(holder, position);
        // Attached rows get a black background and onViewDetachedFromWindow sets it back to white,
        // so recycled rows do not stay black.
        holder.itemView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder, int position) {
        super.onViewDetachedFromWindow(holder, position);
        holder.itemView.setBackgroundColor(Color.WHITE);
    }
}
