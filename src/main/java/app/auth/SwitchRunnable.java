/*
 * Packs many small deferred actions into one Runnable: kind picks the action, and first and second
 * carry its two arguments, cast to whatever that kind expects. Most kinds make a single call, such
 * as closing image readers, completing futures, wiring LiveData or dispatching events. Kind 2
 * applies a queued player state update, and the default kind fetches a messaging token
 * synchronously. A kind that does not match the stored objects fails with ClassCastException when
 * run.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.Surface;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import android.view.View;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import completion.CompletionSignal;
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl;
import jp.soltara.tixpluslib.ticket.QRShareFragment;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;
import player.PlaybackState;
import player.PlayerController;
import player.PlayerInternal;
import player.PlaylistTimeline;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AuthEngineImpl.UsageHolder holder = (AuthEngineImpl.UsageHolder) this.first;
                Runnable action = (Runnable) this.second;
                if (action != null) {
                    if (holder == null) {
                        throw null;
                    }

                    action.run();
                }

                // The paused-or-stopped notification goes out after the optional action has run.
                holder.callback.authenticationPausedOrStopped();
                return;
            // The signal is completed before the follow-up runs, so the follow-up starts only
            // after complete returns.
            case 1:
                ((CompletionSignal) this.first).complete();
                ((Runnable) this.second).run();
                return;
            case 2:
                {
                    boolean positionChanged = true;
                    PlayerController player = (PlayerController) this.first;
                    PlayerInternal.StateUpdate update = (PlayerInternal.StateUpdate) this.second;
                    // Each update acknowledges some queued operations, and the state is applied
                    // only once the count reaches zero; for example, 3 pending minus 2 acks leaves
                    // 1, so this update is recorded but not applied.
                    int pending = player.pendingOperations -= update.operationAcks;
                    // Discontinuity and change reasons are saved on the player even while
                    // operations are pending, so the update that finally brings the count to zero
                    // reports them.
                    if (update.hasDiscontinuity) {
                        player.pendingDiscontinuityReason = update.discontinuityReason;
                        player.hasPendingDiscontinuity = true;
                    }
                    if (update.hasChangeReason) {
                        player.pendingChangeReason = update.changeReason;
                    }
                    if (pending == 0) {
                        Timeline timeline = update.playbackState.timeline;
                        // Going from a non-empty to an empty timeline drops any masked position by
                        // resetting the index to -1 and the position to 0.
                        if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                            player.maskingIndex = -1;
                            player.maskingPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                            // The playlist must have one child timeline per source holder,
                            // otherwise checkState throws IllegalStateException; each holder then
                            // takes the timeline at its index.
                            Assertions.checkState(list.size() == player.holders.size());
                            for (int i = 0; i < list.size(); i++) {
                                ((PlayerController.SourceHolder) player.holders.get(i)).timeline = (Timeline) list.get(i);
                            }
                        }
                        long position;
                        if (player.hasPendingDiscontinuity) {
                            // A discontinuity that lands on the same period at the player's
                            // current position counts as no position change.
                            if (update.playbackState.periodId.equals(player.playbackState.periodId)
                                    && update.playbackState.requestedPositionUs == player.playbackState.positionUs) {
                                positionChanged = false;
                            }
                            if (positionChanged) {
                                if (!timeline.isEmpty() && !update.playbackState.periodId.isAd()) {
                                    PlaybackState state = update.playbackState;
                                    MediaPeriodId periodId = state.periodId;
                                    long requested = state.requestedPositionUs;
                                    Object periodUid = periodId.periodUid;
                                    Timeline.Period period = player.period;
                                    timeline.getPeriodByUid(periodUid, period);
                                    // Converts the period-relative request into a window position:
                                    // a request of 2,000,000 us in a period starting 500,000 us
                                    // into its window gives 2,500,000 us.
                                    position = requested + period.positionInWindowUs;
                                } else {
                                    // Ads and empty timelines keep the requested position as it
                                    // stands.
                                    position = update.playbackState.requestedPositionUs;
                                }
                            } else {
                                // unset position
                                position = -9223372036854775807L;
                            }
                        } else {
                            // Without a pending discontinuity there is no position to report, so
                            // Long.MIN_VALUE + 1 goes out with positionChanged false.
                            position = -9223372036854775807L;
                            positionChanged = false;
                        }
                        // Cleared before updateState so the next update starts without a stale
                        // discontinuity.
                        player.hasPendingDiscontinuity = false;
                        player.updateState(update.playbackState, 1, player.pendingChangeReason, false, positionChanged,
                                player.pendingDiscontinuityReason, position, -1);
                    }
                    return;
                }
            case 3:
                // Kinds 3 to 8 work on both arguments; the casts must match what the creator
                // stored for that kind.
                ((SafeCloseImageReaderProxy) this.first).safeClose();
                ((SafeCloseImageReaderProxy) this.second).safeClose();
                return;
            // Hands the Surface to whoever waits on the completer's future.
            case 4:
                ((CallbackToFutureAdapter.Completer) this.first).set((Surface) this.second);
                return;
            // Reports the saved-file results to the request's on-disk callback.
            case 5:
                ((TakePictureRequest) this.first).getOnDiskCallback().onImageSaved((ImageCapture.OutputFileResults) this.second);
                return;
            case 6:
                {
                    MediatorLiveData liveData = (MediatorLiveData) this.first;
                    // Each value the source LiveData emits is copied into the mediator through
                    // setValue, which LiveData requires on the main thread.
                    liveData.addSource((LiveData) this.second, liveData::setValue);
                    return;
                }
            // Runnable::run as the executor makes the audio callbacks run directly on whatever
            // thread triggers them, with no handoff.
            case 7:
                ((AudioSource) this.first).setAudioSourceCallback(Runnable::run, (AudioSource.AudioSourceCallback) this.second);
                return;
            case 8:
                {
                    // Dark content needs the light status bar flag; any other style clears it.
                    View decor = ((Activity) this.first).getWindow().getDecorView();
                    int flags = decor.getSystemUiVisibility();
                    if ("dark-content".equals(this.second)) {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decor.setSystemUiVisibility(flags);
                    return;
                }
            // The entry's key is the handler; the entry's value is not used here.
            case 9:
                ((EventHandler) ((Map.Entry) this.first).getKey()).handle((Event) this.second);
                return;
            case 10:
                {
                    Runnable task = (Runnable) this.second;
                    Runnable onTaskFinished = (Runnable) this.first;
                    // The finally block runs onTaskFinished even when task throws, and that
                    // exception still propagates to the caller of run.
                    try {
                        task.run();
                    } finally {
                        onTaskFinished.run();
                    }
                    return;
                }
            case 11:
                // Kinds 11 to 13 delegate to static helpers, passing the two stored objects in the
                // order each helper takes them.
                FaceAuthHandlerImpl.onSdkReady((FaceAuthHandlerImpl) this.first, (SingleUserAuthDZSDK) this.second);
                return;
            case 12:
                QRShareFragment.onSetupViewResult((QRShareFragment) this.first, (Bundle) this.second);
                return;
            case 13:
                SmartTicketFragment.onViewModelChanged((SmartTicketViewModel) this.first, (SmartTicketFragment) this.second);
                return;
            default:
                {
                    TaskCompletionSource source = (TaskCompletionSource) this.second;
                    FirebaseMessaging messaging = (FirebaseMessaging) this.first;
                    try {
                        // Tasks.await blocks until the token task finishes and throws
                        // IllegalStateException on the main thread, so this kind must run on a
                        // background thread; any exception it throws, including that one, is
                        // stored in the source.
                        source.setResult(Tasks.await(messaging.getToken()));
                    } catch (Exception e) {
                        source.setException(e);
                    }
                    return;
                }
        }
    }
}
