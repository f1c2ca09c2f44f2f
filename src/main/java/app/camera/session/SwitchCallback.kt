package app.camera.session

import app.listener.SurfaceOutputHandle

import checks.Checks

import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.camera.view.PreviewView
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Metadata

import com.blankj.utilcode.util.LogUtils
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.bus.LoginZSuccessJEvent
import com.nortarex.voice.bus.UserZInfojEvent
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.page.activity.UserEdit2Activity
import com.nortarex.voice.page.fragment.HomeFragment
import com.nortarex.voice.page.realtime.home.HistoryActivity
import com.nortarex.voice.page.realtime.home.TranslationPointActivity
import com.nortarex.voice.server.jbeans.DownZjLoadFile3Bean
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.PayZjData3Bean
import com.nortarex.voice.server.jbeans.PayZjResult3Bean
import com.nortarex.voice.server.jbeans.ZjHome3DataBean
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SoundImageView
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.feature.VoicePlayer
import com.nortarex.voice.asr.SensitiveWordManager
import com.nortarex.voice.asr.SensitiveWordCheckFileCoroutine
import com.nortarex.voice.server.model.RequestLanguageCoroutine
import com.nortarex.voice.server.model.HomeLanguageModel
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.page.dialog.BuyVipDialog
import com.nortarex.voice.page.dialog.VipRewardDialog
import com.nortarex.voice.page.dialog.VipOfferDialog
import com.nortarex.voice.page.dialog.MemberExpireDialog
import model.live.ObservableData

import bridge.ValueBridge
import callbacks.CallbackHub
import cameracore.CameraErrors
import cameracore.CameraLog
import cameracore.CameraRuntime
import cameracore.ProcessingSurfaceSource
import cameracore.ProcessorPipeline
import camerautil.ContextHelper
import camerautil.ThreadChecks
import capture.RepeatingRequestWaiter
import codec.CodecInfo
import codec.CodecSelector
import concurrent.FutureResult
import consumers.ListenerDispatch
import errors.ErrorReporter
import events.EventDispatcher
import executors.CallingThreadExecutor
import futures.FutureAdapter
import imaging.CaptureCompletion
import imaging.ImageBuffer
import listeners.ListenerEvent
import listeners.ListenerRegistry
import mapping.Mapper
import options.RequestOptions
import playback.PlaybackSnapshot
import state.DataResult
import transforms.AsyncTransform
import transforms.FutureOps

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.RejectedExecutionException

/** Shared callback; [kind] selects which behaviour each method runs for [target]. */
class SwitchCallback(val target: Any, val kind: Int) : FutureAdapter.Attacher,
    Mapper,
    androidx.camera.core.OooOO0O_2.OooOOOO_2.OooO0O0_2,
    androidx.camera.core.Oooo000_2.OooO_2,
    ListenerRegistry.Callback,
    ListenerEvent,
    CodecSelector.Scorer,
    ListenerDispatch.Action,
    CallbackHub.Callback, androidx.lifecycle.o0OOO0o_2,
    AsyncTransform, androidx.camera.core.impl.o000O00_2.OooO00o_2 {
    /**
     * Each kind either stores completer on the target or hands it to work that completes it. The
     * returned string is only a descriptive tag.
     */
    override fun attach(completer: FutureAdapter.Settler): String {
        when (kind) {
            0 -> {
                target as CameraSession
                // The session-config update runs on the target's executor. The completer is passed
                // along to that runnable.
                target.executor.execute(SwitchRunnable(target, 0, completer))
                return "updateSessionConfigAsync"
            }
            1 -> {
                target as CapturePipeline.AePreCaptureTask
                val focusMetering = target.cameraControl.focusMetering
                // An inactive camera fails the future at once and submits no request.
                if (!focusMetering.isActive) {
                    completer.setFailure(CameraErrors.CanceledOperationException("Camera is not active."))
                } else {
                    val builder = androidx.camera.core.impl.o00000O0_2.OooO00o_2()
                    builder.OooO0OO = focusMetering.template
                    builder.OooO0o0 = true
                    val options = RequestOptions.Builder()
                    // In camera2, trigger value 1 is CONTROL_AE_PRECAPTURE_TRIGGER_START.
                    options.setOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 1)
                    builder.OooO0OO(options.build())
                    builder.OooO0O0(PreCaptureCallback(focusMetering, completer))
                    focusMetering.cameraControl.submitCaptureRequests(Collections.singletonList(builder.OooO0o0()))
                }
                // The precapture flag is set even when the camera was inactive and the future
                // already failed.
                target.pipelineState.isAePrecaptureTriggered = true
                return "AePreCapture"
            }
            2 -> {
                target as CapturePipeline.ResultListener
                target.completer = completer
                return "waitFor3AResult"
            }
            3 -> {
                target as CapturePipeline.TorchTask
                target.cameraControl.torchControl.enableTorch(completer, true)
                return "TorchOn"
            }
            5 -> {
                target as RepeatingRequestWaiter
                target.startCompleter = completer
                return "WaitForRepeatingRequestStart[$target]"
            }
            6 -> {
                target as ProcessorPipeline
                // The completer is assigned while holding the target's lock, so code synchronizing
                // on the same lock sees it.
                synchronized(target.lock) {
                    target.closeCompleter = completer
                    return "CaptureProcessorPipeline-close"
                }
            }
            9 -> {
                target as androidx.camera.core.Oooo000_2
                synchronized(target.OooO00o) {
                    target.OooOO0O = completer
                    return "ProcessingImageReader-close"
                }
            }
            11 -> {
                target as CaptureCompletion
                target.completer = completer
                return "CaptureCompleteFuture"
            }
            12 -> {
                target as androidx.camera.core.impl.o0000_2
                synchronized(target.OooO00o) {
                    target.OooO0Oo = completer
                }
                // Only the assignment needs the lock. The tag is built after it is released.
                return "DeferrableSurface-termination($target)"
            }
            13 -> {
                target as FutureResult
                // The target's outcome is copied into completer through the identity function.
                // This runs on the calling-thread executor, so the adapted future completes with
                // the same value.
                FutureOps.propagateTransform(
                    false,
                    target,
                    FutureOps.IDENTITY_FUNCTION,
                    completer,
                    CallingThreadExecutor.get()
                )
                return "nonCancellationPropagating[$target]"
            }
            14 -> {
                target as SurfaceOutputHandle
                target.closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
            else -> {
                target as androidx.camera.view.OooO_2
                target.OooOO0O.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun OooO0O0(reader: androidx.camera.core.impl.o000O00_2) {
        when (kind) {
            0 -> {
                target as ZslImageControl
                try {
                    // Acquiring can throw IllegalStateException. The frame is then only logged and
                    // dropped, and a null image is simply ignored.
                    val image = reader.OooO0O0()
                    if (image != null) {
                        target.imageRingBuffer.enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    CameraLog.warn(
                        "ZslControlImpl",
                        "Failed to acquire latest image IllegalStateException = ${e.message}"
                    )
                }
            }
            1 -> {
                target as ProcessorPipeline
                val image = reader.OooO0o()
                try {
                    // The image is passed to the runnable on the post-processing executor.
                    target.postExecutor.execute(SwitchRunnable(target, 9, image))
                } catch (e: RejectedExecutionException) {
                    CameraLog.warn(
                        "CaptureProcessorPipeline",
                        "The executor for post-processing might have been shutting down or terminated!"
                    )
                    // A rejected runnable never runs, so the image acquired above is closed here
                    // instead of being left open on the reader.
                    image.close()
                }
            }
            2 -> {
                target as FutureAdapter.Settler
                try {
                    val image = reader.OooO0O0()
                    if (image != null) {
                        // If the settler does not accept the image, nothing else holds it, so it
                        // is closed here.
                        if (!target.setResult(image)) {
                            image.close()
                        }
                    } else {
                        target.setFailure(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    target.setFailure(e)
                }
            }
            3 -> {
                target as androidx.camera.core.OooOo00_2
                synchronized(target.OooO00o) {
                    // The counter is bumped under the target's lock before the reader is handed on
                    // outside it.
                    target.OooO0OO++
                }
                target.OooOO0O(reader)
            }
            4 -> {
                target as ProcessingSurfaceSource
                synchronized(target.lock) {
                    // onImageIncoming runs with target.lock held.
                    target.onImageIncoming(reader)
                }
            }
            else -> {
                target as ImageBuffer
                val image = reader.OooO0o()
                // A null image fails here before any thread check or queueing.
                Objects.requireNonNull(image)
                ThreadChecks.checkMainThread()
                // Images arriving before a consumer is set are queued in pendingImages rather than
                // dropped.
                if (target.consumer == null) {
                    target.pendingImages.add(image)
                } else {
                    target.dispatch(image)
                }
            }
        }
    }

    override fun score(o: Any): Int {
        target as androidx.media3.common.Oooo0_2
        val info = o as CodecInfo
        val formatMimeType = target.OooOo0
        val codecMimeType = info.mimeType
        // The score is 1 only when the codec's MIME type matches the format's MIME type or its
        // alternative, and the codec supports the format. Anything else scores 0, so the score
        // separates usable codecs from unusable ones and does not rank them.
        return if ((codecMimeType == formatMimeType || codecMimeType == CodecSelector.alternativeMimeType(target))
            && info.isFormatSupported(target, false)
        ) 1 else 0
    }

    fun updateProgress(contentLength: Long, downloaded: Long) {
        val listener = (target as androidx.media3.exoplayer.offline.OooO0OO_2).OooO0o0
        if (listener != null) {
            if (contentLength != -1L) {
                val sign = if (contentLength < 0L) -1 else if (contentLength == 0L) 0 else 1
            }
            val task = listener as androidx.media3.exoplayer.offline.OooO00o_2.OooO_2
            task.OooOO0o.OooO00o = downloaded
            // A message is posted only when the total length changes. Repeated calls with the same
            // length only update the downloaded count above.
            if (contentLength != task.OooOOo) {
                task.OooOOo = contentLength
                val handler = task.OooOOOO
                // The 64-bit length is split across the two int arguments: the high 32 bits go in
                // arg1 and the low 32 bits in arg2. For example, 5,000,000,000 gives arg1 = 1 and
                // arg2 = 705032704, and a length of -1 gives -1 in both.
                handler?.obtainMessage(10, (contentLength shr 32).toInt(), contentLength.toInt(), task)
                    ?.sendToTarget()
            }
        }
    }

    override fun OooO0o0(o: Any?) {
        when (kind) {
            0 -> {
                (target as StateRelay.Forwarder).forward(o)
            }
            1 -> {
                (target as ValueBridge).forward(o)
            }
            2 -> {
                target as UserManager
                val bean = o as MyUserZjInfo3Bean
                if (bean.isSuccess) {
                    target.saveUserInfo(bean)
                    EventDispatcher.getDefault().post(UserZInfojEvent())
                }
            }
            3 -> {
                target as HomeConfigManager
                val bean = o as ZjHome3DataBean
                if (bean.isSuccess) {
                    target.update(bean)
                }
            }
            4 -> {
                target as SoundImageView
                val bean = o as DownZjLoadFile3Bean
                target.stopLoading()
                if (bean.isSuccess) {
                    VoicePlayer.getInstance().play(bean.file.absolutePath, target)
                } else {
                    // Falls back to a fixed message when the server gives none.
                    val toastMessage = bean.msg ?: "播放失败，请稍后重试"
                    ToastUtils.show(toastMessage)
                }
            }
            5 -> {
                target as LoginActivity
                val bean = o as MyUserZjInfo3Bean
                if (bean.isSuccess) {
                    ToastUtils.show("登录成功")
                    EventTracker.track("global_login_success")
                    // The new token is kept in memory and persisted under "str_access_token"
                    // before user info is saved and refreshed.
                    UserManager.getInstance().apply {
                        val accessToken = bean.sid
                        this.accessToken = accessToken
                        PrefsUtils.putString(
                            this.context,
                            "str_access_token",
                            accessToken
                        )
                    }
                    UserManager.getInstance().saveUserInfo(bean)
                    UserManager.getInstance().requestUserInfo()
                    EventDispatcher.getDefault()
                        .post(
                            LoginZSuccessJEvent()
                        )
                    target.finish()
                } else {
                    ToastUtils.show(bean.msg)
                }
            }
            6 -> {
                target as UserEdit2Activity
                val result = o as DataResult
                if (result.isSuccess) {
                    ToastUtils.show("修改成功")
                    target.finish()
                } else {
                    ToastUtils.show(result.msg)
                }
            }
            7 -> {
                target as BuyVipDialog
                val bean = o as PayZjData3Bean
                // The buy button and its label are restored and the progress bar hidden before
                // payment starts, whatever the bean holds.
                target.findViewById<FrameLayout>(R.id.btn_buy).isEnabled = true
                target.findViewById<BoldTextView>(R.id.text_pay).visibility = View.VISIBLE
                target.findViewById<ProgressBar>(R.id.pay_progress_bar).visibility = View.GONE
                target.payHandler.startPay(bean)
            }
            8 -> {
                target as HomeFragment
                val bean = o as ZjHome3DataBean
                if (bean.isSuccess) {
                    if (bean.languageVersion >
                        PrefsUtils.getInt(
                            1,
                            "int_language_version",
                            ZJApplication.getAppContext()
                        )
                    ) {
                        val languageVersion = bean.languageVersion
                        val model = HomeLanguageModel()
                        val liveData = ObservableData<Any>()
                        model.viewModelScope.launch(block = RequestLanguageCoroutine(model, liveData, null))
                        liveData.OooO0o(androidx.media3.common.o0OO00O_2(languageVersion))
                    }

                    // Download the sensitive word list when the server has a newer version
                    val wordManager = SensitiveWordManager.instance
                    val context = ZJApplication.getAppContext()
                    val keywordsVersion = bean.keywordsVersion
                    val keywordsUrl = bean.keywordsUrl
                    // A stored keyword_version that is missing reads as 2. Any difference from the
                    // server value triggers a download, not only a newer one: stored 5 against
                    // server 4 also downloads. A blank or null URL always skips the download.
                    if (context.getSharedPreferences("rl_user_prefs", 0).getInt("keyword_version", 2)
                        != keywordsVersion
                        && !keywordsUrl.isNullOrBlank()
                    ) {
                        LogUtils.d("SensitiveWord", "start downloading new version $keywordsVersion")
                        // Launched in GlobalScope, so the download is not cancelled when this
                        // fragment or its view goes away.
                        GlobalScope.launch(
                            block = SensitiveWordCheckFileCoroutine(
                                wordManager,
                                context,
                                keywordsVersion,
                                keywordsUrl,
                                null
                            )
                        )
                    } else {
                        LogUtils.d("SensitiveWord", "no new version")
                    }

                    HomeConfigManager.getInstance().update(bean)
                    TtsManager.getInstance().loadVoices()
                    val payTips = target.findCachedViewById(R.id.pay_tips) as TextView
                    payTips.text = UserManager.getInstance().getPayTips()
                    // With commentStatus 1 only the reward dialog is shown. The offer and expiry
                    // branch, including the dialogShown flag, is skipped entirely.
                    if (bean.commentStatus == 1) {
                        VipRewardDialog(target.requireActivity()).show()
                    } else {
                        val baseActivity = target.requireActivity() as HomeActivity
                        val deValue = bean.deValue
                        // dialogShown is set after the first pass whether or not a dialog was
                        // shown, for example when logged out. The offer and expiry prompts are
                        // therefore considered at most once per HomeActivity instance.
                        if (!(baseActivity.dialogShown)) {
                            if (UserManager.getInstance().isLogin()) {
                                val userManager = UserManager.getInstance()
                                if (!userManager.isVip()) {
                                    VipOfferDialog(baseActivity, deValue).show()
                                } else {
                                    val vipInfo = userManager.userInfo
                                    // userInfo may be null. The expiry dialog shows only when
                                    // memberExpireNotice is 1.
                                    if (vipInfo != null && vipInfo.memberExpireNotice == 1) {
                                        MemberExpireDialog(baseActivity).show()
                                    }
                                }
                            }
                            baseActivity.dialogShown = true
                        }
                    }
                }
            }
            9 -> {
                target as HistoryActivity
                val list = o as List<*>
                // An empty list shows the empty view instead of the list, and the adapter is not
                // updated.
                if (list.isEmpty()) {
                    target.binding.recyclerView.visibility = View.GONE
                    target.binding.viewEmpty.visibility = View.VISIBLE
                } else {
                    target.binding.recyclerView.visibility = View.VISIBLE
                    target.binding.viewEmpty.visibility = View.GONE
                    target.recordAdapter.setRecords(
                        list,
                        target.viewModel.editMode.OooO0Oo() == true
                    )
                }
            }
            10 -> {
                target as TranslationPointActivity
                val items = o as List<*>
                // hasMore is the inverse of isLoadMore. Both branches clear isLoading, and the
                // footer shows only when hasMore is true.
                val hasMore = !target.viewModel.isLoadMore
                val adapter = target.pointAdapter
                adapter.items = items
                if (hasMore) {
                    adapter.showFooter = true
                    adapter.isLoading = false
                } else {
                    adapter.showFooter = false
                    adapter.isLoading = false
                }
                // The whole item list is replaced, so the full data set is invalidated.
                adapter.notifyDataSetChanged()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val orderDetailLiveData = target as ObservableData<Any?>
                val bean = o as MyUserZjInfo3Bean
                if (bean.isSuccess) {
                    UserManager.getInstance().saveUserInfo(bean)
                    orderDetailLiveData.OooOO0O(
                        PayZjResult3Bean().apply {
                            // error_code 0 marks a successful pay-result query.
                            error_code = 0
                        })
                } else {
                    orderDetailLiveData.OooOO0O(
                        PayZjResult3Bean().apply {
                            // error_code -1 marks a failed query, together with the message shown
                            // to the user.
                            error_code = -1
                            msg =
                                "支付结果查询失败，请稍后重新进入APP或联系客服。"
                        })
                }
            }
        }
    }

    override fun accept(it: Any) {
        (it as ErrorReporter.Listener).onError(target as Exception)
    }

    override fun apply(o: Any?): FutureResult {
        return when (kind) {
            0 -> {
                target as CapturePipeline.Pipeline
                // A null Boolean counts as false. In that case no result listener is added and an
                // already completed null future is returned.
                if ((o as Boolean?) == true) {
                    val timeout = target.timeoutNanos
                    val checker = ResultChecker(1)
                    val listener = CapturePipeline.ResultListener(timeout, checker)
                    target.cameraControl.addResultListener(listener)
                    listener.future
                } else FutureOps.immediate(null)
            }
            1 -> {
                target as CapturePipeline.TorchTask
                val checker = ResultChecker(4)
                // The torch check uses the fixed TORCH_CHECK_TIMEOUT, not the pipeline's
                // timeoutNanos.
                val timeout = CapturePipeline.TorchTask.TORCH_CHECK_TIMEOUT
                val listener = CapturePipeline.ResultListener(timeout, checker)
                target.cameraControl.addResultListener(listener)
                listener.future
            }
            2 -> {
                target as CameraRuntime
                target.initResult
            }
            else -> {
                target as androidx.camera.view.OooO00o_2
                target.OooO0Oo.OooO0oO()
            }
        }
    }

    /**
     * Each kind passes its target, or a value from it, to one method of the listener given as o.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            19 -> {
                target as androidx.media3.common.oo000o_2
                o as androidx.media3.common.o000000_2.OooO0o_2
                o.OoooO00(target)
            }
            20 -> {
                target as List<*>
                o as androidx.media3.common.o000000_2.OooO0o_2
                o.OoooOOO(target)
            }
            21 -> {
                target as androidx.media3.exoplayer.o0Oo0oo_2.OooO0OO_2
                o as androidx.media3.common.o000000_2.OooO0o_2
                o.OoooO00(target.`this$0`.Oooo0O0)
            }
            22 -> {
                target as Metadata
                o as androidx.media3.common.o000000_2.OooO0o_2
                o.OooO(target)
            }
            23 -> {
                target as PlaybackSnapshot
                o as androidx.media3.common.o000000_2.OooO0o_2
                o.OooOOo0(target)
            }
            24 -> {
                target as androidx.media3.common.OooOOOO_2
                o as androidx.media3.common.o000000_2.OooO0o_2
                o.OoooOOo(target)
            }
            else -> {
                target as androidx.media3.common.o0000O_2
                o as androidx.media3.common.o000000_2.OooO0o_2
                o.OooO00o(target)
            }
        }
    }

    override fun map(o: Any?): Any? {
        when (kind) {
            4 -> {
                target as ProcessingSession
                val captureSession = target.captureSession
                // Proceeds only from SESSION_INITIALIZED. The message carries the actual state for
                // diagnosis.
                Checks.checkState(
                    target.state == ProcessingSession.State.SESSION_INITIALIZED,
                    "Invalid state state:" + target.state
                )
                val surfaces = target.processorSessionConfig.surfaceList()
                val processorSurfaces = ArrayList<androidx.camera.core.impl.o00O00OO_2>()
                for (surface in surfaces) {
                    // Each surface is checked before the cast below, so a foreign surface fails
                    // with this message rather than a ClassCastException.
                    Checks.checkState(
                        surface is androidx.camera.core.impl.o00O00OO_2,
                        "Surface must be SessionProcessorSurface"
                    )
                    processorSurfaces.add(surface as androidx.camera.core.impl.o00O00OO_2)
                }
                target.requestProcessor = SessionRequestProcessor(captureSession, processorSurfaces)
                target.sessionProcessor.onCaptureSessionStart()
                // The state is advanced before the pending configs are applied, so
                // applySessionConfig and issueCaptureRequests run with ON_CAPTURE_SESSION_STARTED.
                target.state = ProcessingSession.State.ON_CAPTURE_SESSION_STARTED
                val sessionConfig = target.pendingSessionConfig
                if (sessionConfig != null) {
                    target.applySessionConfig(sessionConfig)
                }
                val captureConfig = target.pendingCaptureConfig
                if (captureConfig != null) {
                    val requests = Arrays.asList(captureConfig)
                    // The pending capture config is cleared before issuing, so it is sent once.
                    // The pending session config is left in place.
                    target.pendingCaptureConfig = null
                    target.issueCaptureRequests(requests)
                }
                return null
            }
            10 -> {
                target as ProcessingSurfaceSource
                return target.surfaceResult
            }
            15 -> {
                target as Context
                val provider = androidx.camera.lifecycle.OooO0OO_2.OooO0o
                // The provider is the same object read from a static field. Every call overwrites
                // its runtime with the one passed in.
                provider.OooO0o0 = o as CameraRuntime
                ContextHelper.prepare(target)
                return provider
            }
            else -> {
                target as androidx.camera.view.OooO00o_2
                target.OooO00o(PreviewView.OooOO0O_2.STREAMING)
                return null
            }
        }
    }
}
