/*
 * Static, non-instantiable helper that forwards onCaptureBufferLost to a capture callback, passing
 * the session, request, target surface and frame number unchanged.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class OooO0OO_2 {
    private OooO0OO_2() {
    }

    public static void OooO00o(CameraCaptureSession.CaptureCallback callback, CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
        callback.onCaptureBufferLost(session, request, target, frameNumber);
    }
}
