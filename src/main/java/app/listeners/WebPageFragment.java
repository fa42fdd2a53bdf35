/*
 * Displays the URL from its load_url argument in a web view with pull-to-refresh. onCreate reads
 * the URL, and onCreateView inflates the page and installs the touch and refresh listeners.
 * tryLoadWebView does the one-time web view setup once a binding and a URL both exist;
 * onCreateView, onResume and loadIfReady all call it. onUrlChanged keeps url in step with the page
 * shown, which is what the refresh listener reloads.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import app.contracts.WebPageView;
import app.databinding.WebPageBinding;
import app.links.DeepLinkRouter;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

public class WebPageFragment extends WebContainerFragment implements WebPageView {
    /**
     * Stays null or empty until a URL arrives from load_url or onUrlChanged; an empty value blocks
     * setup and makes a refresh stop at once.
     */
    public String url = "";
    /**
     * Reset to false by each onCreateView, so the setup runs again for every new view.
     */
    public boolean loaded = false;
    public Bundle savedState;
    public WebPageBinding binding;
    /**
     * CallbackAdapter kind 0: reloads url on a pull, or stops the spinner at once when url is
     * empty.
     */
    public final CallbackAdapter refreshListener = new CallbackAdapter(this, 0);

    /**
     * Sets up the web view at most once per created view, and only when the binding exists and url is non-empty.
     * Returns true only on the call that did the setup.
     */
    public final boolean tryLoadWebView() {
        if (loaded) {
            return false;
        } else if (binding == null) {
            return false;
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            loaded = true;
            WebPageBinding pageBinding = binding;
            this.loadingView = pageBinding.progressView;
            WebViewToolBar toolBar = pageBinding.toolBar;
            this.setUpWebView(savedState, null, pageBinding.webView, pageBinding.container, toolBar);
            return true;
        }
    }

    @Override
    public final void loadIfReady() {
        // After setup has happened, later calls load url directly; on the setup call itself
        // tryLoadWebView returns true and nothing more is loaded here.
        if (!this.tryLoadWebView() && loaded && binding != null && !TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void hideRefresh() {
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onUrlChanged(String url) {
        super.onUrlChanged(url);
        // url is copied from currentUrl as the superclass call left it, not from the parameter.
        this.url = currentUrl;
    }

    @Override
    public final void prepareArguments() {
        this.setArguments(new Bundle());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (this.getArguments() != null) {
            this.getArguments().getString("title_name");
        }

        if (arguments != null) {
            this.url = arguments.getString("load_url");
        }

        this.reloadPending = true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int bindingMarker = WebPageBinding.initMarker;
        DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
        this.binding = (WebPageBinding) ViewDataBinding.inflateInternal(inflater, 2131624092, container, false, null);
        this.binding.header.findViewById(2131428642).setVisibility(View.GONE);
        // Mode 0 enables pull-to-refresh only while the web view is scrolled to the top.
        this.binding.webView.setOnTouchListener(new TouchForwarder(this, 0));
        this.savedState = savedInstanceState;
        this.loaded = false;
        // While a deep link is pending or the route mode is 1, setup is postponed to onResume or
        // loadIfReady.
        if (!DeepLinkRouter.linkPending && DeepLinkRouter.routeMode != 1) {
            this.tryLoadWebView();
        }

        this.binding.swipeRefresh.setOnRefreshListener(this.refreshListener);
        // Refresh starts disabled; the touch listener enables it on the first touch made at scroll
        // top.
        this.binding.swipeRefresh.setEnabled(false);
        return this.binding.getRoot();
    }

    @Override
    public final void onResume() {
        // Runs before super.onResume, so a setup that onCreateView skipped happens on resume.
        this.tryLoadWebView();
        super.onResume();
    }
}
