/*
 * Static, non-instantiable helper that forwards onCameraAccessPrioritiesChanged to a camera
 * availability callback.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraManager;

public final class OooO_2 {
    private OooO_2() {
    }

    public static void OooO00o(CameraManager.AvailabilityCallback callback) {
        callback.onCameraAccessPrioritiesChanged();
    }
}
