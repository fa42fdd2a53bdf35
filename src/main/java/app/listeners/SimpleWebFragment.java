/*
 * Web fragment with a toolbar, a web view, a scroll view and an action button. newInstance packs
 * url, title and the loadOnce list into arguments through createArguments. onCreateView inflates
 * the layout, points title at its title view and passes container, web view, scroll view and
 * toolbar to setupWebView right away. Setup is never deferred, so it runs on every view creation.
 */
package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import app.databinding.SimpleWebFragmentBinding;
import app.list.ProductClickDispatcher;

public class SimpleWebFragment extends WebContainerFragment {
    /**
     * Always true, so the toolbar is always shown.
     */
    public final boolean toolbarVisible = true;

    public static SimpleWebFragment newInstance(String url, String title, ArrayList loadOnce) {
        SimpleWebFragment fragment = new SimpleWebFragment();

        Bundle args = WebContainerFragment.createArguments(url, loadOnce, true, 1, title);
        fragment.setArguments(args);

        return fragment;
    }

    public SimpleWebFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (SimpleWebFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131624090, container, false, null);
        title = binding.title;
        setupWebView(savedInstanceState, binding.container, binding.webView, binding.scrollView, binding.toolbar);

        // Clicks on the action button go to a ProductClickDispatcher of kind 3 bound to this
        // fragment.
        binding.actionButton.setOnClickListener(new ProductClickDispatcher(this, 3));
        binding.toolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);

        return binding.getRoot();
    }

    public SimpleWebFragmentBinding binding;
}
