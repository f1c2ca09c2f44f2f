/*
 * Builds and runs one capture pipeline when an upstream future completes. apply makes a fresh
 * Pipeline from the controller's capture pipeline state and fills its task list. It can wait for a
 * capture result, then runs the pre-capture and pipeline steps and submits the chained request
 * callbacks on the pipeline's executor. The sub-task listener is attached to the whole chain, so
 * it fires once submission ends, whether that succeeds or fails.
 */
package app.camera.session;

import app.camera.quirk.TorchFlashCheck;
import app.concurrent.AsyncTransform;
import app.concurrent.FutureChain;
import app.concurrent.FutureHelpers;
import app.future.ObservableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ChainedFutureFunction implements AsyncTransform {
    public final CameraController owner;
    public final List chainedCallbacks;
    public final int sessionId;
    public final int templateType;
    public final int reprocessingRequestType;

    public ChainedFutureFunction(CameraController session, List callbacks, int sessionId, int templateType, int reprocessingRequestType) {
        this.owner = session;
        this.chainedCallbacks = callbacks;
        this.sessionId = sessionId;
        this.templateType = templateType;
        this.reprocessingRequestType = reprocessingRequestType;
    }

    @Override
    public ObservableFuture apply(Object obj) {
        CapturePipeline session = this.owner.capturePipeline;
        TorchFlashCheck torchFlashCheck = new TorchFlashCheck(session.quirks);
        CapturePipeline.Pipeline builder = new CapturePipeline.Pipeline(session.template, session.executor, session.control, session.legacyDevice, torchFlashCheck);
        ArrayList arrayList = builder.tasks;
        CameraController control = session.control;
        // A session id of zero puts a pre-capture task into the list ahead of the flash task added
        // below; any other id skips it.
        if (this.sessionId == 0) {
            arrayList.add(new CapturePipeline.PreCaptureTask(control));
        }
        // The torch-based task is picked if the flash quirk is on, the template is 3, or the
        // reprocessing request type is 1. For example, template 1, request type 0 and the quirk
        // off give a plain FlashTask.
        boolean useRepeatingSurface = session.flashQuirk.enabled || session.template == 3 || this.reprocessingRequestType == 1;
        int i = this.templateType;
        if (useRepeatingSurface) {
            arrayList.add(new CapturePipeline.TorchFlashTask(control, i, session.executor));
        } else {
            arrayList.add(new CapturePipeline.FlashTask(control, i, torchFlashCheck));
        }
        // This completed null future is the input to submission when the task list is empty, so
        // requests are submitted at once.
        ObservableFuture submit = FutureHelpers.immediateResult(null);
        CapturePipeline.SubTask subTask = builder.subTask;
        Executor executor = builder.executor;
        if (!arrayList.isEmpty()) {
            ObservableFuture submit2;
            // If the sub-task needs a capture result, a waiter is registered on the controller and
            // the chain first waits on its future. Otherwise it starts from a completed null
            // future.
            if (subTask.needsCaptureResult()) {
                CapturePipeline.ResultWaiter waiter = new CapturePipeline.ResultWaiter(0L, null);
                builder.control.addCaptureResultListener(waiter);
                submit2 = waiter.future;
            } else {
                submit2 = FutureHelpers.immediateResult(null);
            }
            submit = FutureChain.from(submit2).thenAsync(new PreCaptureStep(builder, i), executor)
                    .thenAsync(new PipelineStep(builder, 0), executor);
        }
        FutureChain futureChain = FutureChain.from(submit)
                .thenAsync(new SubmitRequestsStep(builder, this.chainedCallbacks, i), executor);
        futureChain.addListener(new SubTaskRunnable(subTask, 2), executor);
        // The chain is returned wrapped by nonCancellable rather than directly.
        return FutureHelpers.nonCancellable(futureChain);
    }
}
