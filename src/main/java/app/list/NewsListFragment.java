/*
 * Paged list fragment for blog entries. Its presenter loads one page of blogs for the selected
 * category, and results, empty results and errors all pass through loadWith. Rows are
 * NewsItemBinding holders that show the title, the update date and the thumbnail, and open the
 * detail on click through ItemClickListener. The constructor turns on the compact header, so the
 * shared adapter shows the category bar.
 */
package app.list;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.player.ItemModel;
import app.links.RefreshEvents;
import app.common.FontCache;
import app.contract.BlogListView;
import app.contract.Presenter;
import app.databinding.NewsItemBinding;
import app.feed.BlogItemModel;
import emtg.viewmodel.BaseInfo;
import emtg.viewmodel.BlogListViewModel;
import emtg.viewmodel.CategoryInfo;
import emtg.viewmodel.ThumbnailInfo;
import app.presenter.BlogListPresenter;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.utils.ImageLoader;

public class NewsListFragment extends PagedListFragment implements BlogListView {

    public static final int FIRST_PAGE = 0;

    public final class NewsItemViewHolder extends BindingViewHolder<NewsItemBinding, BlogListViewModel.BlogInfo> {
        /**
         * Owning fragment, read by ItemClickListener to open the detail URL.
         */
        public final NewsListFragment owner = NewsListFragment.this;

        public NewsItemViewHolder(NewsItemBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(final int position, ViewDataBinding binding, ThumbnailInfo item) {
            NewsItemBinding itemBinding = (NewsItemBinding) binding;
            BlogListViewModel.BlogInfo blog = (BlogListViewModel.BlogInfo) item;
            itemBinding.titleText.setText(blog.title);

            // The prefix is always shown, so a missing or unparsable start time shows the prefix
            // with no date after it.
            StringBuilder sb = new StringBuilder("UPDATE ");
            // read only to make sure the font cache is initialized
            HashMap<String, Typeface> fonts = FontCache.fonts;
            String s = "";
            String startTime = blog.startTime;
            if (startTime != null) {
                try {
                    // Parses the stored start time in a year-month-day plus clock layout and
                    // rewrites it as year/month/day in US locale; a ParseException leaves the date
                    // empty.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
                    s = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(simpleDateFormat.parse(startTime));
                } catch (ParseException e2) {
                    e2.getMessage();
                }
            }
            String str = sb.append(s).toString();
            itemBinding.dateText.setText(str);

            String thumbnail = blog.getThumbnail();
            ImageLoader.load(itemBinding.thumbnailImage, thumbnail, R.drawable.place_holder_01);

            // Listener type 0 selects the news path in ItemClickListener.
            itemView.setOnClickListener(new ItemClickListener(this, blog, 0));
        }
    }

    public NewsListFragment() {
        // The compact header makes ArticleAdapter show the category bar and use the compact header
        // height.
        compactHeader = true;
    }

    @Override
    public final Presenter createRepository() {
        return new BlogListPresenter(application.getDataAcquirer());
    }

    @Override
    public final ItemModel createItemModel(BaseInfo info, int page) {
        return new BlogItemModel((BlogListViewModel.BlogInfo) info, page);
    }

    @Override
    public final ItemModel createPlaceholderModel(int index) {
        // Placeholder rows carry no blog info, only their index.
        return new BlogItemModel(null, index);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // read only to make sure the binding classes are initialized
        int layoutId = NewsItemBinding.layoutId;
        DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
        NewsItemBinding binding = (NewsItemBinding) ViewDataBinding.inflateInternal(inflater, 2131624270, viewGroup, false, null);
        return new NewsItemViewHolder(binding);
    }

    @Override
    public final void loadData(Presenter model) {
        CategoryInfo category;
        // If the selected index is past the loaded categories, a locally built ALL category is
        // used instead.
        if (this.categories.size() > this.selectedCategoryIndex) {
            category = (CategoryInfo) this.categories.get(this.selectedCategoryIndex);
        } else {
            category = new CategoryInfo();
            category.uid = "";
            category.name = "ALL";
            category.title = "";
            category.imageUrl = "";
        }
        BlogListPresenter blogPresenter = (BlogListPresenter) model;
        String uid = category.uid;
        // Same request shape as loadCategory: category uid, the current page label and the string
        // "10".
        blogPresenter.loadBlogs(uid, getPageLabel(), "10");
    }

    @Override
    public final void showError(RefreshEvents.RefreshEvent refreshEvent) {
        // The error message goes to loadWith with no model.
        loadWith(refreshEvent.message, null);
    }

    @Override
    public final void showNoData() {
        // Empty and error results both go through loadWith without a model. Only the error
        // passes a message.
        loadWith(null, null);
    }

    @Override
    public final void showBlogs(BlogListViewModel blogListViewModel) {
        loadWith(null, blogListViewModel);
    }

    @Override
    public final void loadCategory(CategoryInfo categoryInfo) {
        // Uses the fragment's presenter field, with the category given by the caller, such as the
        // spinner selection.
        String pageLabel = getPageLabel();
        ((BlogListPresenter) this.presenter).loadBlogs(categoryInfo.uid, pageLabel, "10");
    }
}
