/*
 * A completer resolver that waits for one session update id, and also a listener event that does
 * nothing.
 */
package app.camera.session;

import app.completion.CompletableAdapter;
import app.util.ListenerSet;

public final class SessionUpdateIdCallback implements CompletableAdapter.Resolver, ListenerSet.Event {
    public final Object owner;
    public final long sessionUpdateId;

    public SessionUpdateIdCallback(Object owner, long sessionUpdateId) {
        this.owner = owner;
        this.sessionUpdateId = sessionUpdateId;
    }

    @Override
    public String attach(CompletableAdapter.Completer completer) {
        // The owner must be a CameraController here, or the cast fails.
        CameraController o = (CameraController) owner;
        String result = "waitForSessionUpdateId:" + sessionUpdateId;
        // The waiter is handed the completer, and the returned tag names the awaited id; for
        // example, id 7 gives "waitForSessionUpdateId:7".
        o.addCaptureResultListener(new SessionUpdateWaiter(sessionUpdateId, completer));
        return result;
    }

    @Override
    public void invoke(Object param0) {
        // Nothing to notify for this event.
    }
}
