/*
 * Row holder that keeps its data binding next to the root view, so bind can fill it later.
 */
package app.list;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import emtg.viewmodel.BaseInfo;
import emtg.viewmodel.ThumbnailInfo;

public class BindingViewHolder<T extends ViewDataBinding, M extends BaseInfo> extends RecyclerView.ViewHolder {
    public final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Does nothing here; ArticleAdapter.bindItem calls it with the item index, the binding and the
     * item data.
     */
    public void bind(int position, ViewDataBinding binding, ThumbnailInfo item) {
    }
}
