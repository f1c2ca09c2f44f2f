/*
 * Pairs a callback, wrapped as a CompatTask of type 0, with the executor it is meant to run on;
 * the started flag begins false.
 */
package app.camera.session;

import androidx.camera.camera2.internal.compat.o00O0O_2;

import java.util.concurrent.Executor;

public final class CallbackExecutor {

    public final CompatTask dispatcher;
    public final Executor executor;
    public boolean started = false;

    public CallbackExecutor(final CameraControlHost session,
                            final o00O0O_2 callback,
                            final Executor executor) {
        this.dispatcher = new CompatTask(callback, 0);
        this.executor = executor;
    }

}
