/*
 * Stand-in for the web view of react-native-webview (an npm package, not served), under the name
 * the code uses: a WebView whose page messages go to a listener or, without one, to its surface as
 * events. Called members only.
 */
package webview;

import android.content.Context;
import android.webkit.WebView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.List;

import webevents.MessageEvent;

public class BridgedWebView extends WebView {

    public interface MessageListener {
        void onMessage(WritableMap event);
    }

    public final ThemedReactContext themedReactContext;
    public MessageInterceptor messageInterceptor;
    public MessageListener messageListener;
    public String messagingModuleName;
    /** Events dispatched to this view's surface, in order. */
    public final List<MessageEvent> dispatchedEvents = new ArrayList<>();

    public BridgedWebView(ThemedReactContext context) {
        super((Context) context);
        this.themedReactContext = context;
    }

    public void dispatchEvent(WebView webView, MessageEvent event) {
        dispatchedEvents.add(event);
    }

    /** The JS interface object of a web view. */
    public static class JsBridge {
        public final BridgedWebView webView;

        public JsBridge(BridgedWebView webView) {
            this.webView = webView;
        }
    }
}
