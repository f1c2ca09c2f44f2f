/*
 * Static, non-instantiable helper that forwards onSurfacePrepared to a session state callback,
 * passing the session and surface through unchanged.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public final class OooO0O0_2 {
    private OooO0O0_2() {
    }

    public static void OooO00o(CameraCaptureSession.StateCallback callback, CameraCaptureSession session, Surface surface) {
        callback.onSurfacePrepared(session, surface);
    }
}
