package app.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.contracts.BackPressable;
import app.databinding.WebToolBarBinding;
import app.links.AppSettings;
import app.links.DeepLinkRouter;
import app.player.BaseFragment2;
import app.player.TabPageHost;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.BillingRepository;
import jp.co.jalmevel.emtgapp.model.BillingRepositoryListener;
import jp.co.jalmevel.emtgapp.service.ImageDownloadService;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Base of the in-app web pages: sets up the web view and its toolbar, loads the page named by the
 * "load_url" argument and routes links through {@link PageWebViewClient}.
 */
public class WebContentFragment extends BaseFragment2 implements BackPressable {

    public static final String ARG_LOAD_URL = "load_url";
    public static final String ARG_TITLE = "title_name";
    public static final String ARG_LOAD_ONCE = "load_once";
    public static final String ARG_OPEN_NEW_WINDOW = "open_new_window";
    /** 0: page inside a tab, 1: page pushed over another screen (has a close button), 2: root page. */
    public static final String ARG_PAGE_MODE = "page_mode";
    public static final int REQUEST_CALL_PHONE = 1;

    public enum DownloadKind {WALLPAPER, FULLPATH}

    public WebView webView;
    public PageWebViewClient webViewClient;
    public WebToolBarBinding toolBarBinding;
    /** The bar that holds the page title (a view with id pageTitle). */
    public LinearLayout title;
    public View loadingView;
    public View progressBar;
    public View errorView;
    public View contentView;
    /** Receives the full-screen view of a playing video. */
    public ViewGroup fullscreenContainer;
    public View customView;
    public View backButton;
    public View forwardButton;
    public AlertDialog errorDialog;

    public String currentUrl;
    public String pendingCallNumber;
    public ArrayList<String> loadOnce;
    /** The white list of url prefixes the app shows itself. */
    public List<String> schemeRules;
    /** Hosts that always stay in this web view. */
    public final ArrayList<String> allowedHosts = new ArrayList<>();
    public BillingRepository billingManager;

    public boolean reloadPending;
    public boolean needsLoad;
    public boolean isRoot;
    public boolean reloadOnResume;
    public boolean handlingBack;
    public boolean reloading;
    public boolean pendingHistoryClear;
    public boolean errorVisible;
    public boolean redirectPending;
    public boolean urlConfirmed;
    public boolean openNewWindow;

    public static Bundle createArguments(String url, ArrayList loadOnce, boolean openNewWindow, int pageMode, String title) {
        Bundle args = new Bundle();
        args.putString(ARG_LOAD_URL, url);
        args.putString(ARG_TITLE, title);
        if (loadOnce != null) {
            args.putStringArrayList(ARG_LOAD_ONCE, (ArrayList<String>) loadOnce);
        }
        args.putBoolean(ARG_OPEN_NEW_WINDOW, openNewWindow);
        args.putInt(ARG_PAGE_MODE, pageMode);
        return args;
    }

    /** The arguments of a web page; same as {@link #createArguments}. */
    public static Bundle newInstance(String url, ArrayList loadOnce, boolean openNewWindow, int pageMode, String title) {
        return createArguments(url, loadOnce, openNewWindow, pageMode, title);
    }

    /** The web settings every page of the app uses. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setUpWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public static String getDefaultUserAgent(WebView view) {
        return view.getSettings().getUserAgentString();
    }

    /**
     * The white list: a web link that starts with none of the given prefixes is not one the app
     * shows itself, so it is handed to the browser. Returns true when the link was handed over;
     * links of other schemes are left to the caller.
     */
    public static boolean handleUrl(Context context, List prefixes, Uri uri, int intentFlags, Boolean external) {
        if (context == null || prefixes == null || uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        String url = uri.toString();
        for (Object prefix : prefixes) {
            if (prefix != null && !TextUtils.isEmpty(prefix.toString()) && url.startsWith(prefix.toString())) {
                return false;
            }
        }
        if (external != null && external) {
            return DeepLinkRouter.openInBrowser(context, uri);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(intentFlags);
        return DeepLinkRouter.startActivitySafely(context, intent);
    }

    /** Same as {@link #handleUrl}, under the name the shop tabs use. */
    public static boolean handleInternalUrl(Context context, List prefixes, Uri uri, int intentFlags, Boolean external) {
        return handleUrl(context, prefixes, uri, intentFlags, external);
    }

    /**
     * Links of other schemes (store, mail and other apps) open outside; a web page that leaves the
     * white list opens in the browser, unless its host is one of the allowed hosts.
     */
    public static boolean tryOpenExternal(Context context, List<String> schemeRules, Uri uri, List<String> allowedHosts, boolean mainFrame) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        if (!scheme.equals("http") && !scheme.equals("https")) {
            DeepLinkRouter.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
        if (allowedHosts != null && allowedHosts.contains(uri.getHost())) {
            return false;
        }
        return mainFrame && handleUrl(context, schemeRules, uri, 0, Boolean.TRUE);
    }

    /** A wallpaper page opens on its own screen; any other content is downloaded. */
    public static void openDownload(WebContentFragment fragment, String url, DownloadKind kind) {
        if (kind == DownloadKind.WALLPAPER) {
            fragment.presentFragment(SimpleWebFragment.newInstance(url, null, null), TabPageHost.SlideAnimation.SLIDE_BOTTOM, false);
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "artist-" + (System.currentTimeMillis() / 1000);
        }
        int dot = name.lastIndexOf('.');
        String extension = dot > 0 ? name.substring(dot + 1) : null;
        String fileTitle = dot > 0 ? name.substring(0, dot) : name;
        fragment.downloadFile(url, fileTitle, name, extension);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            loadOnce = args.getStringArrayList(ARG_LOAD_ONCE);
            openNewWindow = args.getBoolean(ARG_OPEN_NEW_WINDOW, false);
            isRoot = args.getInt(ARG_PAGE_MODE, 0) == 2;
        }
        schemeRules = AppSettings.instance.getUrlPatterns();
        billingManager = new BillingRepository(requireActivity(), new BillingListener(this));
    }

    /**
     * Same setup as {@link #setupWebView}, for the tab pages, whose fourth view is the layout shown
     * when the page fails to load.
     */
    public final void setUpWebView(Bundle savedInstanceState, ViewGroup fullscreen, WebView view, View errorLayout, WebViewToolBar toolBar) {
        this.errorView = errorLayout;
        setupWebView(savedInstanceState, fullscreen, view, null, toolBar);
    }

    /**
     * Sets up the web view, wires the toolbar buttons and loads the page (or restores it after a
     * restart).
     */
    @SuppressLint("JavascriptInterface")
    public final void setupWebView(Bundle savedInstanceState, ViewGroup fullscreen, WebView view, View content, WebViewToolBar toolBar) {
        this.webView = view;
        this.contentView = content;
        this.fullscreenContainer = fullscreen != null ? fullscreen : (ViewGroup) requireActivity().findViewById(android.R.id.content);
        if (this.progressBar == null) {
            this.progressBar = this.loadingView;
        }
        Bundle args = getArguments();
        String url = args != null ? args.getString(ARG_LOAD_URL) : null;
        if (title == null) {
            View root = view;
            while (root.getParent() instanceof View) {
                root = (View) root.getParent();
            }
            title = (LinearLayout) root.findViewById(R.id.pageTitle).getParent();
        }
        String titleText = args != null ? args.getString(ARG_TITLE) : null;
        if (!TextUtils.isEmpty(titleText)) {
            ((TextView) title.findViewById(R.id.pageTitle)).setText(titleText);
        }
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url).getHost();
            if (host != null && !allowedHosts.contains(host)) {
                allowedHosts.add(host);
            }
        }

        setUpWebView(view);
        view.addJavascriptInterface(this, "android_side");
        toolBarBinding = toolBar.getViewWebFragmentToolBar();
        webViewClient = new PageWebViewClient(this, title);
        view.setWebViewClient(webViewClient);
        view.setWebChromeClient(new FullscreenChromeClient((WebContainerFragment) this, view));

        int pageMode = args != null ? args.getInt(ARG_PAGE_MODE, 0) : 0;
        toolBarBinding.closeButton.setVisibility(pageMode == 1 ? View.VISIBLE : View.GONE);
        toolBarBinding.closeButton.setOnClickListener(new MultiActionClickListener(this, 0));
        toolBarBinding.modalButton.setOnClickListener(new ActionClickListener(this, 0));
        toolBarBinding.refreshButton.setOnClickListener(new app.list.ViewClickDispatcher(this, 3));
        View root = toolBarBinding.getRoot();
        backButton = root.findViewById(R.id.arrowUndo);
        forwardButton = root.findViewById(R.id.arrowRedo);
        if (backButton != null) {
            backButton.setOnClickListener(new NavigationClickListener(this, 0));
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(new ClickDispatcher(this, 1));
        }

        if (savedInstanceState != null && view.restoreState(savedInstanceState) != null) {
            currentUrl = view.getUrl();
        } else if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public void loadUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        pendingHistoryClear = true;
        onUrlChanged(url);
        webView.loadUrl(url);
    }

    /** Loads a page in this web view. */
    public void openPage(String url) {
        loadUrl(url);
    }

    public void reload() {
        if (webView != null) {
            reloading = true;
            webView.reload();
        }
    }

    public void loadIfReady() {
        Bundle args = getArguments();
        String url = !TextUtils.isEmpty(currentUrl) ? currentUrl : args != null ? args.getString(ARG_LOAD_URL) : null;
        loadUrl(url);
    }

    public void retryLoad() {
        loadIfReady();
    }

    /** A page started loading. */
    public void onUrlChanged(String url) {
        this.currentUrl = url;
    }

    /** A page finished loading. */
    public void onUrlLoaded(String url) {
        this.currentUrl = url;
    }

    public void hideRefresh() {
    }

    public void installModalObserver() {
    }

    public void toggleFullscreen(View view, boolean show) {
    }

    @Override
    public void prepareArguments() {
        setDefaultArguments();
    }

    public void setDefaultArguments() {
        setArguments(new Bundle());
    }

    /**
     * Called at the start of every navigation: "no" lets the web view load the page itself, "yes"
     * drops it, null leaves it to the link rules. Pages named in the load-once list stay here.
     */
    public String checkUrlOverride(String url) {
        if (loadOnce != null && url != null) {
            for (String page : loadOnce) {
                if (url.startsWith(page)) {
                    return "no";
                }
            }
        }
        return null;
    }

    /** Called when a page starts and when it finishes. */
    public void refreshMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /** Enables the back and forward arrows as the history allows. */
    public void updateNavigation() {
        if (webView == null) {
            return;
        }
        if (backButton != null) {
            backButton.setEnabled(webView.canGoBack());
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(webView.canGoForward());
        }
    }

    public void finishLoading() {
        reloading = false;
        reloadOnResume = false;
        hideRefresh();
        installModalObserver();
        if (webView != null) {
            onUrlLoaded(webView.getUrl());
        }
    }

    public void showErrorDialog(int titleId, int messageId, int buttonId, DialogInterface.OnClickListener listener) {
        Context context = getContext();
        if (context == null || (errorDialog != null && errorDialog.isShowing())) {
            return;
        }
        errorDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(buttonId, listener)
                .setOnCancelListener(dialog -> errorDialog = null)
                .create();
        errorDialog.show();
    }

    /** Asks before calling the number. */
    public void confirmCall(String phoneNumber) {
        new AlertDialog.Builder(requireContext())
                .setMessage(phoneNumber)
                .setPositiveButton(R.string.wallpaper_tel_call, new CallConfirmListener(webViewClient, phoneNumber))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE && pendingCallNumber != null) {
            String number = pendingCallNumber;
            pendingCallNumber = null;
            if (grantResults.length > 0 && grantResults[0] == 0) {
                confirmCall(number);
            }
        }
    }

    /** Saves a file of the page through the download service. */
    public void downloadFile(String url, String fileTitle, String fileName, String extension) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ImageDownloadService.class);
        intent.putExtra("image_url", url);
        intent.putExtra("image_title", fileTitle);
        intent.putExtra("image_name", fileName);
        intent.putExtra("image_extension", extension);
        intent.putExtra("ua", webView != null ? getDefaultUserAgent(webView) : AppSettings.instance.userAgent);
        context.startService(intent);
    }

    /** The page script asks to go back. */
    @JavascriptInterface
    public void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new RunnableTask(this, 0));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            handlingBack = true;
            webView.goBack();
            handlingBack = false;
            return true;
        }
        return false;
    }

    /**
     * Closes this page: a root page, or a page that is alone on its screen, closes the screen; any
     * other page is taken off the back stack.
     */
    public void close() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        if (isRoot || fragmentManager.getBackStackEntryCount() == 0) {
            activity.finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    public final class BillingListener implements BillingRepositoryListener {
        final WebContentFragment fragment;

        public BillingListener(WebContentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPurchaseFailed(int errorCode) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new MessageDialogTask(this, activity, errorCode));
            }
        }

        @Override
        public final void onRestoreFailed(int errorCode) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new MessageDialogTask(this, activity, errorCode));
            }
        }

        @Override
        public final void onPurchaseFailed(String str) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TextDialogTask(this, activity, str));
            }
        }

        @Override
        public final void onRestoreFailed(String str) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TextDialogTask(this, activity, str));
            }
        }

        @Override
        public final void onPurchaseSuccess(String str) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UrlConfirmDialogTask(this, activity, str));
            }
        }

        @Override
        public final void onRestoreSuccess(String str) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UrlConfirmDialogTask(this, activity, str));
            }
        }
    }
}
