/*
 * Runnable that captures a session, sequence id and last frame number at construction and, when
 * run, passes them to onCaptureSequenceCompleted on the callback held in the holder's OooO00o
 * field.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class OooOOOO_2 implements Runnable {
    public final OooOO0O_2.OooO0O0_2 OooOO0;
    public final CameraCaptureSession OooOO0O;
    public final int OooOO0o;
    public final long OooOOO0;

    public OooOOOO_2(OooOO0O_2.OooO0O0_2 callbackHolder, CameraCaptureSession session, int sequenceId, long lastFrameNumber) {
        this.OooOO0 = callbackHolder;
        this.OooOO0O = session;
        this.OooOO0o = sequenceId;
        this.OooOOO0 = lastFrameNumber;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.OooOO0.OooO00o.onCaptureSequenceCompleted(this.OooOO0O, this.OooOO0o, this.OooOOO0);
    }
}
