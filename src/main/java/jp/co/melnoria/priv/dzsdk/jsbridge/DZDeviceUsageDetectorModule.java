/*
 * Holds a process-wide touch flag and forwards device-usage events to JavaScript.
 * setUserTouchingScreen writes the static volatile flag, and queryWhetherUserTouchingScreen
 * resolves a promise with its current value. createDeviceTouchEventDetectedData builds a timestamp
 * and touching payload, and sendEvent passes it with the enum's event name to
 * DZDefaultEventEmitterModule.sendEvent. All state is static, so every instance of the module
 * reads and writes the same flag.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.logging.Logger;

/**
 * デバイスの使用状態を確認するNativeモジュールです。
 */
public class DZDeviceUsageDetectorModule extends ReactContextBaseJavaModule {
    private static final Logger log =
            Logger.getLogger(DZDeviceUsageDetectorModule.class.getName());

    /** このモジュールの名前を指定します。 */
    private static final String ModuleName = "DZDeviceUsageDetectorModule";

    /**
     * ディスプレイへのタッチの有無を表現します。<br>
     */
    private static volatile boolean isUserTouchingScreen = false;

    /** JavaScript 側へ通知するイベント種別です。 */
    public enum DeviceUsageEvent {
        /** イベント種別「デバイスへのタッチイベントを検出」。 */
        DeviceTouchEventDetected("onDeviceTouchEventDetected"),
        /** イベント種別「デバイスに表示されるキーボードの状態変化」。 */
        OnScreenKeyboardStateChanged("onOnScreenKeyboardStateChanged");

        /**
         * The string JavaScript listeners subscribe to; toString returns it so the constant can
         * stand where a name string is expected.
         */
        public final String eventName;
        DeviceUsageEvent(String eventName) {
            this.eventName = eventName;
        }
        @Override
        public final String toString() {
            return this.eventName;
        }
    }

    /**
     * デバイスへのタッチ状態の変化の通知イベントでレポートするデータを作成します。<br>
     *
     * @param event_timestamp epoch からのミリ秒単位の経過時間です。<br>
     * @param is_touching ユーザがデバイスのディスプレイにタッチ中の場合は true です。<br>
     * @return レポートデータを作成し、返却します。<br>
     */
    public static WritableMap createDeviceTouchEventDetectedData(
        final double event_timestamp,
        final boolean is_touching) {
        // The timestamp is put as a double so epoch milliseconds fit the bridge number type
        // without int overflow.
        WritableMap data = Arguments.createMap();
        data.putDouble("timestamp", event_timestamp);
        data.putBoolean("touching", is_touching);
        return data;
    }

    /**
     * ReactNative から呼び出す関数です。<br>
     * 画面をタッチしているかフラグを確認するモジュールです。
     * @param ctx Promise オブジェクト
     */
    @ReactMethod
    public static void queryWhetherUserTouchingScreen(Promise ctx) {
        // Resolves with the flag's value at the moment of the call; later changes are not pushed
        // through this promise.
        ctx.resolve(isUserTouchingScreen);
    }

    /**
     * JavaScript側へイベントを通知します。<br>
     *
     * @param event   イベント種別です。<br>
     * @param content 送信するデータです。<br>
     */
    public static void
    sendEvent(DeviceUsageEvent event, WritableMap content)
    {
        // Sends the eventName string, not the constant's name; for example,
        // DeviceTouchEventDetected goes out as "onDeviceTouchEventDetected".
        DZDefaultEventEmitterModule.sendEvent(event.eventName, content);
    }

    /**
     * ユーザが画面をタッチしているかどうかを設定します。
     *
     * @param is_touching true の場合ユーザがタッチ中状態で、false の場合ユーザがタッチしていない状態を表現します。
     */
    public static void
    setUserTouchingScreen(boolean is_touching) {
        // volatile makes this write visible to a later query on any thread without locking; only
        // the last value is kept.
        isUserTouchingScreen = is_touching;
    }

    @Override
    public String getName() {
        // Reads the static constant through this; JavaScript looks the module up by this name.
        return this.ModuleName;
    }

    /**
     * ブリッジングモジュールの情報を返却します。<br>
     *
     * @param resolve 呼び出し元へレスポンスを返す Promise クラスです。<br>
     */
    @ReactMethod
    public static void bridgingModuleInfo(Promise resolve) {
        // The module describes itself with a fixed map: moduleSynopsis repeats the module name and
        // moduleVersion is a constant string. moduleIdentity follows the class's canonical name,
        // so it changes if the class is moved or renamed.
        WritableMap data = Arguments.createMap();
        data.putString("platform", "android");
        data.putString("moduleIdentity", DZDeviceUsageDetectorModule.class.getCanonicalName());
        data.putString("moduleName", ModuleName);
        data.putString("moduleSynopsis", ModuleName);
        data.putString("moduleVersion", "20220628001");
        resolve.resolve(data);
    }

    /**
     * リスナの追加を通知します。<br>
     *
     * @param event_name イベントの名前です。<br>
     */
    @ReactMethod
    public void addListener(String event_name) {
        // このscopeで何もしない実装を課すためにあります。
    }

    /**
     * リスナの削除を通知します。
     *
     * @param count 削除するリスナの数です。
     */
    @ReactMethod
    public void removeListeners(Integer count) {
        // このscopeで何もしない実装を課すためにあります。
    }
}
