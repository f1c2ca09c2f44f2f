/*
 * Checks that the camera id parses as an integer and only logs a warning if it does not, so
 * construction goes on either way. It then looks up the profile-resolution quirk for the given
 * characteristics and builds a validator from it.
 */
package app.camera.session;

import app.camera.compat.ProfileResolutionQuirk;
import app.camera.compat.QuirkRegistry;
import app.camera.core.CameraLog;
import app.camera.quirk.ProfileValidator;

public final class Camera2CamcorderProfileProvider {
    public Camera2CamcorderProfileProvider(String cameraId, androidx.camera.camera2.internal.compat.o00O0O_2 characteristics) {
        try {
            Integer.parseInt(cameraId);
        } catch (NumberFormatException unused) {
            CameraLog.warn("Camera2CamcorderProfileProvider", "Camera id is not an integer: " + cameraId + ", unable to create CamcorderProfileProvider");
        }
        ProfileResolutionQuirk quirk = QuirkRegistry.forCamera(characteristics).find(ProfileResolutionQuirk.class);
        new ProfileValidator(quirk);
    }
}
