/*
 * Static, non-instantiable helper that closes the given CameraDevice through one forwarding call.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class OooO00o_2 {
    private OooO00o_2() {
    }

    public static void OooO00o(CameraDevice cameraDevice) {
        cameraDevice.close();
    }
}
