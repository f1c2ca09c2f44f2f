/*
 * Defers one of two controller actions until it is run. Index 0 registers the extension control's
 * result listener on the controller, and any other index refreshes the session.
 */
package app.camera.session;

public final class SessionActionRunnable implements Runnable {
    public final int index;
    public final CameraController owner;

    public SessionActionRunnable(CameraController owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void run() {
        int i = index;
        CameraController s = owner;
        switch (i) {
            case 0: {
            s.addCaptureResultListener(s.extensionControl.resultListener); return; }
            default: {
            s.refreshSession(); return; }
        }
    }
}
