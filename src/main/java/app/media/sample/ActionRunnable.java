/*
 * Wraps one of several actions on a MediaPeriodImpl as a Runnable so it can be run later; the int
 * fixed at construction selects which action run performs on the target.
 */
package app.media.sample;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final MediaPeriodImpl target;

    public ActionRunnable(MediaPeriodImpl target, int type) {
        this.type = type;
        this.target = target;
    }

    // 0: finish preparing, 1: ask the callback to continue loading unless released, else: flag a deferred retry.
    @Override
    public final void run() {
        int type = this.type;
        MediaPeriodImpl target = this.target;
        switch (type) {
            case 0:
                target.maybeFinishPrepare();
                return;
            case 1:
                // A released period is skipped, so no continue-loading request reaches the
                // callback after release.
                if (!target.released) {
                    MediaPeriod.Callback listener = target.callback;
                    // Calling getClass on the callback throws NullPointerException here if none
                    // has been set, before any request is made.
                    listener.getClass();
                    listener.onContinueLoadingRequested(target);
                }
                return;
            default:
                target.pendingDeferredRetry = true;
                return;
        }
    }
}
