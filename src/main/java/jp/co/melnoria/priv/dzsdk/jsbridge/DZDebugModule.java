/*
 * Exposes debug data to React Native JavaScript through promise-based methods. getRawFrame takes a
 * bitmap from the shared FrameStore map, shrinks it with createResizedJpeg and returns Base64 JPEG
 * plus size and a timestamp. getFacechip picks the largest detected face for a frame from
 * FaceDetectionStore and returns its chip the same way. getDebugInfo gathers app, device, battery
 * and memory strings into a DebugInfo, serializes it with Gson, reparses it as a JSONObject and
 * converts it for the bridge. The two image methods resolve null when nothing is stored for the
 * id.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge;

import face.registration.DetectedFace;
import facestore.FaceDetectionStore;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.logging.Logger;

import reactutil.FrameStore;
import reactutil.JsonBridgeConverter;

import org.json.JSONObject;

/**
 * デバッグに必要な情報を取得するNativeモジュールクラスです。
 */
public class DZDebugModule extends ReactContextBaseJavaModule {
    /** このクラスのロガーです。 */
    private static final Logger log =
            Logger.getLogger(DZDebugModule.class.getName());

    /** このモジュールの名前です。 */
    public static final String ModuleName = "DZDebugModule";

    /**
     * モジュールを初期化します。<br>
     *
     * @param reactContext Nativeモジュール管理知識データクラスです。<br>
     */
    public DZDebugModule(ReactApplicationContext reactContext) {
        // Keeps the React context that getDebugInfo later reads through
        // getReactApplicationContext.
        super(reactContext);
    }

    /** JavaScript 側へ返却するデバッグ情報です。 */
    public final class DebugInfo {
        /** Device id */
        public final java.lang.String deviceId;
        /** applicationVersionName */
        public final java.lang.String appVersion;
        /** Build Number*/
        public final java.lang.String appBuildNumber;
        /** applicationId */
        public final java.lang.String appPackageName;
        /** device model */
        public final java.lang.String machineIdentifier;
        /** androidBuildVersion */
        public final java.lang.String systemVersion;
        /** バッテリー残量 */
        public final java.lang.String batteryLevel;
        /** cpuInfo */
        public final java.lang.String cpuInfo;
        /** メモリ使用量 */
        public final java.lang.String memoryInfo;
        /** バッテリの温度 */
        public final java.lang.String batteryTemp;

        /**
         * Stores the ten values as given without checks; nulls are kept, and getDebugInfo's Gson
         * then writes them as JSON null.
         */
        public DebugInfo(
                final String deviceId,
                final String appVertion,
                final String appBuildNumber,
                final String appPackageName,
                final String machineIdenfitier,
                final String systemVersion,
                final String batteryLevel,
                final String cpuInfo,
                final String memoryInfo,
                final String batteryTemp) {
            this.deviceId = deviceId;
            this.appVersion = appVertion;
            this.appBuildNumber = appBuildNumber;
            this.appPackageName = appPackageName;
            this.machineIdentifier = machineIdenfitier;
            this.systemVersion = systemVersion;
            this.batteryLevel = batteryLevel;
            this.cpuInfo = cpuInfo;
            this.memoryInfo = memoryInfo;
            this.batteryTemp = batteryTemp;
        }

        /**
         * Two instances are equal only when each of the ten fields is null on both sides or equal
         * by String.equals.
         */
        @Override
        public final boolean equals(final Object objcmp) {
            if (objcmp == this) {return true;}
            if (!(objcmp instanceof DebugInfo)) {return false;}

            DebugInfo objdbg = (DebugInfo)objcmp;

            if (this.deviceId == null ? objdbg.deviceId != null : !this.deviceId.equals(objdbg.deviceId)) return false;
            if (this.appVersion == null ? objdbg.appVersion != null : !this.appVersion.equals(objdbg.appVersion)) return false;
            if (this.appBuildNumber == null ? objdbg.appBuildNumber != null : !this.appBuildNumber.equals(objdbg.appBuildNumber)) return false;
            if (this.appPackageName == null ? objdbg.appPackageName != null : !this.appPackageName.equals(objdbg.appPackageName)) return false;
            if (this.machineIdentifier == null ? objdbg.machineIdentifier != null : !this.machineIdentifier.equals(objdbg.machineIdentifier)) return false;
            if (this.systemVersion == null ? objdbg.systemVersion != null : !this.systemVersion.equals(objdbg.systemVersion)) return false;
            if (this.batteryLevel == null ? objdbg.batteryLevel != null : !this.batteryLevel.equals(objdbg.batteryLevel)) return false;
            if (this.cpuInfo == null ? objdbg.cpuInfo != null : !this.cpuInfo.equals(objdbg.cpuInfo)) return false;
            if (this.memoryInfo == null ? objdbg.memoryInfo != null : !this.memoryInfo.equals(objdbg.memoryInfo)) return false;
            if (this.batteryTemp == null ? objdbg.batteryTemp != null : !this.batteryTemp.equals(objdbg.batteryTemp)) return false;
            return true;
        }

        /**
         * Folds each field into the result with multiplier 59, using 43 for a null field, and
         * mixes in a constant "Android" term between appPackageName and machineIdentifier.
         * Example: a null deviceId makes the first step 1 * 59 + 43 = 102. Equal objects give
         * equal hashes because the constant term is the same for every instance.
         */
        @Override
        public final int hashCode() {
            final int PRIME = 59;
            int result = 1;

            final Object this$deviceid  = this.deviceId;
            result = result * PRIME + (this$deviceid == null ? 43 : this$deviceid.hashCode());

            final Object this$appVersion  = this.appVersion;
            result = result * PRIME + (this$appVersion == null ? 43 : this$appVersion.hashCode());

            final Object this$appBuildNumber  = this.appBuildNumber;
            result = result * PRIME + (this$appBuildNumber == null ? 43 : this$appBuildNumber.hashCode());

            final Object this$appPackageName  = this.appPackageName;
            result = result * PRIME + (this$appPackageName == null ? 43 : this$appPackageName.hashCode());

            // systemName は常に "Android" です。
            result = result * PRIME + "Android".hashCode();

            final Object this$machineIdentifier = this.machineIdentifier;
            result = result * PRIME + (this$machineIdentifier == null ? 43 : this$machineIdentifier.hashCode());

            final java.lang.Object this$systemVersion = this.systemVersion;
            result = result * PRIME + (this$systemVersion == null ? 43 : this$systemVersion.hashCode());

            final java.lang.Object this$batteryLevel = this.batteryLevel;
            result = result * PRIME + (this$batteryLevel == null ? 43 : this$batteryLevel.hashCode());

            final Object this$cpuInfo = this.cpuInfo;
            result = result * PRIME + (this$cpuInfo == null ? 43 : this$cpuInfo.hashCode());

            final java.lang.Object this$memoryInfo = this.memoryInfo;
            result = result * PRIME + (this$memoryInfo == null ? 43 : this$memoryInfo.hashCode());

            final java.lang.Object this$batteryTemp = this.batteryTemp;
            result = result * PRIME + (this$batteryTemp == null ? 43 : this$batteryTemp.hashCode());

            return result;
        }

        /**
         * Prints the fields in a fixed order, with null shown as "null", and always inserts
         * systemName=Android, a value no field holds.
         */
        @Override
        public final java.lang.String toString() {
            final StringBuilder str_builder = new StringBuilder("DZDebugModule.DebugInfo(deviceId=");
            str_builder.append(this.deviceId);
            str_builder.append(", appVersion=");
            str_builder.append(this.appVersion);
            str_builder.append(", appBuildNumber=");
            str_builder.append(this.appBuildNumber);
            str_builder.append(", appPackageName=");
            str_builder.append(this.appPackageName);
            str_builder.append(", systemName=Android");
            str_builder.append(", machineIdentifier=");
            str_builder.append(this.machineIdentifier);
            str_builder.append(", systemVersion=");
            str_builder.append(this.systemVersion);
            str_builder.append(", batteryLevel=");
            str_builder.append(this.batteryLevel);
            str_builder.append(", cpuInfo=");
            str_builder.append(this.cpuInfo);
            str_builder.append(", memoryInfo=");
            str_builder.append(this.memoryInfo);
            str_builder.append(", batteryTemp=");
            str_builder.append(this.batteryTemp);
            str_builder.append(")");
            return str_builder.toString();
        }
    }

    /**
     * フレーム画像を取得します。<br>
     * 長辺 150px 以下に縮小した JPEG の Base64 データを返します。<br>
     *
     * @param frameId フレームID<br>
     * @param promise imageData/mediaType/width/height/timestamp を含むオブジェクト、またはフレームがない場合は null を返します。<br>
     */
    @ReactMethod
    public void getRawFrame(int frameId, Promise promise) {
        // The frames map is read under its own monitor, but the bitmap is used after the lock is
        // released.
        FrameStore store = FrameStore.instance;
        Bitmap bmp;
        synchronized (store.frames) {
            bmp = store.frames.get(frameId);
        }
        // A missing frame id resolves with null instead of rejecting, so the JavaScript side must
        // check for null.
        if (bmp == null) {
            promise.resolve(null);
            return;
        }
        // Only the JPEG is downscaled; the width and height put below come from the original
        // bitmap, not from the encoded image.
        byte[] jpeg = createResizedJpeg(bmp);
        // With Base64.DEFAULT the Android encoder wraps the output with line breaks, so the string
        // contains newlines.
        String base64 = Base64.encodeToString(jpeg, Base64.DEFAULT);
        WritableMap dataMap = Arguments.createMap();
        dataMap.putString("imageData", base64);
        dataMap.putString("mediaType", "image/jpeg");
        dataMap.putInt("width",  bmp.getWidth());
        dataMap.putInt("height", bmp.getHeight());
        // Epoch milliseconds at the moment of this call, sent as a double, not the capture time of
        // the frame.
        dataMap.putDouble("timestamp", (double) System.currentTimeMillis());
        promise.resolve(dataMap);
    }

    /**
     * facechip画像を取得します。<br>
     * その frame の facechip の中で面積が最も大きい顔画像を返します。<br>
     * 検出結果がないフレームが渡された場合は null を返します。<br>
     *
     * @param frameId フレームID<br>
     * @param promise imageData/mediaType/width/height/timestamp を含むオブジェクト、または検出結果がない場合は null を返します。<br>
     */
    @ReactMethod
    public void getFacechip(int frameId, Promise promise) {
        // No stored detection result for the id resolves with null.
        FaceDetectionStore.FrameResult result = FaceDetectionStore.resultsByFrame.get(frameId);
        if (result == null) {
            promise.resolve(null);
            return;
        }
        ArrayList<DetectedFace> facesInFrame = result.faces;
        // Keeps the index of the face with the largest box area. Example: areas 20, 50 and 50 give
        // index 1, because the equal third area does not replace the earlier one. The maxSize == 0
        // test lets the first face, or any face after zero-area ones, take the place.
        int roughIndex = 0;
        double maxSize = 0.0;
        int listLength = facesInFrame.size();
        for (int i = 0; i < listLength; i ++) {
            DetectedFace assumedFace = facesInFrame.get(i);
            double curSize = assumedFace.box.width * assumedFace.box.height;
            if ((maxSize == 0) || (curSize > maxSize)) {
                roughIndex = i;
                maxSize = curSize;
            }
        }
        // With an empty face list, roughIndex stays 0 and get throws IndexOutOfBoundsException.
        DetectedFace roughFace = facesInFrame.get(roughIndex);
        // The stored chip bytes are decoded and always re-encoded as JPEG at quality 80, so the
        // returned bytes differ from the stored encoding.
        Bitmap bitmap = BitmapFactory.decodeByteArray(roughFace.faceChip, 0, roughFace.faceChip.length);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] byteArray = baos.toByteArray();
        String base64Img = Base64.encodeToString(byteArray, Base64.DEFAULT);
        WritableMap dataMap = Arguments.createMap();
        dataMap.putString("imageData", base64Img);
        dataMap.putString("mediaType", "image/jpeg");
        // Width and height are the detection box's sides truncated to int, not the pixel size of
        // the decoded chip.
        dataMap.putInt("width", (int) roughFace.box.width);
        dataMap.putInt("height", (int) roughFace.box.height);
        // Uses the timestamp stored with the detection result, unlike getRawFrame, which reports
        // the call time.
        dataMap.putDouble("timestamp", result.timestamp);

        promise.resolve(dataMap);
    }

    /**
     * Rawフレームを縦横長辺が 150px になるよう縮小し、JPEG（品質 80）で圧縮します。<br>
     * すでに両辺がいずれも 150px 以下の場合は縮小しません。<br>
     *
     * @param bmp 対象 Bitmap<br>
     * @return 圧縮済み JPEG データ<br>
     */
    private byte[] createResizedJpeg(Bitmap bmp) {
        final int maxSize_c = 150;
        // A bitmap whose sides are both 150 or less is encoded at its own size without scaling.
        if (Math.max(bmp.getHeight(), bmp.getWidth()) > maxSize_c) {
            // The smaller ratio makes the long side land on 150. Example: 600x300 gives
            // min(150/300, 150/600) = 0.25, so the scaled bitmap is 150x75.
            double scale = Math.min(
                    (double) maxSize_c / bmp.getHeight(),
                    (double) maxSize_c / bmp.getWidth());
            // The (int) casts truncate, so a side can come out one pixel short of the exact
            // product; true enables filtering while scaling.
            bmp = Bitmap.createScaledBitmap(bmp,
                    (int) (bmp.getWidth()  * scale),
                    (int) (bmp.getHeight() * scale), true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }

    /**
     * ReactNative 側から呼び出し可能なデバッグ用関数です。
     * @param promise ReactNative 側へ返却するオブジェクトです。
     */
    @ReactMethod
    public void getDebugInfo(Promise promise) {
        // Any exception while collecting values, such as a null battery intent, is passed to
        // promise.reject instead of escaping to the bridge.
        try {
            // Arguments follow the constructor order; the version code is turned into a string by
            // concatenation with "".
            DebugInfo info = new DebugInfo(
                    getSerialId(getReactApplicationContext()),
                    getVersionName(getReactApplicationContext()),
                    getVersionCode(getReactApplicationContext())+"",
                    getReactApplicationContext().getPackageName(),
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    batteryLevel(getReactApplicationContext()),
                    cpuInfo(),
                    memoryInfo(getReactApplicationContext()),
                    batteryTemp()
            );
            // serializeNulls keeps null fields as JSON null keys. disableHtmlEscaping writes
            // characters such as < and = as they are. The JSON holds only the ten fields, so it
            // has no systemName key, although hashCode and toString include one.
            final Gson gson = (new GsonBuilder()).serializeNulls().disableHtmlEscaping().create();
            // The Gson text is parsed again as an org.json JSONObject because
            // JsonBridgeConverter.convertJsonToMap takes that type.
            final JSONObject result = new JSONObject(gson.toJson(info));
            promise.resolve(JsonBridgeConverter.convertJsonToMap(result));
        }
        catch (final Exception exc) {
            promise.reject(exc);
        }
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this name.
        return ModuleName;
    }

    /** 端末の ANDROID_ID */
    @SuppressLint("HardwareIds")
    public String getSerialId(Context ctx)  {
        // Returns Settings.Secure.ANDROID_ID, which since Android 8.0 is scoped to the app signing
        // key and user.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /** アプリバージョン */
    public String getVersionName(Context ctx)  {
        // The empty string is returned only when the package lookup fails; otherwise versionName
        // is returned as it is and may be null.
        String retVal="";
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), 0);
            retVal = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {}

        return retVal;
    }

    /** ビルドバージョン */
    public int getVersionCode(Context ctx)  {
        // Reads the int versionCode field, which is deprecated since API 28; returns 0 when the
        // package lookup fails.
        int retVal=0;
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), 0);
            retVal = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {}

        return retVal;
    }

    /** バッテリの温度（常に空文字を返します） */
    public String batteryTemp() {
        return "";
    }

    /** バッテリー残量 */
    public String batteryLevel(Context ctx) {
        // %で取得
        Intent batteryStatus = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver with a null receiver only returns the sticky ACTION_BATTERY_CHANGED
        // intent and registers nothing; a null result throws NullPointerException here. Example:
        // level 45 with scale 100 gives 4500 / 100f = "45.0". If both extras are missing, each
        // reads -1 and the result is -100 / -1f = "100.0".
        return String.valueOf((batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / (float)batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
    }

    /** プロセスのメモリ使用量 */
    public String memoryInfo(Context appCtx) {
        // メモリ使用量を取得
        // 標準情報
        final ActivityManager activityManager = (ActivityManager)appCtx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes; dividing by 1024 gives KB, the unit getTotalPrivateDirty already
        // reports.
        long allMemSize = memoryInfo.totalMem / 1024L;

        // プロセス単位
        int allocMemSize = activityManager.getProcessMemoryInfo(new int[] {android.os.Process.myPid()})[0].getTotalPrivateDirty();

        // 100f makes the percentage a float division. Example: 51200 KB private dirty memory on
        // 4194304 KB total gives "51200KB / 4194304KB (1.2207031%)".
        return allocMemSize + "KB / " + allMemSize + "KB" + " (" + 100f*allocMemSize/allMemSize+"%)";
    }

    /** CPU 情報です。常に文字列 "null" を返します。 */
    public String cpuInfo() {
        return "null";
    }

}
