/*
 * Stand-in for the permission part of react-native-webview's chrome client (an npm package, not
 * served), under the name the code uses: the state of a page's pending permission requests
 * (geolocation, camera and microphone resources) and the request of the Android permissions they
 * need. Called members only.
 */
package webview;

import android.app.Activity;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

public class WebPermissionClient {
    /** Request code of the permission requests made for a page. */
    public static final int REQUEST_CODE = 3;

    private final Activity activity;

    public boolean requestingPermissions;
    public GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
    public PermissionRequest permissionRequest;
    public ArrayList<String> grantedResources;
    public final List<String> pendingPermissions = new ArrayList<>();

    public WebPermissionClient(Activity activity) {
        this.activity = activity;
    }

    /** Asks for the given Android permissions; the answer comes back to the activity's listener. */
    public void requestPermissions(List<String> permissions) {
        if (requestingPermissions) {
            return;
        }
        requestingPermissions = true;
        String[] names = permissions.toArray(new String[0]);
        pendingPermissions.removeAll(permissions);
        activity.requestPermissions(names, REQUEST_CODE);
    }
}
