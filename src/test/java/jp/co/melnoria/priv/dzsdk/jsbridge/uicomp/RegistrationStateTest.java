package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import camera.detection.FaceDetection;
import camera.direction.HeadDirection;
import com.facebook.react.bridge.ReadableMap;
import face.registration.FaceBox;
import face.registration.PointCoords;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import jp.co.melnoria.dzsdk.wrapper.FaceSdkHost;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The registration camera's stages, as the script side sees them in its onStateChanged events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RegistrationStateTest {

    @Test
    public void directionsAreCollectedInOrderAndSeveralFacesMeanRetake() throws Exception {
        Activity activity = FaceSdkHost.launchPrepared(new ArrayList<>());
        Bitmap frame = Bitmap.createBitmap(500, 600, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(224, 172, 140));
        RegistrationState state = new RegistrationState();
        state.parentId = 7;
        state.onFrame(null, null, false);
        state.onFrame(null, null, false);
        state.onFrame(faces(HeadDirection.Up), frame, false);
        state.onFrame(faces(HeadDirection.Left), frame, false);
        state.onFrame(faces(HeadDirection.Up, HeadDirection.Up), frame, false);
        state.onFrame(faces(), frame, false);
        state.onFrame(faces(HeadDirection.Up), frame, false);
        for (HeadDirection direction : HeadDirection.values()) {
            state.onFrame(faces(direction), frame, false);
        }
        StartApp.settle(activity);

        List<String> states = new ArrayList<>();
        List<Object> events = FaceSdkHost.script().events("onStateChanged");
        for (Object event : events) {
            states.add(((ReadableMap) event).getString("state"));
        }
        assertEquals(Arrays.asList("ready", "ready", "collecting", "collecting", "retake", "collecting",
                "collecting", "collecting", "collecting", "collecting", "collecting", "finished"), states);
        ReadableMap firstCapture = (ReadableMap) events.get(3);
        assertEquals(Collections.singletonList("Other"), firstCapture.getArray("collected").toArrayList());
        assertEquals("Up", firstCapture.getString("next"));
        assertEquals(Arrays.asList("Other", "Up", "Right", "Down", "Left"),
                ((ReadableMap) events.get(events.size() - 1)).getArray("collected").toArrayList());
        assertEquals(5, state.faces.size());
    }

    private static List<FaceDetection> faces(HeadDirection... directions) {
        List<FaceDetection> faces = new ArrayList<>();
        for (HeadDirection direction : directions) {
            faces.add(new FaceDetection(new FaceBox(new PointCoords(100, 120), 250, 300),
                    new HashSet<>(Collections.singletonList(direction)), false, false));
        }
        return faces;
    }
}
