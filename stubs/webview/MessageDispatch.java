/*
 * Stand-in for react-native-webview's posted message delivery (npm package, not served), under
 * the name the code uses: hands a page message to the view's interceptor.
 */
package webview;

import android.webkit.WebView;

public final class MessageDispatch implements Runnable {
    private final BridgedWebView view;
    private final String url;
    private final String data;

    public MessageDispatch(BridgedWebView view, WebView webView, String url, String data) {
        this.view = view;
        this.url = url;
        this.data = data;
    }

    @Override
    public void run() {
        final MessageInterceptor interceptor = view.messageInterceptor;
        if (interceptor != null) {
            interceptor.onMessage(url, data);
        }
    }
}
