/*
 * Runs one deferred action, picked by a switch on a task type fixed at construction, which casts
 * the stored target to the type that branch expects. The actions include camera reopen and open
 * steps, session close notifications, image pipeline and surface teardown, activity relaunch,
 * event dispatch and countdown steps. Several branches check a flag or state first, so a second
 * run or a run after cancellation does nothing. Only case 1 calls back into the camera owner's
 * open methods, and it does so only after asserting the REOPENING state.
 */
package app.camera.session;

import app.analytics.AnalyticsDispatcher;
import app.analytics.AnalyticsEvents;
import app.capture.CaptureFailure;
import app.capture.ImageReaderPipeline;
import app.compat.ActivityCompatHelper;
import app.compat.ActivityRelauncher;
import app.compat.TokenPublishTask;
import app.compat.UnregisterCallbacksTask;
import app.concurrent.FutureAdapter;
import app.events.EventConsumer;
import app.events.EventHub;
import app.events.SubscriptionHandler;
import app.listener.Listener;
import app.listener.ListenerGroup;
import app.listener.ListenerOwner;
import app.listener.ReleaseCallback;
import app.sync.CountdownOperation;

import app.util.Checks;

import android.app.Application;
import android.os.Handler;

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.elritra.scrollrecycler.IndexFastSection;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;

/**
 * Runs one of several deferred actions on its target, chosen by the task type.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Types 0 to 28 have their own branches; any other value falls to the default branch, which
     * treats the target as an IndexFastSection.
     */
    public final int taskType;
    /**
     * Must be an instance of the type the chosen branch casts to, or run() throws
     * ClassCastException.
     */
    public final Object target;

    public TaskRunnable(Object obj, int type) {
        this.taskType = type;
        this.target = obj;
    }

    /**
     * Used by case 28: holds the tracker's lock and then its observed state's lock, clears
     * OooO0oO, sets every entry of the flag array to false and sets OooO0Oo to true.
     */
    private void reset() {
        androidx.room.OooO0OO_2 tracker = (androidx.room.OooO0OO_2) target;
        synchronized (tracker) {
            tracker.OooO0oO = false;
            androidx.room.OooO0OO_2.OooO0O0_2 observedState = tracker.OooO;
            synchronized (observedState) {
                boolean[] flags = observedState.OooO0O0;
                java.util.Arrays.fill(flags, false);
                observedState.OooO0Oo = true;
            }
        }
    }

    @Override
    public final void run() {
        // Set only when case 20's relaunch block finishes without breaking out; while false, the
        // activity is recreated as a fallback.
        boolean condition = false;
        switch (this.taskType) {
            case 0:
                ((androidx.camera.core.impl.OooOOOO_2) this.target).OooO00o();
                return;
            case 1:
                CameraDeviceManager.DeviceStateCallback.ReopenTask reopenTask = (CameraDeviceManager.DeviceStateCallback.ReopenTask) this.target;
                // A cancelled reopen does nothing; otherwise the owner must still be REOPENING,
                // and shouldForceOpen() decides between the forced and the normal open, both
                // called with true.
                if (!reopenTask.cancelled) {
                    Checks.checkState(null, reopenTask.parent.owner.state == CameraDeviceManager.State.REOPENING ? true : false);
                    if (reopenTask.parent.shouldForceOpen()) {
                        reopenTask.parent.owner.forceOpenCameraDevice(true);
                        return;
                    }
                    reopenTask.parent.owner.openCameraDevice(true);
                    return;
                }
                return;
            case 2:
                ((SessionCoordinator.PendingClose) this.target).complete();
                return;
            case 3:
                // Calls onClosed for every session in the set, in the set's insertion order.
                java.util.Iterator iterator4 = ((LinkedHashSet) this.target).iterator();
                int count8 = SessionRepositoryCallback.version;
                while (iterator4.hasNext()) {
                    SyncedSession session = (SyncedSession) iterator4.next();
                    session.getStateCallback().onClosed(session);
                }
                return;
            case 4:
                java.util.Iterator iterator3 = ((CaptureConfigHolder) this.target).cameraCaptureCallbacks.iterator();
                while (iterator3.hasNext()) {
                    ((androidx.camera.core.impl.o0000_2) iterator3.next()).OooO0O0();
                }
                return;
            case 5:
                ((SessionStateHandler) this.target).onSessionFinished((SessionStateHandler) this.target);
                return;
            case 6:
                ProcessingSession.release((ProcessingSession) this.target);
                return;
            case 7:
                androidx.camera.camera2.internal.compat.OooO_2.OooO00o(((androidx.camera.camera2.internal.compat.o0OO00O_2.OooO00o_2) this.target).OooO0O0);
                return;
            case 8:
                ((FutureAdapter.Resolver) this.target).resolve(null);
                return;
            case 9:
                androidx.camera.core.OooOO0_2 analyzer = (androidx.camera.core.OooOO0_2) this.target;
                // Under the analyzer's lock, clears OooOoO and detaches any cached image from its
                // field before passing it to OooO0o, so the same image is not passed twice.
                synchronized (analyzer.OooOo) {
                    analyzer.OooOoO = null;
                    androidx.camera.core.OooOOO_2 cachedImage = analyzer.OooOoO0;
                    if (cachedImage != null) {
                        analyzer.OooOoO0 = null;
                        analyzer.OooO0o(cachedImage);
                    }
                }
                return;
            case 10:
                ((java.util.concurrent.ExecutorService) this.target).shutdown();
                return;
            case 11:
                androidx.camera.core.OooOO0O_2.OooOo_2 request = (androidx.camera.core.OooOO0O_2.OooOo_2) this.target;
                androidx.camera.core.OooOO0O_2.OooOOO0_2 defaults = androidx.camera.core.OooOO0O_2.Oooo00o_2;
                // Fails the request with a CaptureFailure whose code is 0 and whose message is
                // "Request is canceled".
                request.OooO0O0(new CaptureFailure(0, "Request is canceled", null));
                return;
            case 12:
                ((androidx.camera.core.OooOO0O_2.OooOOOO_2) this.target).OooO0OO();
                return;
            case 13:
                ((android.os.HandlerThread) this.target).quitSafely();
                return;
            case 14:
                ImageReaderPipeline imagePipeline = (ImageReaderPipeline) this.target;
                // The closed flag, read and set under the pipeline lock, makes a second run a
                // no-op; the listener is cleared before the reader closes, and the close listener
                // is told only after the reader and surface are released.
                synchronized (imagePipeline.lock) {
                    if (!imagePipeline.closed) {
                        imagePipeline.reader.clearListener();
                        imagePipeline.reader.close();
                        imagePipeline.inputSurface.release();
                        imagePipeline.closeListener.onClose();
                        imagePipeline.closed = true;
                    }
                }
                return;
            case 15:
                ((androidx.camera.core.o0OoOo0_2) this.target).OooO0o0.cancel(true);
                return;
            case 16:
                ((android.view.Surface) this.target).release();
                return;
            case 17:
                CameraDeviceManager.OpenAvailableListener openListener = (CameraDeviceManager.OpenAvailableListener) (androidx.camera.core.impl.o000OOo_2.OooO0O0_2) this.target;
                // Opens the camera, with false, only while the owner is still PENDING_OPEN; in any
                // other state the task is a no-op.
                if (openListener.owner.state == CameraDeviceManager.State.PENDING_OPEN) {
                    openListener.owner.openCameraDevice(false);
                    return;
                }
                return;
            case 18:
                ListenerGroup listenerGroup = ((ListenerOwner) this.target).listenerGroup;
                if (listenerGroup != null) {
                    for (Listener listener : listenerGroup.listeners) {
                        listener.onEvent();
                    }
                    return;
                }
                return;
            case 19:
                androidx.camera.view.OooO0o_2 viewState = (androidx.camera.view.OooO0o_2) this.target;
                androidx.camera.view.OooO0OO_2.OooO00o_2 pendingCallback = viewState.OooO0oO;
                // Releases the pending callback once and clears the field, so a later run finds
                // null and does nothing.
                if (pendingCallback != null) {
                    ((ReleaseCallback) pendingCallback).release();
                    viewState.OooO0oO = null;
                    return;
                }
                return;
            case 20:
                android.app.Activity activity = (android.app.Activity) this.target;
                int count6 = ActivityCompatHelper.initMarker;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    int i = android.os.Build.VERSION.SDK_INT;
                    // API 28+ recreates directly; older versions relaunch through reflection and
                    // fall back to recreate() when that is not possible.
                    relaunch:
                    {
                        if (i >= 28) {
                            Class<?> threadClass = ActivityRelauncher.activityThreadClass;
                            activity.recreate();
                        } else {
                            Class<?> threadClass = ActivityRelauncher.activityThreadClass;
                            // On API 26 and 27 the reflective relaunch method is required; a
                            // missing method, or both stop methods missing, breaks out to the
                            // plain recreate() fallback.
                            boolean needsRelaunchCall = i == 26 || i == 27;
                            Method relaunchMethod = ActivityRelauncher.relaunchActivityMethod;
                            if (needsRelaunchCall && relaunchMethod == null
                                    || ActivityRelauncher.stopMethod == null && ActivityRelauncher.fallbackStopMethod == null) {
                                break relaunch;
                            }
                            try {
                                // The token and main thread are read reflectively from the
                                // activity; if either is null, the code breaks out to the
                                // fallback.
                                Object token = ActivityRelauncher.tokenField.get(activity);
                                if (token == null) {
                                    break relaunch;
                                }
                                Object mainThread = ActivityRelauncher.mainThreadField.get(activity);
                                if (mainThread == null) {
                                    break relaunch;
                                }
                                Application application1 = activity.getApplication();
                                // The lifecycle check is registered before the relaunch, and the
                                // token publish is posted first, so the main handler runs it
                                // before the unregister task posted in the finally block, which is
                                // posted even when invoke throws.
                                ActivityRelauncher.LifecycleCheck lifecycleCheck = new ActivityRelauncher.LifecycleCheck(activity);
                                application1.registerActivityLifecycleCallbacks(lifecycleCheck);
                                Handler handler = ActivityRelauncher.mainHandler;
                                handler.post(new TokenPublishTask(lifecycleCheck, token));
                                try {
                                    if (needsRelaunchCall) {
                                        // Nine arguments passed by position: token, null, null, 0,
                                        // false, null, null, false, false; if their count or types
                                        // do not match the method, invoke throws and the catch
                                        // falls back to recreate().
                                        Object[] objects = new Object[9];
                                        objects[0] = token;
                                        objects[1] = null;
                                        objects[2] = null;
                                        objects[3] = 0;
                                        Boolean bool = Boolean.FALSE;
                                        objects[4] = bool;
                                        objects[5] = null;
                                        objects[6] = null;
                                        objects[7] = bool;
                                        objects[8] = bool;
                                        relaunchMethod.invoke(mainThread, objects);
                                    } else {
                                        // Below API 26, recreate() runs while the lifecycle check
                                        // is registered.
                                        activity.recreate();
                                    }
                                } finally {
                                    handler.post(new UnregisterCallbacksTask(application1, lifecycleCheck));
                                }
                            } catch (Throwable t) {
                                // Any Throwable from reflection or the relaunch itself falls back
                                // to recreate().
                                break relaunch;
                            }
                        }
                        // Reached only on API 28 and above, or after the reflective path completes
                        // without breaking out.
                        condition = true;
                    }
                    if (!condition) {
                        activity.recreate();
                    }
                    return;
                }
                return;
            case 21:
                androidx.media3.exoplayer.o000OO0O_2 exoComponent = (androidx.media3.exoplayer.o000OO0O_2) this.target;
                int count5 = androidx.media3.exoplayer.o000OO0O_2.OooO0OO_2.OooO0O0;
                exoComponent.OooO0O0();
                return;
            case 22:
                AnalyticsDispatcher analyticsDispatcher = (AnalyticsDispatcher) this.target;
                // Event 1028 is sent with its snapshot and an EventAction of type 2 before the
                // listener set is released.
                AnalyticsEvents.Snapshot snapshot = analyticsDispatcher.createEventSnapshot();
                analyticsDispatcher.sendEvent(snapshot, 1028, new EventAction(snapshot, 2));
                analyticsDispatcher.listenerSet.release();
                return;
            case 23:
                EventHub.Subscription subscription = (EventHub.Subscription) this.target;
                // The released flag makes removal idempotent; the handler is optional, and the
                // subscription is removed from its owner's set before being marked released.
                if (!subscription.released) {
                    SubscriptionHandler subscriptionHandler = subscription.handler;
                    if (subscriptionHandler != null) {
                        subscriptionHandler.onRemoved(subscription.key);
                    }
                    subscription.owner.subscriptions.remove(subscription);
                    subscription.released = true;
                }
                return;
            case 24:
                ((EventConsumer) this.target).accept(null);
                return;
            case 25:
                CountdownOperation countdown = (CountdownOperation) this.target;
                // Decrements under the lock unless cancelled. For example, a pendingCount of 2
                // becomes 1 and nothing else happens, 1 becomes 0 and complete() runs, and 0
                // becomes -1, which stores an IllegalStateException as the failure without
                // completing; the inner synchronized on the same lock re-enters.
                synchronized (countdown.lock) {
                    boolean cancelled = countdown.cancelled;
                    if (!cancelled) {
                        long remaining = countdown.pendingCount - 1;
                        countdown.pendingCount = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                java.lang.IllegalStateException illegalStateException = new java.lang.IllegalStateException();
                                synchronized (countdown.lock) {
                                    countdown.failure = illegalStateException;
                                }
                                return;
                            }
                            countdown.complete();
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 26:
                ((androidx.media3.exoplayer.offline.DownloadService.OooO0OO_2) this.target).OooO00o();
                return;
            case 27:
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.target;
                android.view.Surface surface = sphericalGLSurfaceView.OooOOo0;
                // Listeners are notified only when a surface exists, and before the texture and
                // surface are released.
                if (surface != null) {
                    for (SphericalGLSurfaceView.OooO0O0_2 surfaceListener : sphericalGLSurfaceView.OooOO0) {
                        surfaceListener.OooOo0o();
                    }
                }
                android.graphics.SurfaceTexture surfaceTexture = sphericalGLSurfaceView.OooOOOo;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields means a later run skips the notifications and releases.
                sphericalGLSurfaceView.OooOOOo = null;
                sphericalGLSurfaceView.OooOOo0 = null;
                return;
            case 28:
                reset();
                return;
            default:
                // Every task type not listed above ends here.
                IndexFastSection.OooO00o((IndexFastSection) this.target);
                return;
        }
    }
}
