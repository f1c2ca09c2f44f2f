/*
 * Deferred callback delivery: each instance stores two objects and an int, and run() switches on
 * an opcode to decide how to cast them and which listener method to call. Opcodes 0 and 1 forward
 * a capture-sequence abort and a device error, 2 notifies a set of listener holders, 3 and 4
 * report a period event, and any other value goes to a static call taking a callback, the int and
 * a String. Nothing runs at construction; all work happens in run().
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Pair;

import androidx.media3.exoplayer.o0000O_2;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.e;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class OooOOO0_2 implements Runnable {
    /**
     * Opcode read by run(); it fixes the runtime types expected in OooOO0o and OooOOO0, and a
     * mismatch throws ClassCastException there.
     */
    public final int OooOO0;
    public final Object OooOO0o;
    /**
     * Int payload: a sequence id, error code, flag or event value depending on the opcode.
     */
    public final int OooOO0O;
    public final Object OooOOO0;

    public OooOOO0_2(Object first, int second, Object third, int opcode) {
        this.OooOO0 = opcode;
        this.OooOO0o = first;
        this.OooOO0O = second;
        this.OooOOO0 = third;
    }

    @Override
    public final void run() {
        // OooOO0 selects which deferred callback to deliver.
        switch (this.OooOO0) {
            case 0: {
                OooOO0O_2.OooO0O0_2 holder = (OooOO0O_2.OooO0O0_2) this.OooOO0o;
                holder.OooO00o.onCaptureSequenceAborted((CameraCaptureSession) this.OooOOO0, this.OooOO0O);
                break;
            }
            case 1: {
                o00Oo0_2.OooO0O0_2 holder = (o00Oo0_2.OooO0O0_2) this.OooOO0o;
                holder.OooO00o.onError((CameraDevice) this.OooOOO0, this.OooOO0O);
                break;
            }
            case 2: {
                CopyOnWriteArraySet<listeners.ListenerRegistry.ListenerHolder> set = (CopyOnWriteArraySet<listeners.ListenerRegistry.ListenerHolder>) this.OooOO0o;
                listeners.ListenerRegistry.Event event = (listeners.ListenerRegistry.Event) this.OooOOO0;
                Iterator<listeners.ListenerRegistry.ListenerHolder> it = set.iterator();
                while (it.hasNext()) {
                    listeners.ListenerRegistry.ListenerHolder holder = it.next();
                    // Released holders are skipped; the set's iterator is a snapshot, so holders
                    // added during delivery are not visited.
                    if (!holder.released) {
                        int flag = this.OooOO0O;
                        // A value of -1 means no flag is recorded; for example, a value of 3 is
                        // added to holder.flags before the event is invoked.
                        if (flag != -1) {
                            holder.flags.add(flag);
                        }
                        holder.notified = true;
                        event.invoke(holder.listener);
                    }
                }
                break;
            }
            case 3: {
                o0000O_2.OooO00o_2 forwarder = (o0000O_2.OooO00o_2) this.OooOO0o;
                Pair pair = (Pair) this.OooOOO0;
                forwarder.this$0.OooO0oo.onPeriodEvent((Integer) pair.first, (media.MediaSourceInfo.PeriodId) pair.second, this.OooOO0O);
                break;
            }
            case 4: {
                periodevents.PeriodEventListener.Dispatcher dispatcher = (periodevents.PeriodEventListener.Dispatcher) this.OooOO0o;
                periodevents.PeriodEventListener listener = (periodevents.PeriodEventListener) this.OooOOO0;
                listener.onPeriodEvent(dispatcher.index, dispatcher.periodId, this.OooOO0O);
                break;
            }
            default:
                e.b((HonorPushCallback) this.OooOO0o, this.OooOO0O, (String) this.OooOOO0);
                break;
        }
    }

    /**
     * Fills the same fields as the first constructor, taking the arguments in a different order.
     */
    public OooOOO0_2(Object first, Object third, int second, int opcode) {
        this.OooOO0 = opcode;
        this.OooOO0o = first;
        this.OooOOO0 = third;
        this.OooOO0O = second;
    }
}
