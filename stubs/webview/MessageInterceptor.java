/*
 * Stand-in for react-native-webview's message interceptor (npm package, not served), under the
 * name the code uses.
 */
package webview;

public interface MessageInterceptor {
    void onMessage(String url, String data);
}
