/*
 * A Runnable that does nothing for kinds 0 and 1. Every other kind only reads the shared instance,
 * so that effect happens on whichever thread or executor runs it.
 */
package app.camera.session;

import app.shared.SharedInstance;

public final class PlaceholderRunnable implements Runnable {
    public final int kind;

    public PlaceholderRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: { return; }
            case 1: { return; }
            default: {
                // Reading the shared instance makes sure its class is initialized.
                SharedInstance instance = SharedInstance.INSTANCE;
                return;
            }
        }
    }
}
