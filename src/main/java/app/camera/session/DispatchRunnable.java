/*
 * Runs one of several unrelated deferred actions, chosen by opcode, on a target with up to two
 * operands. This lets one Runnable type be posted to executors for camera, media and push
 * callbacks. Each case casts the target and operands to the types its opcode expects, so a
 * mismatched pairing throws ClassCastException when run, not when built. Any opcode not handled by
 * a numbered case falls to the default branch.
 */
package app.camera.session;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Pair;
import android.view.Surface;

import androidx.lifecycle.LiveData;

import app.camera.core.CameraOperations;
import app.camera.core.ZoomValue;
import app.camera.zoom.ZoomSnapshot;
import app.camera.zoom.ZoomSnapshots;
import app.completion.CompletableAdapter;
import app.media.audio.AudioEventListener;
import app.media.drm.DrmEventListener;
import app.media.playlist.MediaPlaylist;
import app.media.source.LoadData;
import app.media.source.MediaSourceInfo;
import app.media.source.SourceEventListener;
import app.media.video.VideoEventListener;
import app.util.DeviceInfo;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.d;
import com.hihonor.push.sdk.e;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object operand1;
    public final Object operand2;

    public DispatchRunnable(Object target, int opcode, Object operand1, Object operand2) {
        this.opcode = opcode;
        this.target = target;
        this.operand1 = operand1;
        this.operand2 = operand2;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0: {
                CameraController session = (CameraController) target;
                Executor executor = (Executor) operand1;
                androidx.camera.core.impl.OooOOOO_2 callback = (androidx.camera.core.impl.OooOOOO_2) operand2;
                // The callback goes into the list and its executor into the map keyed by that
                // callback. Both are added in one step so that each registered callback has an
                // executor to run on.
                CameraController.CallbackSet callbackSet = session.captureCallbacks;
                callbackSet.callbacks.add(callback);
                callbackSet.executors.put(callback, executor);

                return;
            }
            case 1: {
                ZoomController controller = (ZoomController) target;
                CompletableAdapter.Completer deferrableSurface = (CompletableAdapter.Completer) operand1;
                ZoomValue successCompleter = (ZoomValue) operand2;

                // When the controller is inactive, the zoom ratio is reset to 1.0, a copy of that
                // state is published, and the completer fails with an inactive-camera exception.
                // When it is active, the requested value is published, the zoom implementation
                // applies the ratio and is handed the completer, and the session is then
                // refreshed.
                if (!controller.active) {
                    ZoomSnapshot immediateSuccessFuture;
                    // Setting the ratio and copying the state happen in one block, so other code
                    // that synchronizes on the same state object cannot change it between those
                    // two steps.
                    synchronized (controller.zoomState) {
                        controller.zoomState.setZoomRatio(1.0f);
                        immediateSuccessFuture = ZoomSnapshots.copyOf(controller.zoomState);
                    }
                    controller.publishState(immediateSuccessFuture);
                    deferrableSurface.fail(new CameraOperations.InactiveCameraException("Camera is not active."));
                } else {
                    controller.publishState(successCompleter);
                    controller.zoomImpl.applyZoomRatio(successCompleter.ratio(), deferrableSurface);
                    controller.control.refreshSession();
                }
                return;
            }
            case 2: {
                androidx.camera.camera2.internal.compat.OooOO0O_2.OooO0OO_2 task = (androidx.camera.camera2.internal.compat.OooOO0O_2.OooO0OO_2) target;
                CameraCaptureSession camera2Session = (CameraCaptureSession) operand1;
                Surface surface = (Surface) operand2;

                androidx.camera.camera2.internal.compat.OooO0O0_2.OooO00o(task.OooO00o, camera2Session, surface);
                return;
            }
            case 3: {
                androidx.camera.core.impl.o000OO0O_2 liveData = (androidx.camera.core.impl.o000OO0O_2) target;
                androidx.camera.core.impl.o000OO0O_2.OooO00o_2 source = (androidx.camera.core.impl.o000OO0O_2.OooO00o_2) operand1;
                androidx.camera.core.impl.o000OO0O_2.OooO00o_2 targetObserver = (androidx.camera.core.impl.o000OO0O_2.OooO00o_2) operand2;

                LiveData data = liveData.OooO00o;
                // A null source skips the first call, so only the target observer is passed on.
                if (source != null) {
                    data.OooO(source);
                }
                data.OooO0o(targetObserver);
                return;
            }
            case 4: {
                androidx.media3.exoplayer.o0000_2 player = (androidx.media3.exoplayer.o0000_2) target;
                com.google.common.collect.o00000O0_2.OooO00o_2 entry = (com.google.common.collect.o00000O0_2.OooO00o_2) operand1;
                MediaSourceInfo.PeriodId analyticsListener = (MediaSourceInfo.PeriodId) operand2;

                // The player's queue update gets the value taken from the entry together with the
                // period id.
                player.OooO0OO.updateMediaPeriodQueue(entry.OooO0oO(), analyticsListener);
                return;
            }
            case 5: {
                androidx.media3.exoplayer.o0000O_2.OooO00o_2 eventListener = (androidx.media3.exoplayer.o0000O_2.OooO00o_2) target;
                Pair<Integer, MediaSourceInfo.PeriodId> key = (Pair<Integer, MediaSourceInfo.PeriodId>) operand1;
                Exception exception = (Exception) operand2;

                // The Pair's integer and period id fill the listener's leading arguments. This is
                // the same order that cases 8 and 9 take from a dispatcher's window index and
                // period id.
                eventListener.this$0.OooO0oo.onDrmError(key.first, key.second, exception);
                return;
            }
            case 6: {
                androidx.media3.exoplayer.o0000O_2.OooO00o_2 eventListener = (androidx.media3.exoplayer.o0000O_2.OooO00o_2) target;
                Pair<Integer, MediaSourceInfo.PeriodId> key = (Pair<Integer, MediaSourceInfo.PeriodId>) operand1;
                LoadData loadEventInfo = (LoadData) operand2;

                // As in case 5, the listener is reached through the target's enclosing instance
                // rather than passed as an operand.
                eventListener.this$0.OooO0oo.onDownstreamData(key.first, key.second, loadEventInfo);
                return;
            }
            case 7: {
                VideoEventListener.Dispatcher analyticsCollector = (VideoEventListener.Dispatcher) target;
                androidx.media3.common.Oooo0_2 eventTime = (androidx.media3.common.Oooo0_2) operand1;
                androidx.media3.exoplayer.OooOO0_2 decoderCounters = (androidx.media3.exoplayer.OooOO0_2) operand2;

                int i = DeviceInfo.sdkVersion;
                // The event time and decoder counters go straight to the dispatcher's listener.
                analyticsCollector.listener.onInputFormatChanged(eventTime, decoderCounters);
                return;
            }
            case 8: {
                DrmEventListener.Dispatcher param = (DrmEventListener.Dispatcher) target;
                DrmEventListener listener = (DrmEventListener) operand1;
                Exception exception = (Exception) operand2;

                // Here the listener arrives as an operand, and the dispatcher only supplies the
                // window index and period id.
                listener.onDrmError(param.windowIndex, param.periodId, exception);
                return;
            }
            case 9: {
                SourceEventListener.Dispatcher analyticsCollector = (SourceEventListener.Dispatcher) target;
                SourceEventListener eventListener = (SourceEventListener) operand1;
                LoadData loadEventInfo = (LoadData) operand2;

                // Same shape as case 8: the dispatcher gives the window index and period id, and
                // the listener given as an operand receives the load data.
                eventListener.onDownstreamData(analyticsCollector.windowIndex, analyticsCollector.periodId, loadEventInfo);
                return;
            }
            case 10: {
                MediaPlaylist.Callback analyticsCollector = (MediaPlaylist.Callback) target;
                androidx.media3.common.o00oO0o_2 eventTime = (MediaSourceInfo.PeriodId) operand1;

                MediaSourceInfo.PeriodId eventTime2 = MediaPlaylist.PLACEHOLDER_PERIOD_ID;
                int i = eventTime.OooO0O0;
                // This path always ends in a NullPointerException.
                throw null;
            }
            case 11: {
                AudioEventListener.Dispatcher analyticsCollector = (AudioEventListener.Dispatcher) target;
                androidx.media3.common.Oooo0_2 eventTime = (androidx.media3.common.Oooo0_2) operand1;
                androidx.media3.exoplayer.OooOO0_2 decoderCounters = (androidx.media3.exoplayer.OooOO0_2) operand2;

                int i = DeviceInfo.sdkVersion;
                AudioEventListener provider = analyticsCollector.listener;
                // Mirrors case 7, but for the audio dispatcher's listener.
                provider.onInputFormatChanged(eventTime, decoderCounters);
                return;
            }
            case 12: {
                // Opcode 12 and the default branch both pass the target, an operand and the push
                // callback to a static method on the target's class. Opcode 12 passes a Runnable,
                // and any other opcode passes a Callable.
                d.OooO0o0((d) target, (Runnable) operand1, (HonorPushCallback) operand2);
                return;
            }
            default: {
                e.OooO0Oo((e) target, (Callable) operand1, (HonorPushCallback) operand2);
                return;
            }
        }
    }
}
