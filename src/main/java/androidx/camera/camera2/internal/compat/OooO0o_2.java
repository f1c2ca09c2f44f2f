/*
 * Static, non-instantiable helpers: one builds an OutputConfiguration from a size and surface
 * class rather than a Surface, the other forwards onCaptureQueueEmpty to a session state callback.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public final class OooO0o_2 {
    private OooO0o_2() {
    }

    public static <T> OutputConfiguration OooO00o(Size surfaceSize, Class<T> klass) {
        return new OutputConfiguration(surfaceSize, klass);
    }

    public static void OooO0O0(CameraCaptureSession.StateCallback callback, CameraCaptureSession session) {
        callback.onCaptureQueueEmpty(session);
    }
}
