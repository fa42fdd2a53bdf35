/*
 * Wraps one DZ authentication engine and its Android runtime behind a process-wide facade.
 * install() builds the runtime and the singleton, initialize() starts the runtime and sets the
 * static runtimeInitialized flag, and prepare() waits for the runtime, then configures and
 * initializes the engine and stores its preflight checklist. Once the checklist is stored, the
 * check, face registration and onboarding methods delegate to it. start() creates an engine usage
 * on its first call and asserts it, while stop() and restart() deassert it. Broken preconditions
 * are not thrown: throwException hands them to the consumer set by setOnReceiveError, and they are
 * dropped when none is set.
 */
package jp.co.melnoria.dzsdk.wrapper;

import app.auth.AppReactApplication;
import app.auth.AuthEngineImpl;
import app.auth.DZAndroidRuntimeImpl;

import detection.SpoofingDetectSdk;

import app.core.LicenseManager;

import listeners.SpoofingResultListener;

import permissions.PermissionHelper;

import spoof.detector.SpoofingDetector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;

import java.util.function.Consumer;
import java.util.logging.Logger;

import jp.co.melnoria.dzsdk.R;
import jp.co.melnoria.dzsdk.api.DZAuthEngine;
import jp.co.melnoria.dzsdk.api.DZAuthenticationResultCallback;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;
import jp.co.melnoria.dzsdk.api.onboarding.OnboardingConfig;
import jp.co.melnoria.dzsdk.api.onboarding.flow.AuthTemplateCollectionFlowFlavor;
import jp.co.melnoria.dzsdk.api.onboarding.flow.FullOnboardingFlowFlavor;
import jp.co.melnoria.dzsdk.api.onboarding.permission.PermissionRequestConfig;
import jp.co.melnoria.dzsdk.api.onboarding.style.OnboardingStyles;

/**
 * The singleton lives in the static instance field and is created only by install(), although the
 * constructor is public and other instances can be built directly.
 */
public class SingleUserAuthDZSDK {
    private static final String TAG = SingleUserAuthDZSDK.class.getName();
    private static final Logger LOG = Logger.getLogger(TAG);
    /**
     * These three messages become the text after "name: " in the Throwables built by
     * throwException.
     */
    static final String ERROR_MESSAGE_NOT_PREPARED = "This function must be used after calling prepare().";
    static final String ERROR_MESSAGE_ENGINE_NOT_STARTED = "This function must be used after calling start().";
    static final String ERROR_MESSAGE_ENGINE_NOT_READY = "Please try again after a while.";
    /**
     * Null until install() runs, so getInstance() returns null before that.
     */
    private static SingleUserAuthDZSDK instance;
    /**
     * Null until the runtime-initialized callback of prepare() reads it from
     * AuthEngineImpl.launcher, and every engine method checks it first.
     */
    private DZAuthEngine engine;
    /**
     * Created once by the first start() after preflight and reused by later start, stop and
     * restart calls.
     */
    private DZAuthEngine.EngineUsage engineUsage;
    /**
     * Static and overwritten by every install() call, and read by the static alert and onReady
     * helpers as well as by instance methods.
     */
    static DZAndroidRuntimeImpl dzRuntime;
    private DZAndroidRuntimeImpl mDZRuntime;
    /**
     * Null until engine initialization succeeds, and most public methods report
     * ERROR_MESSAGE_NOT_PREPARED and return while it is null.
     */
    DZEnginePreflightChecklist mPreflightChecklist;
    private DZAuthenticationResultCallback mDZAuthenticationResultCallback;
    /**
     * Receives precondition errors from throwException and engine initialization errors from
     * prepare(), and when it is null both are lost.
     */
    Consumer<Throwable> mContError;
    /**
     * Static, so it is shared by every instance; it is set on runtime success and polled by
     * onReady.
     */
    private static boolean runtimeInitialized = false;
    /**
     * Set only together with mPreflightChecklist, and polled by onPrepared.
     */
    private boolean prepared = false;
    /**
     * Holds the last permission alert so that a second one is not opened while it is still
     * showing.
     */
    private AlertDialog dialog;

    /**
     * DZSDKの準備を行います。
     */
    public synchronized void prepare(@Nullable DZAuthEngine.Configuration configuration, DZAuthEngine.AdvancedConfiguration... advancedConfigurations){
        // prepared turns true only inside the engine initialize success callback, so a second call
        // made before that callback has run passes this check and registers another runtime
        // callback.
        if(prepared){
            return;
        }

        prepared = false;

        // The body runs only after the runtime reports it is initialized, and dzRuntime must
        // already be set by install().
        dzRuntime.onInitialized(() -> {
            // The static parameter builder runs with the default auxiliary authentications before
            // the engine is read from the launcher.
            DZAuthEngine.MainlineV0410Variant.staticParameterBuilder()
                    .useDefaultAuxiliaryAuthentications()
                    .build();
            engine = AuthEngineImpl.launcher.engine;
            // A null configuration, which is what the no-argument prepare() passes, becomes the
            // default MainlineV0410Variant configuration.
            DZAuthEngine.Configuration config = (configuration == null) ?
                    DZAuthEngine.MainlineV0410Variant
                            .configurationBuilder()
                            .build() :
                    configuration;
            engine.configure(config);
            // With an empty varargs array configureAdvanced is not called at all.
            if (advancedConfigurations.length > 0) {
                try {
                    engine.configureAdvanced(advancedConfigurations);
                } catch (DZAuthEngine.UnsupportedAdvancedDZAuthEngineConfigurations e) {
                    // unsupported advanced configurations are ignored
                }
            }
            // On success the checklist is stored and prepared is set. On failure both stay unset,
            // so onPrepared keeps polling and the checklist methods keep reporting not prepared.
            engine.initialize(preflightChecklist -> {
                mPreflightChecklist = preflightChecklist;
                prepared = true;
            }, throwable -> {
                // initialization errors are logged and passed to the error consumer
                logPrepareError(throwable);
                if (mContError != null) {
                    mContError.accept(throwable);
                }
            });
        });
    }

    /**
     * Needs prepare() to have succeeded. Without it, the error goes to the error consumer and
     * nothing is requested.
     */
    public void requestRequiredPermissions(Activity activity){
        if(mPreflightChecklist == null){
            throwException("requestRequiredPermissions", "This function must be used after calling prepare().");
            return;
        }
        if (PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
            showRequiredPermissionDeniedAlert(activity);
            return;
        }
        // The checklist carries out the actual permission request for the given activity.
        mPreflightChecklist.requestRequiredPermissions(activity);
    }

    /**
     * インスタンスを取得します。
     * @return SingleUserAuthDZSDKのインスタンス
     */
    public static SingleUserAuthDZSDK getInstance() {
        return instance;
    }

    /**
     * DZSDKの初期化を行います。
     * @param application Applicationクラス
     */
    public static SingleUserAuthDZSDK install(Application application) {
        // Each call installs the runtime again and replaces the static dzRuntime, but only the
        // first call creates the instance, so that instance keeps the runtime it was built with.
        dzRuntime = DZAndroidRuntimeImpl.install(application);
        if(instance == null){
            instance = new SingleUserAuthDZSDK(dzRuntime);
        }
        return instance;
    }

    public SingleUserAuthDZSDK(DZAndroidRuntimeImpl runtime){
        mDZRuntime = runtime;
    }

    /**
     * 各種設定の準備が完了したかを取得します。
     * @return 各種設定が完了したかどうかのフラグ
     */
    public boolean checkEverything(){
        // Before prepare() succeeds this returns false after reporting the error, so a false
        // result alone does not tell "not ready" apart from "not prepared". The other check
        // methods behave the same way.
        if(mPreflightChecklist == null){
            throwException("checkEverything", ERROR_MESSAGE_NOT_PREPARED);
            return false;
        }
        return mPreflightChecklist.checkEverything();
    }

    /**
     * 顔情報が登録済みかを取得します。
     * @return 顔情報が登録済みかのフラグ
     */
    public boolean checkFaceRegistered(){
        if(mPreflightChecklist == null){
            throwException("checkFaceRegistered", ERROR_MESSAGE_NOT_PREPARED);
            return false;
        }
        return mPreflightChecklist.checkFaceRegistered();
    }

    /**
     * ライセンスが登録済みかを取得します。
     * @return ライセンスが登録済みかのフラグ
     */
    public boolean checkLicenseRegistered(){
        if(mPreflightChecklist == null){
            throwException("checkLicenseRegistered", ERROR_MESSAGE_NOT_PREPARED);
            return false;
        }
        return mPreflightChecklist.checkLicenseRegistered();
    }

    /**
     * 認証に必要なパーミッションが許可されているかを取得します。
     * @return 認証に必要なパーミッションが許可されているかのフラグ
     */
    public boolean checkRequiredPermissions(){
        if(mPreflightChecklist == null){
            throwException("checkRequiredPermissions", ERROR_MESSAGE_NOT_PREPARED);
            return false;
        }
        return mPreflightChecklist.checkRequiredPermissions();
    }

    /**
     * DZSDA内のすべてのデータを削除します。SDK内のすべてのデータが初期化されます。
     */
    public void eraseAllDataAndReset(){
        // The checklist is read from the runtime rather than from mPreflightChecklist, so this
        // works without prepare() but needs install(). The completion callback is empty, so the
        // caller is not told when erasing ends.
        DZAndroidRuntimeImpl.PreflightChecklist preflightChecklist = dzRuntime.preflightChecklist;
        preflightChecklist.eraseAllDataAndReset(() -> { });
    }

    /**
     * ローカル認証を実行します。
     * @param combinationSensor ローカル認証モード
     * @return ローカル認証可能かのフラグ
     */
    public boolean executeLocalAuthentication(int combinationSensor){
        if(mPreflightChecklist == null){
            throwException("executeLocalAuthentication", "This function must be used after calling prepare().");
            return false;
        }
        // The mode value is passed through unchanged, and the boolean comes from the checklist.
        return mPreflightChecklist.executeLocalAuthentication(combinationSensor);
    }

    /**
     * DZSDKの初期化を行います。
     * @param onSuccess 正常時に通知が必要なコンテナ要素
     * @param onError エラー時に通知が必要なコンテナ要素
     */
    public void initialize(Runnable onSuccess, Consumer<Throwable> onError) {
        // runtimeInitialized is set before onSuccess runs, so a call to onReady made from inside
        // onSuccess sees true right away and does not poll.
        dzRuntime.initialize(()->{
            runtimeInitialized = true;
            onSuccess.run();
        }, throwable -> {
            onError.accept(throwable);
        });
    }

    /**
     * 認証エンジンが起動済みかを取得します。
     * @return 認証エンジンが起動済みかのフラグ
     */
    public boolean isEngineStarted() {
        // Before prepare() or before the first start() there is no engine or usage, and the result
        // is false.
        if(engine == null){
            return false;
        }

        if(engineUsage == null){
            return false;
        }

        // The engine counts as started only when the usage is asserted and the engine is spinning
        // at the same time.
        return engineUsage.asserted() && engine.isSpinning();
    }

    /**
     * 顔登録を直接行います。顔情報を直接渡すこともできます。
     * @param onRegisteredAction  処理結果に応じた情報を持ったコンテナを要素とした関数
     * @param bitmaps             Bitmap配列
     */
    public void registerFaceDirectly(DZEnginePreflightChecklist.DirectFaceRegistrationCallback onRegisteredAction, Bitmap... bitmaps) {
        if (mPreflightChecklist == null) {
            throwException("registerFaceDirectly", ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        // The checklist gets null for its middle parameter, and the bitmaps are passed on as
        // given.
        mPreflightChecklist.registerFaceDirectly(onRegisteredAction, null, bitmaps);
    }

    /**
     * 認証エンジンの再起動を行います。
     * @param onRestartedAction 正常時に通知が必要なコンテナ要素
     * @param onError エラー時に通知が必要なコンテナ要素
     */
    public void restart(Runnable onRestartedAction, Consumer<Throwable> onError) {
        // Both the engine and a usage must exist, which means start() must have been called at
        // least once.
        if(engine == null || engineUsage == null){
            throwException("restart", ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        // When the engine is not currently started, nothing happens and neither callback runs.
        if(engineUsage.asserted() && engine.isSpinning()) {
            engineUsage.deassertUsage(()->{
                // After deasserting, usage is asserted again only when the engine reports ready.
                // If it is not ready, neither onRestartedAction nor onError is called.
                if (engine.isReady()) {
                    engineUsage.assertUsage(() -> {
                        onRestartedAction.run();
                    }, throwable -> {
                        onError.accept(throwable);
                    });
                }
            }, throwable -> {
                onError.accept(throwable);
            });
        }
    }

    /**
     * 暗黙的認証結果を受け取るコンテナを登録します。
     */
    public void setOnReceiveAuthenticationResult(DZAuthenticationResultCallback authenticationResultCallback){
        mDZAuthenticationResultCallback = authenticationResultCallback;
    }

    /**
     * エラーを受け取るコンテナを登録します。
     */
    public void setOnReceiveError(Consumer<Throwable> onError){
        mContError = onError;
    }

    /**
     * なりすましSDKをセットします。
     */
    public void setSpoofingDetectSDK(SpoofingDetectSdk spoofingDetectSdk){
        // The SDK is wrapped in a new SpoofingDetector that replaces the static
        // SpoofingDetector.instance, so the latest call wins.
        SpoofingDetector holder = new SpoofingDetector(2);
        holder.spoofingDetect = spoofingDetectSdk;
        SpoofingDetector.instance = holder;
        // A fresh SpoofingResultListener receives this SDK's detection results.
        spoofingDetectSdk.setResultListener(new SpoofingResultListener());
    }

    /**
     * 認証エンジンを開始します。自由にカスタマイズUIを配置することを可能とする、認証用のもっとも基本的なメソッドです。
     * @param onStartedAction   正常時に通知が必要なコンテナ要素
     * @param onError           エラー時に通知が必要なコンテナ要素
     */
    public void start(Runnable onStartedAction, Consumer<Throwable> onError) {
        // Needs prepare() to have set the engine, which does not require the preflight checklist
        // to be present.
        if(engine == null){
            throwException("start", ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        if(mPreflightChecklist != null){
            // When permissions are granted and a face is registered but no license is, a license
            // alert is shown on the UI thread and start returns without calling either callback.
            if(mPreflightChecklist.checkRequiredPermissions() && mPreflightChecklist.checkFaceRegistered() && !mPreflightChecklist.checkLicenseRegistered()){
                UiThreadUtil.runOnUiThread(() -> {
                    showLicenseAlertForStart();
                });
                return;
            }
        }
        // On the first start, preflight runs first, and the usage is created inside its success
        // callback before the engine is started.
        if(engineUsage == null){
            engine.preflight(()->{
                // The result callback reads mDZAuthenticationResultCallback each time a result
                // arrives, so setting or unsetting it later changes where results go.
                engineUsage = engine.createEngineUsage(null, (isSuccess, result) -> {
                    if (mDZAuthenticationResultCallback != null) {
                        mDZAuthenticationResultCallback.authenticationResultDelivered(isSuccess, result);
                    }
                });
                startEngine(onStartedAction, onError);
            }, throwable -> {
                onError.accept(throwable);
            });
            return;
        }
        // Later starts reuse the existing usage and go straight to startEngine.
        startEngine(onStartedAction, onError);
    }

    /**
     * 認証エンジンを開始します。
     * @param onStartedAction   正常時に通知が必要なコンテナ要素
     * @param onError           エラー時に通知が必要なコンテナ要素
     */
    private void startEngine(Runnable onStartedAction, Consumer<Throwable> onError) {
        // The same guards as start() are repeated because this also runs from delayed retries.
        if (engine == null) {
            throwException("start", ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        if(engineUsage == null){
            throwException("start", ERROR_MESSAGE_ENGINE_NOT_STARTED);
            return;
        }
        // While the engine is transitioning, the same call is posted again 200 ms later on the
        // main looper until the transition ends. A transition of 500 ms, for example, gives about
        // three retries before the usage is asserted.
        if(engine.isTransitioning()){
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                startEngine(onStartedAction, onError);
            },200);
            return;
        }
        // A ready engine that is not yet spinning is the only state that gets asserted. An engine
        // that is already spinning is reported as "try again".
        if(!engine.isReady() || engine.isSpinning()){
            throwException("start", ERROR_MESSAGE_ENGINE_NOT_READY);
            return;
        }
        // Asserting the usage is what starts the engine, and onStartedAction runs only after the
        // engine confirms.
        engineUsage.assertUsage(() -> {
            onStartedAction.run();
        }, throwable -> {
            onError.accept(throwable);
        });
    }


    /**
     * 認証エンジンを開始です。本メソッドを実行することでDZSDK上で指定する表示が実行され、ユーザーは顔情報登録、ライセンス登録、パーミッション設定を進めていくことができます。
     * @param onPreparedAction   正常時に通知が必要なコンテナ要素
     * @param onError           エラー時に通知が必要なコンテナ要素
     */
    public void startOnBoarding(Runnable onPreparedAction, Runnable onFinishAction, Consumer<Throwable> onError) {
        // Delegates with a null access range level.
        startOnBoarding(onPreparedAction, onFinishAction, onError, null);
    }
    
    /**
     * 認証エンジンを開始です。本メソッドを実行することでDZSDK上で指定する表示が実行され、ユーザーは顔情報登録、ライセンス登録、パーミッション設定を進めていくことができます。
     * @param onPreparedAction   正常時に通知が必要なコンテナ要素
     * @param onFinishAction   終了時に通知が必要なコンテナ要素
     * @param onError           エラー時に通知が必要なコンテナ要素
     * @param accessRangeLevel  SDKで利用する機能アクセス権の範囲を設定します。
     */
    public void startOnBoarding(Runnable onPreparedAction, Runnable onFinishAction, Consumer<Throwable> onError, Integer accessRangeLevel) {
        // The pre-check may show an alert or request the camera permission, but onboarding still
        // starts unless the checklist is null.
        preCheckPreflightChecklist();
        if (mPreflightChecklist == null) {
            return;
        }
        mPreflightChecklist.startOnBoarding(onPreparedAction, onFinishAction, onError, accessRangeLevel);
    }

    /**
     * 顔情報登録、ライセンス登録、パーミッション設定画面の説明画面をスキップした画面を開始します。
     * 本メソッドを実行することでDZSDK上で指定する表示が実行され、ユーザーは顔情報登録、ライセンス登録、パーミッション設定を進めていくことができます。
     * @param onPreparedAction   正常時に通知が必要なコンテナ要素
     * @param onFinishAction   終了時に通知が必要なコンテナ要素
     * @param onError           エラー時に通知が必要なコンテナ要素
     * @param permissionRequestConfig SDKで利用するパーミッションが必要な箇所解説部分の表示内容を変更できます
     * @param styles OnBoardingで利用するスタイルを設定できます
     */
    public void startOnboardingSkipInformative(Runnable onPreparedAction, Runnable onFinishAction, Consumer<Throwable> onError, PermissionRequestConfig permissionRequestConfig, OnboardingStyles styles) {
        startOnboardingSkipInformative(onPreparedAction, onFinishAction, onError, null, permissionRequestConfig, styles);
    }
    
    /**
     * 顔情報登録、ライセンス登録、パーミッション設定画面の説明画面をスキップした画面を開始します。
     * 本メソッドを実行することでDZSDK上で指定する表示が実行され、ユーザーは顔情報登録、ライセンス登録、パーミッション設定を進めていくことができます。
     * @param onPreparedAction   正常時に通知が必要なコンテナ要素
     * @param onFinishAction   終了時に通知が必要なコンテナ要素
     * @param onError           エラー時に通知が必要なコンテナ要素
     * @param accessRangeLevel  SDKで利用する機能アクセス権の範囲を設定します。
     * @param permissionRequestConfig SDKで利用するパーミッションが必要な箇所解説部分の表示内容を変更できます
     * @param styles OnBoardingで利用するスタイルを設定できます
     */
    public void startOnboardingSkipInformative(Runnable onPreparedAction, Runnable onFinishAction, Consumer<Throwable> onError, Integer accessRangeLevel, PermissionRequestConfig permissionRequestConfig, OnboardingStyles styles) {
        preCheckPreflightChecklist();
        if (mPreflightChecklist == null) {
            return;
        }
        // Informative screens are always skipped in this flow.
        OnboardingConfig.Builder configBuilder = new OnboardingConfig.Builder();
        configBuilder.skipInformativeScreens(true);

        // The full onboarding flow is always set to the DzpassExperimental kind.
        configBuilder.fullOnboardingFlowFlavor(builder -> applyExperimentalKind(builder));
        if (permissionRequestConfig != null) {
            // The collection flow flavor and its permission texts are set only when a config is
            // given.
            configBuilder.authTemplateCollectionFlowFlavor(builder -> applyPermissionConfig(permissionRequestConfig, builder));
        }
        if (styles != null) {
            // The given styles are copied into a new builder for the onboarding config.
            OnboardingStyles.Builder stylesBuilder = new OnboardingStyles.Builder(styles);
            configBuilder.stylesBuilder(stylesBuilder);
        }
        OnboardingConfig onboardingConfig = configBuilder.build();
        mPreflightChecklist.startCustomOnboarding(onPreparedAction, onFinishAction, onError, accessRangeLevel, onboardingConfig);
    }

    /**
     * シームレスな顔登録画面（顔情報登録、ライセンス登録、パーミッション設定画面の説明画面をスキップした画面）を開始します。
     * 本メソッドを実行することでDZSDK上で指定する表示が実行され、ユーザーは顔情報登録、ライセンス登録、パーミッション設定を進めていくことができます。
     * @param onPreparedAction   正常時に通知が必要なコンテナ要素
     * @param onFinishAction   終了時に通知が必要なコンテナ要素
     * @param onError           エラー時に通知が必要なコンテナ要素
     */
    public void startSeamlessFaceRegistration(Runnable onPreparedAction, Runnable onFinishAction, Consumer<Throwable> onError) {
        startSeamlessFaceRegistration(onPreparedAction, onFinishAction, onError, null);
    }

    /**
     * シームレスな顔登録画面（顔情報登録、ライセンス登録、パーミッション設定画面の説明画面をスキップした画面）を開始します。
     * 本メソッドを実行することでDZSDK上で指定する表示が実行され、ユーザーは顔情報登録、ライセンス登録、パーミッション設定を進めていくことができます。
     * @param onPreparedAction   正常時に通知が必要なコンテナ要素
     * @param onFinishAction   終了時に通知が必要なコンテナ要素
     * @param onError           エラー時に通知が必要なコンテナ要素
     * @param accessRangeLevel  SDKで利用する機能アクセス権の範囲を設定します。
     */
    public void startSeamlessFaceRegistration(Runnable onPreparedAction, Runnable onFinishAction, Consumer<Throwable> onError, Integer accessRangeLevel) {
        // Unlike startOnBoarding, no license or permission pre-check runs here.
        if (mPreflightChecklist == null) {
            throwException("startSeamlessFaceRegistration", ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        mPreflightChecklist.startSeamlessFaceRegistration(onPreparedAction, onFinishAction, onError, accessRangeLevel);
    }

    /**
     * 認証エンジンを終了です。自由にカスタマイズUIを配置することを可能とする、認証用のもっとも基本的なメソッドです。
     * @param onError エラー時に通知が必要なコンテナ要素
     */
    public void stop(Consumer<Throwable> onError) {
        // Reports not prepared before prepare(), and not started when start() has never created a
        // usage.
        if(engine == null){
            throwException("stop", ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        if(engineUsage == null){
            throwException("stop", ERROR_MESSAGE_ENGINE_NOT_STARTED);
            return;
        }
        // Usage is deasserted only when the engine is actually started. The success callback is
        // empty, so the caller learns only of failures.
        if(engineUsage.asserted() && engine.isSpinning()){
            engineUsage.deassertUsage(() -> {}, throwable -> {
                onError.accept(throwable);
            });
            return;
        }
        // A usage that exists but is not asserted and spinning is reported as not started.
        throwException("stop", ERROR_MESSAGE_ENGINE_NOT_STARTED);
    }

    public void startFaceRegistration(Consumer<String[]> imageDataConsumer, Consumer<String[]> livenessFailurePermissionDeniedMessageConsumer, Runnable listener, Consumer<Throwable> onError, Integer accessRangeLevel) {
        if (mPreflightChecklist == null) {
            throwException("startFaceRegistration", ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        // All five arguments go to the checklist unchanged.
        mPreflightChecklist.startFaceRegistration(imageDataConsumer, livenessFailurePermissionDeniedMessageConsumer, listener, onError, accessRangeLevel);
    }

    /**
     * Nothing is thrown. A message such as "start: This function must be used after calling
     * prepare()." is wrapped in a Throwable and sent to the error consumer, and it is dropped when
     * none is set.
     */
    public void throwException(String src, String message){
        if (mContError != null) {
            mContError.accept(new Throwable(src + ": " + message));
        }
    }

    /**
     * Passes a null configuration and an empty advanced array, which selects the default
     * configuration.
     */
    public synchronized void prepare() {
        prepare(null);
    }

    /**
     * Used by startOnboardingSkipInformative to set the full onboarding flow kind.
     */
    public static void applyExperimentalKind(FullOnboardingFlowFlavor.Builder builder) {
        builder.kind(FullOnboardingFlowFlavor.Kind.DzpassExperimental);
    }

    /**
     * The given permission config is copied into a new builder and attached with the SneakyDzsdk4
     * kind.
     */
    public static void applyPermissionConfig(PermissionRequestConfig permissionRequestConfig, AuthTemplateCollectionFlowFlavor.Builder builder) {
        builder.kind(AuthTemplateCollectionFlowFlavor.Kind.SneakyDzsdk4)
                .permissionRequestConfigBuilder(new PermissionRequestConfig.Builder(permissionRequestConfig));
    }

    public void captureAndRegisterFace(DZEnginePreflightChecklist.DirectFaceRegistrationCallback onRegisteredAction) {
        if(mPreflightChecklist == null){
            throwException("captureAndRegisterFace", ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        // Delegates, and the callback receives the outcome from the checklist.
        mPreflightChecklist.captureAndRegisterFace(onRegisteredAction);
    }

    /**
     * When prepared is already true the action runs at once on the calling thread. Otherwise this
     * is checked again every 200 ms on the main looper, with no limit, until prepare() succeeds.
     */
    public void onPrepared(Runnable onprepared) {
        if(prepared){
            onprepared.run();
        }else{
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                onPrepared(onprepared);
            },200);
        }
    }

    /**
     * The error names startOnBoarding because both onboarding entry points call this check.
     */
    private void preCheckPreflightChecklist() {
        if(mPreflightChecklist == null){
            throwException("startOnBoarding",ERROR_MESSAGE_NOT_PREPARED);
            return;
        }
        // Permissions granted and a face registered but no license gives a license alert on the UI
        // thread.
        if(mPreflightChecklist.checkRequiredPermissions() && mPreflightChecklist.checkFaceRegistered() && !mPreflightChecklist.checkLicenseRegistered()){
            UiThreadUtil.runOnUiThread(() -> {
                showLicenseAlertForOnboarding();
            });
        }else if(!mPreflightChecklist.checkRequiredPermissions() && mPreflightChecklist.checkFaceRegistered()){
            // The activity comes from the runtime's sensory registry.
            Activity activity = dzRuntime.sensoryRegistry.runtime.currentActivity;

            if(PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)){
                showRequiredPermissionDeniedAlert(activity);
                return;
            }

            // The result comes back to the activity's own onRequestPermissionsResult with request
            // code 1, not to this class.
            activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
        }
    }

    /**
     * Shows a non-cancelable alert whose OK button only closes it, on the runtime's current
     * activity. The caller must run this on the UI thread.
     */
    public static void showLicenseAlertForOnboarding() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(dzRuntime.sensoryRegistry.runtime.currentActivity);
        dialog.setMessage(R.string.alert_message_license_not_registered);
        dialog.setPositiveButton(R.string.alert_btn_ok, null);
        dialog.setCancelable(false);
        dialog.create().show();
    }

    /**
     * The alert is built on the UI thread, and the check on the dialog field keeps repeated calls
     * from stacking alerts.
     */
    private void showRequiredPermissionDeniedAlert(Activity activity){
        UiThreadUtil.runOnUiThread(() -> {
            if(dialog == null || !dialog.isShowing()){
                // This local builder hides the dialog field, which is why the field is written
                // through this.dialog below.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(R.string.alert_message_permission_not_allowed);
                // opens the app's settings screen so the user can grant the permission
                dialog.setPositiveButton(R.string.alert_btn_ok, (dialogInterface, which) -> {
                    // Opens this app's details page in the system settings so the user can change
                    // its permissions.
                    activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + activity.getPackageName())));
                });
                dialog.setCancelable(false);
                this.dialog = dialog.create();
                this.dialog.show();
            }
        });
    }

    /**
     * The same license alert as for onboarding, used when start() is blocked for the missing
     * license.
     */
    private static void showLicenseAlertForStart() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(dzRuntime.sensoryRegistry.runtime.currentActivity);
        dialog.setMessage(R.string.alert_message_license_not_registered);
        dialog.setPositiveButton(R.string.alert_btn_ok, null);
        dialog.setCancelable(false);
        dialog.create().show();
    }

    /**
     * Polls the static runtimeInitialized flag every 200 ms on the main looper until initialize()
     * succeeds. The action then runs whatever the license status is.
     */
    public static void onReady(Runnable onPreparedAction) {
        if(runtimeInitialized){
            DZAndroidRuntimeImpl.PreflightChecklist preflightChecklist = dzRuntime.preflightChecklist;

            // The flag is read from the private "DZSDK" preferences, and a missing key counts as
            // not registered.
            boolean licenseStatus = LicenseManager.context.getSharedPreferences("DZSDK", 0).getBoolean("License Status", false);

            if(!licenseStatus){
                // The notice needs the current React context, which is reached through the
                // runtime's React host.
                AppReactApplication reactHost = dzRuntime.sensoryRegistry.runtime.reactHost;
                ReactNativeHost reactNativeHost = reactHost != null ? reactHost.getReactNativeHost() : null;
                ReactInstanceManager instanceMananger = reactNativeHost.getReactInstanceManager();
                ReactContext reactContext = instanceMananger.getCurrentReactContext();
                LicenseManager.showLicenseNotice(reactContext);
            }
            onPreparedAction.run();
        }else{
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                onReady(onPreparedAction);
            },200);
        }
    }

    /**
     * 暗黙的認証結果を受け取るコンテナの登録を解除します。
     */
    public void unsetOnReceiveAuthenticationResult() {
        // Results delivered after this are dropped, because the usage callback finds no consumer.
        mDZAuthenticationResultCallback = null;
    }

    /**
     * エラーを受け取るコンテナの登録を解除します。
     */
    public void unsetOnReceiveError() {
        // Errors raised after this are lost, including precondition errors from throwException.
        mContError = null;
    }

    // The bodies of this class's callbacks, by name, for the dispatch classes that run them.

    public static void acceptEngineError(Consumer<Throwable> onError, Throwable throwable) {
        // These helpers pass the Throwable on unchanged to the given consumer, and a null consumer
        // leads to a NullPointerException.
        onError.accept(throwable);
    }

    public static void acceptRestartError(Consumer<Throwable> onError, Throwable throwable) {
        onError.accept(throwable);
    }

    public static void acceptStopError(Consumer<Throwable> onError, Throwable throwable) {
        onError.accept(throwable);
    }

    public static void acceptInitError(Consumer<Throwable> onError, Throwable throwable) {
        onError.accept(throwable);
    }

    public static void onFailure(Consumer<Throwable> onError, Throwable throwable) {
        onError.accept(throwable);
    }

    public static void onError(Consumer<Throwable> onError, Throwable throwable) {
        onError.accept(throwable);
    }

    /** An engine initialization error of prepare(); prepare() goes on without a checklist. */
    public static void logPrepareError(Throwable throwable) {
        // Logged as a warning through java.util.logging under the class name.
        LOG.warning("prepare: engine initialization failed: " + throwable);
    }

    public static void handlePreflightChecklist(SingleUserAuthDZSDK sdk, DZEnginePreflightChecklist preflightChecklist) {
        // Performs the same two steps as the engine initialize success callback in prepare(): it
        // stores the checklist and then marks the SDK as prepared.
        sdk.mPreflightChecklist = preflightChecklist;
        sdk.prepared = true;
    }

    /** The next poll of onPrepared. */
    public static void runAuthenticated(SingleUserAuthDZSDK sdk, Runnable onPrepared) {
        // Runs one more poll, which either runs the action or schedules the next try.
        sdk.onPrepared(onPrepared);
    }

    /** The next try of startEngine while the engine is transitioning. */
    public static void y(SingleUserAuthDZSDK sdk, Runnable onStartedAction, Consumer<? super Throwable> onError) {
        // onError::accept adapts a Consumer of any supertype of Throwable to the
        // Consumer<Throwable> that startEngine expects.
        sdk.startEngine(onStartedAction, onError::accept);
    }

    public static void runCallback(Runnable action) {
        // Runs the action on the calling thread.
        action.run();
    }

    /** The next poll of onReady. */
    public static void f(Runnable onPreparedAction) {
        // Runs one more poll of the runtime flag.
        onReady(onPreparedAction);
    }

    public static void markRuntimeInitialized(Runnable onSuccess) {
        // The flag is set before onSuccess runs, in the same order as in initialize().
        runtimeInitialized = true;
        onSuccess.run();
    }

    /** OK of the permission alert: opens this app's details page of the settings. */
    public static void s(Activity activity, DialogInterface dialogInterface, int which) {
        // Opens the app details settings page for this app's package, the same as the OK button of
        // the permission alert.
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + activity.getPackageName())));
    }
}
