package app.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.contract.Presenter;
import app.databinding.BaseRefreshBinding;
import app.logging.Logger2;
import app.player.BaseListFragment;
import app.player.ItemModel;
import app.player.VideoListAdapter;
import base.BaseView;
import emtg.viewmodel.BaseInfo;
import emtg.viewmodel.CategoryInfo;
import emtg.viewmodel.InfoListModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import listing.ListVisibility;

/**
 * A list page opened from the member list: a header row with the page's title (and, in compact
 * mode, the category bar) above rows that the subclass builds from its presenter's pages. The
 * category bar opens a drop-down of the categories over the list.
 */
public abstract class PagedListFragment extends BaseListFragment {
    public static final String ARG_TYPE = "title_name";
    public static final int PLACEHOLDER_COUNT = 10;

    public EMTGApplication application;
    public Presenter presenter;
    /** The list type this page was opened for: BLOG, GALLERY, MOVIE or RADIO. */
    public String categoryName = "";
    /** Smaller header with the category bar. */
    public boolean compactHeader = false;
    public final ArrayList categories = new ArrayList();
    public int selectedCategoryIndex = 0;
    public PageAdapter listAdapter;
    public BaseAdapter categoryAdapter;
    /** The category drop-down; hidden until the category bar is tapped. */
    public View panel;

    /** The page of the given class opened for a list type. */
    public static PagedListFragment newInstance(Class clazz, String type) {
        PagedListFragment fragment;
        try {
            fragment = (PagedListFragment) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public abstract Presenter createRepository();

    public abstract ItemModel createItemModel(BaseInfo info, int index);

    public abstract ItemModel createPlaceholderModel(int index);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /** Requests the current page from the presenter. */
    public abstract void loadData(Presenter presenter);

    /** Loads the current page of the chosen category. */
    public void loadCategory(CategoryInfo categoryInfo) {
        loadData(presenter);
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder, int position) {
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        application = (EMTGApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getString(ARG_TYPE) != null) {
            categoryName = args.getString(ARG_TYPE);
        }
    }

    @Override
    public VideoListAdapter createAdapter(LayoutInflater inflater) {
        if (listAdapter == null) {
            listAdapter = new PageAdapter(this, getContext().getApplicationContext(), inflater);
            listAdapter.columns = 1;
            listAdapter.title = categoryName;
            listAdapter.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
        }
        return listAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tryStartLoading();
        return view;
    }

    /** Adds the category drop-down over the list, below the header row. */
    @Override
    public void onBindingReady(BaseRefreshBinding binding) {
        if (panel != null) {
            return;
        }
        Context context = binding.getRoot().getContext();
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        categoryAdapter = new CategoryAdapter(context);
        list.setAdapter(categoryAdapter);
        list.setOnItemClickListener(new SpinnerItemClickListener(this));
        list.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(compactHeader ? R.dimen.list_header_height_compact : R.dimen.list_header_height);
        ((ViewGroup) binding.getRoot()).addView(list, params);
        panel = list;
    }

    /** Shows or hides the category drop-down; the header row's arrow follows. */
    public void showPanel(View anchor, boolean show) {
        if (panel == null) {
            return;
        }
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (listAdapter != null && listAdapter.getItemCount() > 0) {
            listAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public boolean tryStartLoading() {
        if (super.tryStartLoading()) {
            return false;
        }
        if (presenter == null) {
            presenter = createRepository();
            presenter.attachView((BaseView) this);
        }
        loadData(presenter);
        return true;
    }

    /**
     * Shows a page of results. A failed or empty answer (model null or without rows) ends the
     * paging; an empty list then shows placeholder rows. The first page replaces the rows, later
     * pages are appended.
     */
    public void loadWith(String message, InfoListModel model) {
        ArrayList infos = model == null ? null : model.getInfoList();
        if (message != null) {
            Logger2.instance.w("list load failed: " + message, new Object[0]);
        }
        if (infos == null || infos.isEmpty()) {
            hasMore = false;
            if (page == FIRST_PAGE || listAdapter.items.isEmpty()) {
                ArrayList<ItemModel> placeholders = new ArrayList<>();
                for (int i = 1; i <= PLACEHOLDER_COUNT; i++) {
                    placeholders.add(createPlaceholderModel(i));
                }
                listAdapter.replaceItems(placeholders);
            }
            stopRefreshing();
            return;
        }
        if (page == FIRST_PAGE) {
            listAdapter.clearItemDataList();
        }
        hasMore = infos.size() == pageSize;
        ArrayList<ItemModel> rows = new ArrayList<>();
        int index = listAdapter.items.size();
        for (Object info : infos) {
            if (info != null) {
                rows.add(createItemModel((BaseInfo) info, ++index));
            }
        }
        if (page == FIRST_PAGE) {
            listAdapter.replaceItems(rows);
        } else {
            listAdapter.appendItems(rows);
        }
        nextPage();
        stopRefreshing();
    }

    @Override
    public void onItemPicked(int position) {
        // Rows open their own pages through their click listeners.
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /** The drop-down rows: the category names, the chosen one in bold. */
    public final class CategoryAdapter extends BaseAdapter {
        public final LayoutInflater inflater;

        public CategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_spinner, parent, false);
            }
            TextView text = convertView.findViewById(R.id.text);
            text.setText(((CategoryInfo) categories.get(position)).name);
            text.setTypeface(position == selectedCategoryIndex ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            return convertView;
        }
    }

    /**
     * The list's adapter: the header row from ArticleAdapter, the other rows from the fragment's
     * view holders. Rows without data are left blank.
     */
    public static final class PageAdapter extends ArticleAdapter {
        public final PagedListFragment this$0;

        public PageAdapter(PagedListFragment fragment, Context context, LayoutInflater inflater) {
            super(context, inflater);
            this.this$0 = fragment;
        }

        @Override
        public boolean handleBind(RecyclerView.ViewHolder viewHolder, int index) {
            ItemModel item = getItem(index);
            boolean placeholder = item == null || item.data == null;
            viewHolder.itemView.setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
            return placeholder;
        }

        @Override
        public void bindItemView(RecyclerView.ViewHolder viewHolder, int index) {
            if (handleBind(viewHolder, index)) {
                return;
            }
            if (viewHolder instanceof BindingViewHolder) {
                BindingViewHolder holder = (BindingViewHolder) viewHolder;
                holder.bind(index, holder.binding, getItem(index).data);
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            this$0.onViewAttachedToWindow(holder, holder.getBindingAdapterPosition());
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            this$0.onViewDetachedFromWindow(holder, holder.getBindingAdapterPosition());
        }
    }
}
