package app.camera.session;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.OooOO0_2;
import androidx.camera.camera2.internal.compat.o0OO00O_2;

import java.util.List;

/**
 * Picks a camera id by looking only at the fixed ids "0" and "1" and never at the other ids in the
 * list.
 */
public final class CameraIdSelector {

    private CameraIdSelector() {
    }

    /**
     * Looks at cameras "0" and "1" and returns the other id when one of them already has the
     * requested lens facing.
     *
     * @param cameraManagerCompat Manager used to query characteristics of the devices.
     * @param lensFacing          Requested lens facing; null returns null.
     * @param availableCameras    Camera ids reported by the system.
     * @return "1" when back facing is requested and camera "0" faces back, "0" when front facing
     *         is requested and camera "1" faces front, otherwise null.
     */
    public static String selectCameraId(final o0OO00O_2 cameraManagerCompat,
                                        final Integer lensFacing,
                                        final List<String> availableCameras)
        throws OooOO0_2 {
        // A null facing returns before the list is read, so availableCameras may also be null in
        // that case.
        if (lensFacing == null) return null;
        String selectedCameraId = null;
        // Both ids must be listed, or null is returned without querying any characteristics.
        if (availableCameras.contains("0") && availableCameras.contains("1")) {
            if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                // Only camera "0" is checked for a back request, and the opposite id is returned
                // when it matches.
                if (cameraManagerCompat.OooO0O0("0").OooO00o(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    selectedCameraId = "1";
                }
            } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                // Only camera "1" is checked for a front request.
                if (cameraManagerCompat.OooO0O0("1").OooO00o(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                    selectedCameraId = "0";
                }
            }
        }
        return selectedCameraId;
    }
}
