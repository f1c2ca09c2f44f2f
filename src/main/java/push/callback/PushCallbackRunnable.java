/*
 * Holds a d instance, a callback and an opCode so that one of five static calls on d can be run
 * later as a Runnable. Each call receives the same instance and callback.
 */
package push.callback;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.d;

public final class PushCallbackRunnable implements Runnable {
    public final d pushService;
    public final HonorPushCallback callback;
    public final int opCode;

    public PushCallbackRunnable(d pushService, HonorPushCallback callback, int opCode) {
        this.opCode = opCode;
        this.pushService = pushService;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = this.opCode;
        HonorPushCallback callback = this.callback;
        d pushService = this.pushService;
        switch (i) {
            case 0 -> d.OooO0oO(pushService, callback);
            case 1 -> d.OooO0o(pushService, callback);
            case 2 -> d.OooO0OO(pushService, callback);
            case 3 -> d.OooO00o(pushService, callback);
            // Any opCode other than 0 to 3, for example 7 or -1, takes this branch.
            default -> d.OooO0oo(pushService, callback);
        }
    }
}
