/*
 * Runs face authentication over a singleton SDK and records the results. Callers initialize the
 * handler with a context and a state listener and attach a camera preview. startAuthentication
 * then loads the per-order threshold and lock period, waits for the SDK, prepares the engine,
 * registers any queued server photos and starts recognition. Match results are logged for the
 * current tour and concert and reported on the main thread. A success sets a lock that a
 * per-second timer releases, and misses spread over five seconds pause authentication. sdkState,
 * isRunning, the pending photos and the lock fields are shared by these callbacks and are reset by
 * onPause, destroy and resetAnchorzData.
 */
package jp.soltara.tixpluslib.di.handler

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.camera.view.PreviewView
import config.ThresholdConfiguration
import app.auth.AuthEngineImpl
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.function.Consumer
import jp.co.melnoria.dzsdk.api.DZCameraPreview
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK
import jp.soltara.tixpluslib.api.dataclass.FaceAuthLogFileItem
import jp.soltara.tixpluslib.database.AppDatabase
import jp.soltara.tixpluslib.database.table.FaceRegistrationStatusType
import jp.soltara.tixpluslib.di.handler.FaceAuthHandler.AuthState
import jp.soltara.tixpluslib.di.handler.model.FaceAuthResult
import jp.soltara.tixpluslib.di.handler.model.FaceAuthResultParser
import jp.soltara.tixpluslib.di.handler.model.SdkState
import jp.soltara.tixpluslib.ticket.repository.FaceAuthLogRepository
import jp.soltara.tixpluslib.ticket.usecase.FaceAuthPictureUseCase
import jp.soltara.tixpluslib.ticket.usecase.FacePhotoCollectedCountUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import util.JsonConverter

/**
 * SDK callbacks, Timer threads, IO coroutines and the main thread all read and write the fields of
 * one instance.
 */
class FaceAuthHandlerImpl : FaceAuthHandler {

    /**
     * Null until initialize and again after destroy; most entry points return early, or fall back
     * to IDLE or STOPPED, while it is null.
     */
    internal var context: Context? = null
    /**
     * Every invocation is posted through uiHandler, so the listener always runs on the main
     * thread.
     */
    internal var onStateChange: ((AuthState) -> Unit)? = null
    internal val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by onSdkRunning; stopAuthenticationSdk calls dzsdk.stop only while it is true.
     */
    private var isRunning = false

    /**
     * Used whenever the ticket row gives no positive seconds value or no threshold.
     */
    private val defaultFaceAuthValidSeconds: Int = 20
    private val defaultFaceAuthThreshold: Double = 0.48
    /**
     * Stays null unless applyFaceAuthConfigFromDb reads a positive value for the current order.
     */
    private var faceAuthValidSeconds: Int? = null
    private var faceAuthThreshold: BigDecimal? = null
    /**
     * Zero or blank arguments to startAuthentication keep the previous values, so onResume replays
     * the last ids and order number.
     */
    private var currentTourId: Int = 0
    private var currentConcertId: Int = 0
    private var currentOrderNo: String? = null
    private val faceAuthLogRepository = FaceAuthLogRepository()

    /**
     * A var because destroy cancels this scope and installs a new one; the SupervisorJob keeps one
     * failed upload or count update from cancelling the others.
     */
    internal var handlerScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    internal val faceAuthPictureUseCase = FaceAuthPictureUseCase()
    internal val facePhotoCollectedCountUseCase = FacePhotoCollectedCountUseCase()

    companion object {
        private const val DEBUG_TAG = "FaceAuthDebugHandler"
        // Passed to dzsdk.stop, so any error from stopping is dropped.
        private val NOOP_CONSUMER: Consumer<Throwable> = Consumer { ignoreError(it) }

        /** Errors of stop are not reported. */
        @JvmStatic
        fun ignoreError(error: Throwable?) {
        }

        @JvmStatic
        fun onSdkReady(handler: FaceAuthHandlerImpl, dzsdk: SingleUserAuthDZSDK) = handler.prepareEngine(dzsdk)

        @JvmStatic
        fun onSdkStartFailed(handler: FaceAuthHandlerImpl, ex: Throwable?) = handler.onSdkStartFailed(ex)

        /** The registration screen collected these photos: upload them as authenticated. */
        @JvmStatic
        fun onRegistrationSucceeded(handler: FaceAuthHandlerImpl, photos: Array<String>) {
            photos.size
            // The upload and the count update run as separate coroutines, so their order is not
            // fixed, and the success handling below runs without waiting for either.
            handler.uploadFacePhotosIfPresent(photos, true)
            handler.handlerScope.launch { handler.facePhotoCollectedCountUseCase.addCount(photos.size) }
            handler.handleFaceRegistrationSuccess()
        }

        /** The registration screen gave up with these photos: upload them as not authenticated. */
        @JvmStatic
        fun handleValues(handler: FaceAuthHandlerImpl, photos: Array<String>) {
            photos.size
            // Set back to IDLE first, so a restart from the failure handler goes through
            // preparation and is not taken as an already running engine.
            handler.sdkState = SdkState.IDLE
            handler.uploadFacePhotosIfPresent(photos, false)
            handler.handleFaceRegistrationFailure()
        }

        @JvmStatic
        fun resetSdkStateToIdle(handler: FaceAuthHandlerImpl) {
            handler.sdkState = SdkState.IDLE
        }

        /** Reports FAILED to the listener; posted to the main thread. */
        @JvmStatic
        fun notifyFailedState(handler: FaceAuthHandlerImpl) {
            handler.onStateChange?.invoke(AuthState.FAILED)
        }
    }

    /**
     * Clears both overrides, then reads the ticket row for currentOrderNo while blocking the
     * calling thread. A blank order number or any exception leaves both null, so the defaults
     * apply. For example, a stored seconds value of 0 becomes null and the lock period falls back
     * to 20.
     */
    private fun applyFaceAuthConfigFromDb() {
        faceAuthValidSeconds = null
        faceAuthThreshold = null

        val currentOrderNo = this.currentOrderNo

        if (!currentOrderNo.isNullOrBlank()) {
            try {
                val info = runBlocking {
                    AppDatabase.getInstance().ticketInfoDao().getTicketInfoByOrderNo(currentOrderNo)
                }
                val sec = info.face_auth_valid_seconds
                val thr = info.face_auth_threshold
                // A zero or negative value counts as absent.
                faceAuthValidSeconds = sec?.takeIf { it > 0 }
                faceAuthThreshold = thr
                effectiveFaceAuthValidSeconds()
                effectiveFaceAuthThreshold()
                thr.toString()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * For example, a null threshold gives 0.48, and a stored 0.55 gives 0.55.
     */
    private fun effectiveFaceAuthThreshold(): Double =
        faceAuthThreshold?.toDouble() ?: defaultFaceAuthThreshold
    /**
     * For example, 30 stays 30, while null or 0 gives 20.
     */
    internal fun effectiveFaceAuthValidSeconds(): Int =
        faceAuthValidSeconds?.takeIf { it > 0 } ?: defaultFaceAuthValidSeconds

    /**
     * Moves from IDLE to PREPARING in prepareEngine, to PREPARED in onPrepared, to RUNNING in
     * onSdkRunning and to STOPPED on stop; registration paths set it back to IDLE.
     */
    private var sdkState: SdkState = SdkState.IDLE

    /**
     * Non-null while a preview is attached. startCameraPreview then adds no second one, and the
     * registration handlers take it as the sign to restart authentication.
     */
    private var disposablePreview: DZCameraPreview.DisposablePreview? = null
    /**
     * Server photos waiting for the engine. registerPendingFacePicturesFromServer consumes them,
     * and while the list is non-empty isPhotoConfirmed reports true.
     */
    private var pendingFacePhotosB: List<Bitmap> = emptyList()
    private var activityRef: WeakReference<Activity>? = null
    /**
     * The decoded preference photo, which is registered before the queued photos.
     */
    private var pendingFacePictureA: Bitmap? = null

    /**
     * Saves NONE when no photo was registered, else REGISTERED_WITH_PHOTO only when preferences
     * hold photo A, otherwise REGISTERED_NO_PHOTO, then resumes engine preparation.
     */
    private val faceRegistrationCallback = object : DZEnginePreflightChecklist.DirectFaceRegistrationCallback {
        override fun onAllPhotosProcessed(
            succeededPhotos: List<Bitmap>,
            failedPhotos: Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult>
        ) {
            // Reset so that enginePreparationPostProcess below prepares the engine again.
            sdkState = SdkState.IDLE
            isRunning = false
            if (context != null) {
                val prefs: SharedPreferences = context!!.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                val base64Check = prefs.getString("emtg_key_face_pic_base64", "")
                val status = if (succeededPhotos.isEmpty()) {
                    FaceRegistrationStatusType.NONE
                } else if (!base64Check.isNullOrEmpty()) {
                    FaceRegistrationStatusType.REGISTERED_WITH_PHOTO
                } else {
                    FaceRegistrationStatusType.REGISTERED_NO_PHOTO
                }
                status.toString()
                saveFaceRegistrationStatus(status)
            }
            // Called even without a context; it then returns at once.
            enginePreparationPostProcess()
        }

        override fun onPhotoProcessingFailed(reason: String, error: Throwable?) {
            sdkState = SdkState.IDLE
            // Only ERROR reaches the listener, and preparation is not resumed on this path.
            notifyAuthError("Face registration failed: $reason", error)
        }
    }

    /**
     * Must be called before the other methods; it does no SDK work.
     */
    override fun initialize(context: Context, onStateChange: (AuthState) -> Unit) {
        this.context = context
        this.onStateChange = onStateChange
    }

    /**
     * Blocks the caller on the database. It is true only for an existing row whose status is
     * neither NONE nor NG, and any exception yields false.
     */
    override fun isFaceRegistered(): Boolean {
        return try {
            val faceRow = runBlocking {
                AppDatabase.getInstance().faceRegistrationStatusDao().getStatus()
            }
            val isRegistered = faceRow != null &&
                faceRow.statusType != FaceRegistrationStatusType.NONE &&
                faceRow.statusType != FaceRegistrationStatusType.NG
            faceRow?.statusType.toString()
            isRegistered
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Needs status REGISTERED_WITH_PHOTO, plus either a face already in the engine or server
     * photos still queued; any exception yields false.
     */
    override fun isPhotoConfirmed(): Boolean {
        return try {
            val faceRow = runBlocking {
                AppDatabase.getInstance().faceRegistrationStatusDao().getStatus()
            }
            val statusType = faceRow?.statusType
            if (statusType != FaceRegistrationStatusType.REGISTERED_WITH_PHOTO) {
                statusType.toString()
                false
            } else {
                val instance = SingleUserAuthDZSDK.getInstance()
                val isRegistered = instance.checkFaceRegistered() || pendingFacePhotosB.isNotEmpty()
                instance.checkFaceRegistered()
                pendingFacePhotosB.size
                statusType.toString()
                isRegistered
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Needs a context and a stored preference photo. It decodes that photo and each server string;
     * Base64.decode throws on malformed input and BitmapFactory returns null for unreadable data,
     * so those entries are dropped. When at least one decodes, the status is saved as registered
     * and the bitmaps are queued for the engine to register during the next preparation.
     */
    override fun registerFacePhotosFromServer(facePictures: List<String>) {
        facePictures.size
        val ctx = context ?: return

        val prefs = ctx.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val facePicA: String? = prefs.getString("emtg_key_face_pic_base64", "")
        if (facePicA.isNullOrEmpty()) {
            return
        }

        val bitmapA: Bitmap? = try {
            val decodedBytes = android.util.Base64.decode(facePicA, android.util.Base64.DEFAULT)
            android.graphics.BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            e.message
            null
        }
        // Without the preference photo nothing is queued, since pending registration starts with
        // that photo.
        if (bitmapA == null) return

        val bitmapsB = mutableListOf<Bitmap>()
        for (b64 in facePictures) {
            val bitmap: Bitmap? = try {
                val bytes = android.util.Base64.decode(b64, android.util.Base64.DEFAULT)
                android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                e.message
                null
            }
            if (bitmap != null) {
                bitmapsB.add(bitmap)
            }
        }

        if (bitmapsB.isEmpty()) {
            return
        }

        // This returns null only when the context is missing.
        val status = preSaveFaceRegistrationStatus()
        if (status == null) return

        // Replaces any set queued earlier.
        pendingFacePictureA = bitmapA
        pendingFacePhotosB = bitmapsB
        bitmapsB.size
    }

    /**
     * The activity is held weakly and updated even when the method returns early because a preview
     * already exists or the view is not a PreviewView.
     */
    override fun startCameraPreview(previewView: View, activity: Activity) {
        activityRef = WeakReference(activity)
        if (disposablePreview != null) return
        val pv = previewView as? PreviewView ?: return
        disposablePreview = DZCameraPreview.getInstance().addPreviewView(pv, activity)
    }

    /**
     * Safe to call repeatedly; the second call finds null.
     */
    override fun stopCameraPreview() {
        disposablePreview?.disposePreview()
        disposablePreview = null
    }

    override fun startAuthentication(tourId: Int, concertId: Int, orderNo: String?) {
        if (context == null) return

        if (tourId != 0) {
            currentTourId = tourId
        }
        if (concertId != 0) {
            currentConcertId = concertId
        }
        if (!orderNo.isNullOrBlank()) {
            currentOrderNo = orderNo
        }

        // The ids are still updated, but a prepare already in flight is not started again.
        if (sdkState == SdkState.PREPARING) {
            sdkState.toString()
            return
        }

        // The config is reloaded on each start because the order number may have changed.
        applyFaceAuthConfigFromDb()
        enginePreparationPostProcess()
    }

    /**
     * A running engine only gets its callbacks rebound. Otherwise it tries to register the stored
     * preference photo, posts WAIT_START, and queues prepareEngine for when the SDK reports ready.
     */
    private fun enginePreparationPostProcess() {
        sdkState.toString()
        if (context == null) return
        if (sdkState == SdkState.RUNNING) {
            val dzsdk = SingleUserAuthDZSDK.getInstance()
            setupAuthCallbacksAndStart(dzsdk)
            return
        }
        // A queued preference photo is registered by registerPendingFacePicturesFromServer after
        // prepare, so it is not registered a second time here.
        if (pendingFacePictureA == null) {
            registerServerFacePictureIfNeeded()
        }
        uiHandler.post {
            onStateChange?.invoke(AuthState.WAIT_START)
        }
        val dzsdk = SingleUserAuthDZSDK.getInstance()
        SingleUserAuthDZSDK.onReady {
            prepareEngine(dzsdk)
        }
    }

    private fun prepareEngine(dzsdk: SingleUserAuthDZSDK) {
        val threshold = effectiveFaceAuthThreshold()
        sdkState.toString()
        setInternalNeoseqEngineParametersAllowed()
        // The second configuration value is the threshold plus 0.06; for example, the default 0.48
        // gives 0.54.
        val validSeconds = threshold + 0.06

        effectiveFaceAuthValidSeconds()

        // An engine that is already prepared skips prepare and goes straight to the queued photos
        // and then start.
        if (sdkState == SdkState.PREPARED) {
            registerPendingFacePicturesFromServer(dzsdk) { setupAuthCallbacksAndStart(dzsdk) }
            return
        }

        sdkState.toString()
        // Set before the async prepare, so a concurrent startAuthentication returns at its
        // PREPARING check.
        sdkState = SdkState.PREPARING
        // The listener is registered before prepare is called, so it is in place when preparation
        // finishes.
        dzsdk.onPrepared {
            sdkState.toString()
            // The handler was destroyed while preparing, so it returns to IDLE and does not start.
            if (context == null) {
                sdkState = SdkState.IDLE
                return@onPrepared
            }
            sdkState = SdkState.PREPARED
            registerPendingFacePicturesFromServer(dzsdk) { setupAuthCallbacksAndStart(dzsdk) }
        }
        dzsdk.prepare(null, ThresholdConfiguration(threshold, validSeconds))
    }

    // Lets the engine accept the custom threshold parameters passed to prepare().
    private fun setInternalNeoseqEngineParametersAllowed() {
        try {
            // Sets a field of AuthEngineImpl through reflection with a null receiver, which only
            // succeeds for a static field; any failure is ignored and prepare proceeds anyway.
            val engineInternalConf = AuthEngineImpl::class.java.getDeclaredField("registrationFlag")
            engineInternalConf.isAccessible = true
            engineInternalConf.set(null, true)
        } catch (_: Exception) {
        }
    }

    /**
     * Installs the result and error listeners on every call. A running engine only gets STARTED
     * re-posted; otherwise the engine starts only if checkEverything passes.
     */
    internal fun setupAuthCallbacksAndStart(dzsdk: SingleUserAuthDZSDK) {

        dzsdk.checkFaceRegistered()

        dzsdk.setOnReceiveAuthenticationResult { matched, result ->
            var faceAuthResult: FaceAuthResult? = null
            if (result != null) {
                // The SDK result summary is parsed as JSON. If parsing throws, faceAuthResult
                // stays null and the branch below relies on matched alone.
                val jsonString = result.resultRationaleSummary_ja().toString()
                try {
                    faceAuthResult = FaceAuthResultParser().parseFaceAuthResult(jsonString)

                    faceAuthResult.result
                    faceAuthResult.reason
                    faceAuthResult.score
                    faceAuthResult.registeredFaceCount
                    faceAuthResult.faceCount

                    val faceAuthLogFileItem = FaceAuthLogFileItem(faceAuthResult.faceCount,
                        faceAuthResult.result, faceAuthResult.reason, faceAuthResult.score,
                        faceAuthResult.registeredFaceCount)

                    // A log entry is written only once both the tour id and the concert id are
                    // known.
                    if (currentTourId != 0 && currentConcertId != 0) {
                        val jsonBody = JsonConverter.toJson(faceAuthLogFileItem)
                        faceAuthLogRepository.insertFaceAuthLog(currentTourId, currentConcertId, listOf(faceAuthLogFileItem))
                    }

                } catch (_: Exception) {
                }

            }

            if (matched) {
                // A match carrying this fixed reason text returns here, so it neither posts
                // SUCCESS nor touches the lock.
                if (faceAuthResult != null && faceAuthResult.reason == "認証成功状態を維持中") {
                    return@setOnReceiveAuthenticationResult
                }
                // The first match while unlocked posts SUCCESS and locks. One second later the
                // countdown starts; it ticks at once and then every second. With the default 20
                // the count reaches 20 after 19 more seconds, so the lock clears about 20 s after
                // the success.
                if (!isFaceAuthLock) {
                    uiHandler.post {
                        onStateChange?.invoke(AuthState.SUCCESS)
                    }

                    isFaceAuthLock = true
                    faceAuthLockTimerCount = 0

                    val unlockTimer = Timer()
                    faceAuthLockTimer = unlockTimer
                    unlockTimer.schedule(object : TimerTask() {
                        override fun run() {
                            startFaceAuthTimer()
                            // Cancels this one-shot timer's thread after handing over to the
                            // countdown timer.
                            unlockTimer.cancel()
                        }
                    }, 1000L)
                }
            } else {
                // Misses are ignored while locked. The first miss records its time, and any later
                // miss at least 5000 ms after it pauses and posts FAILED. For example, misses at 0
                // s and 3 s do nothing, and one at 5.2 s fails. Only pause and stop clear
                // failTime; a match does not.
                if (!isFaceAuthLock) {
                    if (failTime != null) {
                        if (Date().time - failTime!! >= 5000L) {
                            Date().time
                            // Pausing detaches the listeners but leaves the SDK running and
                            // isRunning set.
                            pauseAuthentication()
                            uiHandler.post { notifyFailedState(this) }
                        }
                    } else {
                        failTime = Date().time
                    }
                }
            }
        }

        dzsdk.setOnReceiveError { exception: Throwable? ->
            onSdkReceiveError(exception)
        }

        // The engine is already running, so it is not started twice and the listener hears STARTED
        // again.
        if (sdkState == SdkState.RUNNING) {
            uiHandler.post {
                onStateChange?.invoke(AuthState.STARTED)
            }
            return
        }

        // If checkEverything fails, the listener gets ERROR and the engine is not started.
        if (dzsdk.checkEverything()) {
            dzsdk.start(
                { onSdkRunning(dzsdk) },
                { ex -> onSdkStartFailed(ex) },
            )
        } else {
            notifyAuthError("DZSDK checkEverything failed. Cannot start authentication.")
        }
    }

    /**
     * With nothing queued, onDone runs at once. Otherwise both queues are cleared before any work,
     * so a repeated call cannot register the same photos twice.
     */
    private fun registerPendingFacePicturesFromServer(dzsdk: SingleUserAuthDZSDK, onDone: (() -> Unit)? = null) {
        val photosB = pendingFacePhotosB
        if (photosB.isEmpty()) {
            onDone?.invoke()
            return
        }
        val photoA = pendingFacePictureA
        pendingFacePictureA = null
        pendingFacePhotosB = emptyList()
        if (photoA == null) return

        // Wipes engine data so that the preference photo and the server photos become the whole
        // registration.
        dzsdk.eraseAllDataAndReset()

        // Registers the preference photo first; the server photos follow whether it succeeded or
        // failed.
        dzsdk.registerFaceDirectly(object : DZEnginePreflightChecklist.DirectFaceRegistrationCallback {
            override fun onAllPhotosProcessed(
                succeededPhotos: List<Bitmap>,
                failedPhotos: Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult>
            ) {
                succeededPhotos.size
                failedPhotos.size
                registerFacePicturesBDirectly(dzsdk, photosB, onDone)
            }

            override fun onPhotoProcessingFailed(reason: String, error: Throwable?) {
                registerFacePicturesBDirectly(dzsdk, photosB, onDone)
            }
        }, photoA)
    }

    /**
     * The listener receives only the ERROR state, with no message or cause.
     */
    private fun notifyAuthError(message: String?, throwable: Throwable? = null) {
        uiHandler.post {
            onStateChange?.invoke(AuthState.ERROR)
        }
    }

    /**
     * Stops the engine and resets all match tracking. STOPPED means the next
     * enginePreparationPostProcess goes through onReady and prepare again instead of rebinding.
     */
    private fun stopAuthenticationSdk() {
        sdkState.toString()
        val dzsdk = SingleUserAuthDZSDK.getInstance()
        if (isRunning) {
            dzsdk.stop(NOOP_CONSUMER)
        }
        isRunning = false
        sdkState = SdkState.STOPPED
        dzsdk.unsetOnReceiveAuthenticationResult()
        dzsdk.unsetOnReceiveError()
        failTime = null
        fraudCount = 0
        faceAuthLockTimerCount = 0
        isFaceAuthLock = false
        faceAuthLockTimer?.cancel()
    }

    /**
     * Unlike stopAuthenticationSdk, this leaves the engine and sdkState as they are, so a later
     * start finds RUNNING and only rebinds the listeners.
     */
    private fun pauseAuthentication() {
        sdkState.toString()
        val dzsdk = SingleUserAuthDZSDK.getInstance()
        dzsdk.unsetOnReceiveAuthenticationResult()
        dzsdk.unsetOnReceiveError()
        failTime = null
        fraudCount = 0
        faceAuthLockTimerCount = 0
        isFaceAuthLock = false
        faceAuthLockTimer?.cancel()
    }

    /**
     * Erases the engine data, resets the state, saves status NONE and resets the collected-photo
     * count in the background.
     */
    override fun resetAnchorzData() {
        val dzsdk = SingleUserAuthDZSDK.getInstance()
        dzsdk.eraseAllDataAndReset()
        sdkState = SdkState.IDLE
        isRunning = false
        saveFaceRegistrationStatus(FaceRegistrationStatusType.NONE)
        handlerScope.launch { facePhotoCollectedCountUseCase.resetCount() }
    }

    override fun onFaceNgDetected() {
        saveFaceRegistrationStatus(FaceRegistrationStatusType.NG)
    }

    /**
     * A failure whose message contains "Please try again" is retried after one second through
     * resumeEnginePreparation; any other failure is reported as ERROR.
     */
    private fun onSdkStartFailed(ex: Throwable?) {
        ex?.message
        if (ex != null && ex.message?.contains("Please try again") == true) {
            uiHandler.postDelayed({ resumeEnginePreparation() }, 1000L)
            return
        }
        notifyAuthError("DZSDK start failed.", ex)
    }

    /**
     * If the handler was destroyed while the engine was starting, it stops the engine at once
     * instead of reporting STARTED.
     */
    private fun onSdkRunning(dzsdk: SingleUserAuthDZSDK) {
        if (context == null) {
            dzsdk.stop(NOOP_CONSUMER)
            sdkState = SdkState.STOPPED
            return
        }
        sdkState = SdkState.RUNNING
        isRunning = true
        uiHandler.post {
            onStateChange?.invoke(AuthState.STARTED)
        }
    }

    private fun onSdkReceiveError(exception: Throwable?) {
        // The same transient message is dropped here with no retry and no report.
        if (exception != null && exception.message?.contains("Please try again") == true) {
            return
        }

        notifyAuthError("onReceiveError: ${exception?.message}", exception)
    }

    override fun onPause() {
        sdkState.toString()
        // Either flag is enough, so a half-updated state still leads to a full stop.
        if (sdkState == SdkState.RUNNING || isRunning) {
            stopAuthenticationSdk()
        }
    }

    /**
     * Zero or blank values keep the stored ids, so this resumes with the last tour, concert and
     * order.
     */
    override fun onResume() {
        startAuthentication(currentTourId, currentConcertId, currentOrderNo)
    }

    private fun resumeEnginePreparation() {
        // Skipped after destroy or while the engine is running, so a delayed retry cannot restart
        // a running engine.
        if (context != null && sdkState != SdkState.RUNNING) {
            enginePreparationPostProcess()
        }
    }

    /**
     * Any exception from reaching the SDK is swallowed, and the listener is not told.
     */
    override fun startFaceRegistration(activity: Activity) {
        activityRef = WeakReference(activity)

        try {
            val dzsdk = SingleUserAuthDZSDK.getInstance()
            SingleUserAuthDZSDK.onReady { prepareForRegistration(dzsdk) }
        } catch (_: Exception) {
        }
    }

    /**
     * Prepare gets no threshold configuration here, unlike the authentication path.
     */
    private fun prepareForRegistration(dzsdk: SingleUserAuthDZSDK) {
        setInternalNeoseqEngineParametersAllowed()
        dzsdk.onPrepared { registerServerAndPendingPictures(dzsdk) }
        dzsdk.prepare(null, null)
    }

    /**
     * The preference photo is registered in a coroutine, while the queued photos go through the
     * prepared engine before the registration UI opens.
     */
    private fun registerServerAndPendingPictures(dzsdk: SingleUserAuthDZSDK) {
        registerServerFacePictureIfNeeded()
        registerPendingFacePicturesFromServer(dzsdk) {
            launchFaceRegistrationUI(dzsdk)
        }
    }

    /**
     * The first callback handles collected photos, the second handles photos after giving up, the
     * third only resets the state and the fourth reports an error; the final argument is passed
     * through unchanged.
     */
    internal fun launchFaceRegistrationUI(dzsdk: SingleUserAuthDZSDK) {
        dzsdk.startFaceRegistration(
            { photos -> onRegistrationSucceeded(this, photos) },
            { photos -> handleValues(this, photos) },
            { resetSdkStateToIdle(this) },
            { error ->
                error?.message
                sdkState = SdkState.IDLE
                isRunning = false
                notifyAuthError("Face registration failed: ${error?.message}", error)
            },
            1
        )
    }

    /**
     * Does nothing for an empty array. Each entry keeps only the text after its first comma, so
     * "data:image/jpeg;base64,AAAA" becomes "AAAA" and entries without a comma pass unchanged.
     */
    private fun uploadFacePhotosIfPresent(photos: Array<String>, authResult: Boolean) {
        if (photos.isEmpty()) return

        // Strip a data-URI prefix ("...,") so only the base64 payload is kept.
        val base64List = ArrayList<String>(photos.size)
        for (photo in photos) {
            val commaIndex = photo.indexOf(",")
            base64List.add(if (commaIndex != -1) photo.substring(commaIndex + 1) else photo)
        }
        base64List.forEachIndexed { _, base64 ->
            base64.take(30)
        }
        // The upload runs in handlerScope; authResult tells the use case whether the photos came
        // from a successful registration.
        handlerScope.launch {
            faceAuthPictureUseCase.uploadFacePictures(base64List, authResult)
        }
    }

    /**
     * Skips the registration when the use case reports the preference photo as already registered.
     * Decode failures and a null bitmap end the coroutine without reporting.
     */
    private fun registerServerFacePictureIfNeeded() {
        val ctx = context ?: return

        val prefs = ctx.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val faceBase64 = prefs.getString("emtg_key_face_pic_base64", "")
        if (!faceBase64.isNullOrEmpty()) {

            handlerScope.launch {
                if (facePhotoCollectedCountUseCase.isPhotoARegistered()) {
                    return@launch
                }
                try {
                    val decodedBytes = android.util.Base64.decode(faceBase64, android.util.Base64.DEFAULT)
                    val bitmap = android.graphics.BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size) ?: return@launch
                    SingleUserAuthDZSDK.getInstance().registerFaceDirectly(FacePictureRegisterCallback(this@FaceAuthHandlerImpl), bitmap)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Blocks the caller; exceptions are swallowed, so the previous status may remain.
     */
    private fun saveFaceRegistrationStatus(statusType: FaceRegistrationStatusType) {
        try {
            runBlocking {
                AppDatabase.getInstance().faceRegistrationStatusDao().saveStatusType(statusType)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Returns null only without a context and Unit otherwise, which lets callers use the result as
     * a guard.
     */
    private fun preSaveFaceRegistrationStatus(): Unit? {
        val ctx = context ?: return null
        val prefs = ctx.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val base64Check = prefs.getString("emtg_key_face_pic_base64", "")
        val status = if (!base64Check.isNullOrEmpty()) {
            FaceRegistrationStatusType.REGISTERED_WITH_PHOTO
        } else {
            FaceRegistrationStatusType.REGISTERED_NO_PHOTO
        }
        saveFaceRegistrationStatus(status)
        status.toString()
        return Unit
    }

    /**
     * Registers all the bitmaps in one call. On any success it recomputes the status and adds the
     * success count, and onDone runs on every path, including a missing context and a failure.
     */
    private fun registerFacePicturesBDirectly(dzsdk: SingleUserAuthDZSDK, bitmapsB: List<Bitmap>, onDone: (() -> Unit)? = null) {
        bitmapsB.size
        dzsdk.registerFaceDirectly(object : DZEnginePreflightChecklist.DirectFaceRegistrationCallback {
            override fun onAllPhotosProcessed(
                succeededPhotos: List<Bitmap>,
                failedPhotos: Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult>
            ) {
                succeededPhotos.size
                failedPhotos.size
                failedPhotos.forEach { (_: Bitmap, result: DZEnginePreflightChecklist.DirectFaceRegistrationResult) ->
                    result.toString()
                }
                if (succeededPhotos.isNotEmpty()) {
                    val ctx = context ?: run { onDone?.invoke(); return }
                    val prefs = ctx.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                    val base64Check = prefs.getString("emtg_key_face_pic_base64", "")
                    val status: FaceRegistrationStatusType = if (!base64Check.isNullOrEmpty()) {
                        FaceRegistrationStatusType.REGISTERED_WITH_PHOTO
                    } else {
                        FaceRegistrationStatusType.REGISTERED_NO_PHOTO
                    }
                    saveFaceRegistrationStatus(status)
                    status.toString()
                    handlerScope.launch { facePhotoCollectedCountUseCase.addCount(succeededPhotos.size) }
                }
                onDone?.invoke()
            }

            override fun onPhotoProcessingFailed(reason: String, error: Throwable?) {
                onDone?.invoke()
            }
        }, *bitmapsB.toTypedArray())
    }

    /**
     * Erases existing engine data first, so the given bitmap becomes the only registered face.
     */
    override fun registerFacePicture(img: Bitmap) {
        val dzsdk = SingleUserAuthDZSDK.getInstance()
        dzsdk.eraseAllDataAndReset()
        dzsdk.registerFaceDirectly(faceRegistrationCallback, img)
    }

    /**
     * Saves a registered status from the preference photo and restarts authentication only while a
     * preview is attached.
     */
    private fun handleFaceRegistrationSuccess() {
        sdkState = SdkState.IDLE
        isRunning = false
        if (context != null) {
            val prefs: SharedPreferences = context!!.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            val base64Check = prefs.getString("emtg_key_face_pic_base64", "")
            val status = if (!base64Check.isNullOrEmpty()) {
                FaceRegistrationStatusType.REGISTERED_WITH_PHOTO
            } else {
                FaceRegistrationStatusType.REGISTERED_NO_PHOTO
            }
            saveFaceRegistrationStatus(status)
        }
        if (disposablePreview != null) {
            enginePreparationPostProcess()
        }
    }

    private fun handleFaceRegistrationFailure() {
        isRunning = false
        // Even after giving up, the status is saved as registered without a photo.
        saveFaceRegistrationStatus(FaceRegistrationStatusType.REGISTERED_NO_PHOTO)
        if (disposablePreview != null) {
            enginePreparationPostProcess()
        }
    }

    /**
     * Handles the background registration of the preference photo. On success it drops the queued
     * server photos, saves the status and adds to the count; failures are ignored.
     */
    private class FacePictureRegisterCallback(private val handlerImpl: FaceAuthHandlerImpl) : DZEnginePreflightChecklist.DirectFaceRegistrationCallback {

        override fun onAllPhotosProcessed(
            succeededPhotos: List<Bitmap>,
            failedPhotos: Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult>
        ) {
            succeededPhotos.size
            failedPhotos.size
            if (succeededPhotos.isNotEmpty()) {
                handlerImpl.pendingFacePhotosB = emptyList()
                handlerImpl.preSaveFaceRegistrationStatus()
                handlerImpl.handlerScope.launch { handlerImpl.facePhotoCollectedCountUseCase.addCount(succeededPhotos.size) }
            }
        }

        override fun onPhotoProcessingFailed(
            reason: String,
            error: Throwable?
        ) {
        }
    }

    // Counts the lock period up each second and releases the lock once it has elapsed.
    internal fun startFaceAuthTimer() {
        val timerTask = object : TimerTask() {
            override fun run() {
                faceAuthLockTimerCount++
                if (faceAuthLockTimerCount >= effectiveFaceAuthValidSeconds()) {
                    isFaceAuthLock = false
                    faceAuthLockTimerCount = 0
                    faceAuthLockTimer?.cancel()
                }
            }
        }
        val timer = Timer()
        faceAuthLockTimer = timer
        // Zero delay makes the first tick, and the first increment, happen immediately.
        timer.schedule(timerTask, 0, 1000)
    }

    override fun destroy() {
        sdkState.toString()
        // A new scope replaces the cancelled one, so the same instance can be initialized and used
        // again.
        handlerScope.cancel()
        handlerScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        stopAuthenticationSdk()
        stopCameraPreview()
        onStateChange = null
        context = null
        activityRef = null
        sdkState = SdkState.IDLE
        pendingFacePhotosB = emptyList()
        pendingFacePictureA = null
    }
    /**
     * Time in milliseconds of the first miss in the current failure window; null after a pause or
     * a stop.
     */
    private var failTime: Long? = null

    /**
     * Reset together with the failure tracking on pause and stop.
     */
    private var fraudCount = 0

    /**
     * Seconds counted during the current lock; the countdown timer and the success handler set it
     * back to 0.
     */
    internal var faceAuthLockTimerCount = 0

    /**
     * While true, both matches and misses are ignored by the result listener.
     */
    internal var isFaceAuthLock = false

    /**
     * The timer currently driving the lock; pause, stop and the countdown's own completion cancel
     * it.
     */
    internal var faceAuthLockTimer: Timer? = null
}
