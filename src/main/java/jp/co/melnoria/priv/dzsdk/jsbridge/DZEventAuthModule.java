/*
 * Forwards location and calendar authentication events to JavaScript. sendEvent takes an
 * AuthEvent, uses its event name and hands it with the payload to
 * DZDefaultEventEmitterModule.sendEvent. addListener and removeListeners have empty bodies, and
 * bridgingModuleInfo resolves a fixed description of the module.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.logging.Logger;

/**
 * 位置情報およびカレンダーイベントの認証に関するイベントを JavaScript 側へ通知するモジュールです。
 */
public class DZEventAuthModule extends ReactContextBaseJavaModule {
    private static final Logger log =
        Logger.getLogger(DZEventAuthModule.class.getName());

    private static final String ModuleName = "DZEventAuthModule";
    
    /** イベント種別を定義します。 */
    public enum AuthEvent {
        /** 位置情報が更新されたイベントです。 */
        LocationUpdated("onLocationUpdated"),
        /** カレンダーのイベントが認証されたイベントです。 */
        CalendarLocationAuthenticated("onCalendarEventAuthenticated");

        /**
         * JavaScript must listen for this string, not the constant name;
         * CalendarLocationAuthenticated, for example, is emitted as
         * "onCalendarEventAuthenticated".
         */
        public final String eventName;
        AuthEvent(String event_name) {
            this.eventName = event_name;
        }
        @Override
        public final String toString() {
            return this.eventName;
        }
    }

    /**
     * JavaScript側へイベントを送信します。
     *
     * @param sender イベント種別です。<br>
     * @param data 送信データです。<br>
     */
    public static void sendEvent(AuthEvent sender, WritableMap data) {
        // Only the event name string is taken from the enum; the data map is passed on as given.
        DZDefaultEventEmitterModule.sendEvent(sender.eventName, data);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return this.ModuleName;
    }

    /** リスナ追加を通知します。 */
    @ReactMethod
    public void addListener(String eventName) {
        // このscopeで何もしない実装を課すためにあります。
    }

    /** リスナ削除を通知します。 */
    @ReactMethod
    public void removeListeners(double count) {
        // このscopeで何もしない実装を課すためにあります。
    }

    /**
     * ブリッジングモジュールの情報を返却します。<br>
     *
     * @param promise モジュールに関する情報を返す Promise。<br>
     */
    @com.facebook.react.bridge.ReactMethod
    public static void bridgingModuleInfo(com.facebook.react.bridge.Promise promise) {
        // moduleIdentity is the canonical class name, so it changes with a rename or move;
        // moduleSynopsis just repeats the module name.
        WritableMap data = com.facebook.react.bridge.Arguments.createMap();
        data.putString("platform", "android");
        data.putString("moduleIdentity", DZEventAuthModule.class.getCanonicalName());
        data.putString("moduleName", ModuleName);
        data.putString("moduleSynopsis", ModuleName);
        data.putString("moduleVersion", "20220628001");
        promise.resolve(data);
    }
}
