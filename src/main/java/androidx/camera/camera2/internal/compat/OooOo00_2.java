/*
 * Runnable that captures a session, request, timestamp and a long at construction and, when run,
 * passes them to onCaptureStarted on the holder's OooO00o callback.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class OooOo00_2 implements Runnable {
    public final OooOO0O_2.OooO0O0_2 OooOO0;
    public final CameraCaptureSession OooOO0O;
    public final CaptureRequest OooOO0o;
    public final long OooOOO0;
    public final long OooOOO;

    public OooOo00_2(OooOO0O_2.OooO0O0_2 callbackHolder, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumberOrSequenceId) {
        this.OooOO0 = callbackHolder;
        this.OooOO0O = session;
        this.OooOO0o = request;
        this.OooOOO0 = timestamp;
        // Passed as the fourth argument of onCaptureStarted, which the platform callback defines
        // as the frame number.
        this.OooOOO = frameNumberOrSequenceId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.OooOO0.OooO00o.onCaptureStarted(this.OooOO0O, this.OooOO0o, this.OooOOO0, this.OooOOO);
    }
}
