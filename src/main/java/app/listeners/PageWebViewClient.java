/*
 * Acts as the web view's client for a WebContentFragment: it tracks whether the page being loaded
 * failed, updates the fragment's title, progress bar, error view and arrows as pages start and
 * finish, and routes every link the page opens. onPageStarted records the main URL in currentUrl
 * and resets loadOk; the error callbacks clear loadOk only when the failing URL equals currentUrl;
 * onPageFinished reads loadOk to show or hide the error view, then clears currentUrl.
 * shouldOverrideUrlLoading tries, in order, the fragment's override, a close URL, redirect and
 * page rules, billing links, module links, downloads, phone, mail and PDF links, external links
 * and new-window links, and otherwise lets the web view load the page.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config.UrlRules;
import app.links.DeepLinkRouter;
import app.logging.Logger2;
import app.contract.MainNavigator;
import app.navigation.NavigationHost;
import compat.PermissionUtil;
import app.player.TabPageHost;
import app.text.TagErrorMessages;
import app.text.Strings;
import jp.co.jalmevel.emtgapp.R;

import java.util.regex.Pattern;

public final class PageWebViewClient extends WebViewClient {
    /**
     * The fragment whose views and state this client drives; every callback reads or writes its
     * fields.
     */
    public final WebContentFragment fragment;
    /**
     * The title bar handed in by the fragment; onPageFinished looks up the pageTitle text view
     * inside it.
     */
    public final LinearLayout container;
    /**
     * Stays true from onPageStarted until an error for the main page arrives; onPageFinished uses
     * it to choose between hiding the error view and showing it with a dialog.
     */
    public boolean loadOk = true;
    /**
     * Main-frame URL of the load in progress, or null once it has finished, so errors for images
     * or scripts (other URLs) and errors after the page finished do not mark the page as failed.
     */
    public String currentUrl = null;

    public PageWebViewClient(WebContentFragment webContentFragment, LinearLayout linearLayout) {
        this.fragment = webContentFragment;
        this.container = linearLayout;
    }

    /**
     * Writes "event=url" to the debug log, with "(null)" when no URI is given.
     */
    public static void logNavigation(String event, Uri uri) {
        Logger2.logger.debug(Strings.startBuilder(event, "=").append(uri == null ? "(null)" : uri.toString()).toString(), new Object[0]);
    }

    /**
     * getQueryParameter throws on a non-hierarchical URI such as "mailto:x", so the catch turns
     * that into "" just like a missing product_id.
     */
    public static String getProductId(Uri uri) {
        try {
            String queryParameter = uri.getQueryParameter("product_id");
            if (queryParameter != null) {
                return queryParameter;
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }

    private static boolean isStagingHost(String host) {
        // Accepts the host itself or any subdomain of it; a host that merely ends with the same
        // text without the leading dot does not match.
        return host != null && (host.equals("stg-artist.example") || host.endsWith(".stg-artist.example"));
    }

    public final void markLoadFailure(Uri uri) {
        // Only an error for the page recorded by onPageStarted counts; an error for a sub-resource
        // has a different URL and leaves loadOk alone.
        if (uri.toString().equals(this.currentUrl)) {
            Logger2.logger.debug("load page failed : " + this.currentUrl, new Object[0]);
            this.loadOk = false;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        logNavigation("onPageFinished", Uri.parse(url));
        WebContentFragment webContentFragment = this.fragment;
        // loadUrl sets this flag, so history is cleared once the first page of an explicit load
        // finishes and the back arrow cannot return to pages shown before it.
        if (webContentFragment.pendingHistoryClear) {
            webContentFragment.pendingHistoryClear = false;
            webContentFragment.webView.clearHistory();
        }
        webContentFragment.refreshMenu();
        String title = webView.getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) this.container.findViewById(R.id.pageTitle);
            webContentFragment.getActivity();
            // When the page has no title of its own the web view may report its address; the menu
            // page's address is shown as "MY PAGE" instead.
            if (title.equals("https://portal.example/menu/artist".replace("https://portal.example", "https://portal.example"))) {
                title = "MY PAGE";
            }
            textView.setText(title);
        }
        if (this.loadOk) {
            webContentFragment.errorVisible = false;
            View view = webContentFragment.errorView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            webContentFragment.errorVisible = true;
            View view2 = webContentFragment.errorView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            // showErrorDialog does nothing while an earlier error dialog is still showing, so
            // repeated failures give one dialog.
            webContentFragment.showErrorDialog(R.string.load_err_title, R.string.common_reset_error_messsage, R.string.ok, new CancelDialogListener());
        }
        // Clearing the URL stops late error callbacks for this page from marking the next page as
        // failed.
        this.currentUrl = null;
        webContentFragment.finishLoading();
        View view3 = webContentFragment.progressBar;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        webContentFragment.updateNavigation();
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        logNavigation("onPageStarted", Uri.parse(url));
        WebContentFragment webContentFragment = this.fragment;
        webContentFragment.onUrlChanged(url);
        webContentFragment.refreshMenu();
        // Each new main-frame load starts as successful; only markLoadFailure can clear it before
        // onPageFinished.
        this.loadOk = true;
        this.currentUrl = url;
        View view = webContentFragment.progressBar;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        // Credentials are only given to the staging host and its subdomains; every other host's
        // auth request is cancelled and the page gets no login.
        if (TextUtils.isEmpty(host) || !isStagingHost(host)) {
            httpAuthHandler.cancel();
            return;
        }
        httpAuthHandler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        logNavigation("onReceivedHttpError", webResourceRequest.getUrl());
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        logNavigation("onReceivedLoginRequest:" + realm, null);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Any certificate error stops the request instead of loading the page.
        sslErrorHandler.cancel();
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        String urlString = url.toString();
        WebContentFragment webContentFragment = this.fragment;
        // The fragment's own decision comes first: "no" lets the web view load the page (load-once
        // pages), "yes" drops it, any other value falls through to the rules below.
        String overrideDecision = webContentFragment.checkUrlOverride(urlString);
        if (overrideDecision != null) {
            if (overrideDecision.equals("no")) {
                return false;
            }
            if (overrideDecision.equals("yes")) {
                return true;
            }
        }
        // The close URL ends the web login: the sns_uid value, or "" when absent, goes to the
        // activity's onLoginFinished and the web view loads nothing.
        if ((webContentFragment.getActivity() instanceof NavigationHost) && url.toString().startsWith("http://artistappwebviewclose/")) {
            Logger2.logger.debug(Strings.concat("WebView Close url: ", url.toString()), new Object[0]);
            String snsUid = "";
            String closeUrl = url.toString();
            if (!TextUtils.isEmpty(closeUrl) && closeUrl.indexOf("sns_uid=") >= 0) {
                // The value is everything after the last marker, including any later parameters:
                // "…?sns_uid=abc" gives parts [..., "abc"] and "abc"; with nothing after the
                // marker split drops the empty tail, leaves one part and snsUid stays "".
                String[] parts = closeUrl.split("sns_uid=", 0);
                if (1 < parts.length) {
                    snsUid = parts[parts.length - 1];
                }
            }
            ((MainNavigator) webContentFragment.getActivity()).onLoginFinished(snsUid);
            return true;
        }
        String target = url.toString();
        // A redirect rule that cannot be handled here skips straight to the download handling.
        rules:
        {
            if (!TextUtils.isEmpty(target)) {
                for (String rule : UrlRules.urls) {
                    // The URL must contain a rule and text after "?url=": "x?url=" splits into
                    // just ["x"] (length 1) and does not match, while "x?url=y" gives two parts.
                    if (target.contains(rule) && 1 < target.split("\\?url=", 0).length) {
                        // Without a pending redirect this URL just ends the login with an empty
                        // id; with one, the flag is cleared and the app navigates to its ticket
                        // screen instead.
                        if (!webContentFragment.redirectPending) {
                            if (!(webContentFragment.getActivity() instanceof NavigationHost)) {
                                break rules;
                            }
                            ((MainNavigator) webContentFragment.getActivity()).onLoginFinished("");
                            return true;
                        }
                        if (!(webContentFragment.getActivity() instanceof NavigationHost)) {
                            break rules;
                        }
                        webContentFragment.redirectPending = false;
                        String redirectUrl = url.toString();
                        int length = UrlRules.urls.length;
                        String[] redirectParts = null;
                        for (int i = 0; i < length; i++) {
                            String redirectRule = UrlRules.urls[i];
                            if (redirectUrl.contains(redirectRule)) {
                                redirectParts = redirectUrl.split(redirectRule);
                                break;
                            }
                        }
                        String suffix;
                        // The suffix is the text after the first rule found in the URL, or "" when
                        // the rule ends the URL, and it is appended to the in-app ticket route.
                        if (redirectParts == null || redirectParts.length <= 1 || TextUtils.isEmpty(redirectParts[1])) {
                            suffix = "";
                        } else {
                            suffix = redirectParts[1];
                        }
                        ((NavigationHost) webContentFragment.getActivity()).navigateTo(webContentFragment, "myapp:///ticketsdk/myticket/artist".concat(suffix));
                        return true;
                    }
                }
            }
            String pageUrl = url.toString();
            if (!TextUtils.isEmpty(pageUrl)) {
                for (String pageRule : UrlRules.urls) {
                    // A URL equal to a rule, not just containing it, is replaced by the menu page
                    // loaded in this same web view.
                    if (pageUrl.equals(pageRule)) {
                        webContentFragment.getActivity().getApplicationContext();
                        webContentFragment.openPage("https://portal.example/menu/artist".replace("https://portal.example", "https://portal.example"));
                        return true;
                    }
                }
            }
            // A URL with a product_id and "subscribe=1" anywhere in it starts a purchase; the
            // progress bar is shown and the page after registration (or "") is handed to the
            // billing manager.
            if (!TextUtils.isEmpty(url.toString()) && webContentFragment.billingManager != null && !TextUtils.isEmpty(getProductId(url)) && Pattern.compile(".*subscribe=1.*").matcher(url.toString()).matches()) {
                View view = webContentFragment.progressBar;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                webContentFragment.billingManager.purchase(getProductId(url), url.getQueryParameter("url_after_registerd") != null ? url.getQueryParameter("url_after_registerd") : "");
                return true;
            }
            // Same shape as the purchase case, but "restore=1" restores an earlier purchase of the
            // product.
            if (!TextUtils.isEmpty(url.toString()) && webContentFragment.billingManager != null && !TextUtils.isEmpty(getProductId(url)) && Pattern.compile(".*restore=1.*").matcher(url.toString()).matches()) {
                View view2 = webContentFragment.progressBar;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                webContentFragment.billingManager.restore(getProductId(url), url.getQueryParameter("url_after_registerd") != null ? url.getQueryParameter("url_after_registerd") : "");
                return true;
            }
            // Module links go to the deep-link router only when they carry a name parameter;
            // without one they fall through to the later scheme handling.
            if (url.toString().startsWith("ecmodule://") && url.getQueryParameter("name") != null) {
                DeepLinkRouter.openUrl(webContentFragment.getContext(), url.toString());
                return true;
            }
        }
        // Matches when "downloadContents" is followed by more text; a URL ending in it splits into
        // one part because split drops the trailing empty string.
        if (url.toString().split("downloadContents").length > 1) {
            if (url.toString().contains("./thumbnail.php")) {
                String downloadUrl = url.toString();
                // 17 is the length of "/downloadContents", so contentPath is all text after it;
                // the next line drops its first three characters and its last one and resolves the
                // rest against the URL up to and including the slash before "downloadContents".
                String contentPath = downloadUrl.substring(downloadUrl.indexOf("/downloadContents") + 17, downloadUrl.length());
                String thumbnailUrl = TagErrorMessages.resolvePath(downloadUrl.substring(0, downloadUrl.indexOf("/downloadContents") + 1), contentPath.substring(3, contentPath.length() - 1));
                // The file name uses whole seconds since the epoch: 5000 ms gives "artist-5" and
                // "artist-5.jpg".
                String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                webContentFragment.downloadFile(thumbnailUrl, "artist-" + timestamp, "artist-" + timestamp + ".jpg", "jpg");
                return true;
            }
            if (url.toString().contains("/wallpaper/detail")) {
                WebContentFragment.openDownload(webContentFragment, url.toString(), WebContentFragment.DownloadKind.WALLPAPER);
                return true;
            }
            WebContentFragment.openDownload(webContentFragment, url.toString(), WebContentFragment.DownloadKind.FULLPATH);
            return true;
        }
        if (webContentFragment.getActivity() instanceof MainNavigator) {
            ((MainNavigator) webContentFragment.getActivity()).getClass();
        }
        String scheme = url.getScheme();
        if (scheme.equals("tel")) {
            // Drops the four characters "tel:", so "tel:123" gives "123".
            String phoneNumber = url.toString().substring(4);
            // A result other than 0 (granted) stores the number and asks for the permission with
            // request code 1, which onRequestPermissionsResult matches to show the same
            // confirmation once granted.
            if (PermissionUtil.checkSelfPermission(webContentFragment.getContext(), "android.permission.CALL_PHONE") != 0) {
                webContentFragment.pendingCallNumber = phoneNumber;
                webContentFragment.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1);
                return true;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(webContentFragment.getContext());
            CallConfirmListener dialPhoneClickListener = new CallConfirmListener(this, phoneNumber);
            builder.setMessage(phoneNumber);
            builder.setPositiveButton(R.string.wallpaper_tel_call, dialPhoneClickListener).setNegativeButton(R.string.cancel, null).create().show();
            return true;
        }
        if (scheme.equals("mailto")) {
            // Mail links open a compose screen in another app through the router instead of
            // loading in the web view.
            DeepLinkRouter.startActivitySafely(webContentFragment.getContext(), new Intent("android.intent.action.SENDTO", url));
            return true;
        }
        if (url.toString().endsWith(".pdf")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(url, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Any exception, such as no app able to show a PDF, is swallowed, and the link is
                // still consumed so the web view does not try to load it.
                webContentFragment.startActivity(intent);
            } catch (Exception unused) {
            }
            return true;
        }
        // Non-web schemes always open outside; a main-frame web link that leaves the white list
        // and whose host is not an allowed host opens in the browser.
        if (WebContentFragment.tryOpenExternal(webContentFragment.getContext(), webContentFragment.schemeRules, url, webContentFragment.allowedHosts, webResourceRequest.isForMainFrame())) {
            return true;
        }
        // A hit-test type of 0 means the web view does not know what was touched (for example a
        // script redirect), so such loads, and every load when openNewWindow is off, stay in this
        // web view.
        if (webView.getHitTestResult().getType() <= 0 || !webContentFragment.openNewWindow) {
            return false;
        }
        Logger2.logger.debug(Strings.concat("LinkToAnotherWebView : ", url.toString()), new Object[0]);
        // A touched link opens on a new web page sliding in from the bottom, and this web view
        // keeps its current page.
        webContentFragment.presentFragment(SimpleWebFragment.newInstance(url.toString(), null, null), TabPageHost.SlideAnimation.SLIDE_BOTTOM, false);
        return true;
    }

    @Override // android.webkit.WebViewClient
    @Deprecated
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Older platforms report errors only through this overload; both overloads log the failing
        // URL and pass it to markLoadFailure.
        logNavigation("onReceivedError", Uri.parse(failingUrl));
        markLoadFailure(Uri.parse(failingUrl));
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        logNavigation("onReceivedError", webResourceRequest.getUrl());
        markLoadFailure(webResourceRequest.getUrl());
    }
}
