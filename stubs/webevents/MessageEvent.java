/*
 * Stand-in for react-native-webview's topMessage event (npm package, not served), under the name
 * the code uses.
 */
package webevents;

import com.facebook.react.bridge.WritableMap;

public final class MessageEvent {
    public final int surfaceId;
    public final WritableMap data;
    public final int viewTag;

    public MessageEvent(int surfaceId, WritableMap data, int viewTag) {
        this.surfaceId = surfaceId;
        this.data = data;
        this.viewTag = viewTag;
    }
}
