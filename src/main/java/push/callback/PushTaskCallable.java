/*
 * Wraps one of four static calls on e, chosen by opCode, as a Callable, so the call runs later and
 * its result becomes call's return value.
 */
package push.callback;

import com.hihonor.push.sdk.e;

import java.util.concurrent.Callable;

public final class PushTaskCallable implements Callable {
    public final int opCode;
    public final e pushService;

    public PushTaskCallable(e pushService, int opCode) {
        this.opCode = opCode;
        this.pushService = pushService;
    }

    @Override
    public final Object call() {
        int i = this.opCode;
        e pushService = this.pushService;

        switch (i) {
            case 0:
                return e.OooO0o(pushService);
            case 1:
                return e.OooO0oO(pushService);
            case 2:
                return e.OooO0O0(pushService);
            default:
                // Every opCode outside 0 to 2, for example 5 or -1, falls through to this call.
                return e.OooO00o(pushService);
        }
    }
}
