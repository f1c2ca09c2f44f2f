/*
 * Shows one realtime record with audio playback, using a record and repository that start() parks
 * in companion fields before it launches the activity. onCreate reads those fields and builds the
 * detail view model from them. It then builds the summary view model from the detail model, so the
 * detail model must exist first. Clicks, seek bar changes and a view-model observer running on the
 * lifecycle scope are wired after that. onPause pauses playback only when the view model reports
 * it seekable, and onDestroy clears the parked data only when this finishing instance is the one
 * that consumed it.
 */
package com.nortarex.voice.page.realtime.detail

import com.quavavo.voice.R

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.TimeUtils
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.page.realtime.detail.data.RealtimeDetailRepository
import com.nortarex.voice.page.realtime.detail.data.RealtimeDetailRepositoryImpl
import com.nortarex.voice.page.realtime.detail.util.DurationFormatter
import com.nortarex.voice.page.realtime.home.HistoryActivity
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.UpdateRealtimeDataUrlSuspend
import com.nortarex.voice.room.UpdateRealtimeNameAndOtherJsonSuspend
import com.nortarex.voice.room.tables.DBRealtime
import app.databinding.PlayerPagerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Activity displaying the transcript detail with audio playback.
 *
 * Use [start] to launch it.
 */
class TranscriptDetailActivity : BaseActivity() {

    lateinit var binding: PlayerPagerBinding

    var isOpened: Boolean = false
    lateinit var injectedSummaryApi: SummaryApi
    
    // Managed by ViewModel Factory
    lateinit var detailViewModel: TranscriptDetailViewModel
    lateinit var summaryViewModel: SummaryViewModel

    var isClosing = false

    var tabsInitialized = false

    /**
     * Lets onDestroy compare by identity against the record this instance actually consumed.
     */
    private var launchedRecord: DBRealtime? = null

    override fun getStatusBarColor(): Int = R.color.statusbar_page_bg

    /**
     * The lateinit property already produces a JVM getter named getDetailViewModel, so this
     * function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("detailViewModelOf") fun getDetailViewModel() = detailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PlayerPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Retrieve data stored in the companion by start()
        val record = pendingRecord ?: throw IllegalStateException(
            "Call TranscriptDetailActivity.start() with DBRealtime"
        )
        // Kept until this activity finishes, so a recreated activity reads them again; a launch
        // without start() throws here.
        launchedRecord = record
        // The repository is required in the same way as the record, and both come from the same
        // start() call.
        val repo = pendingRepository ?: throw IllegalStateException(
            "Call TranscriptDetailActivity.start() with repository"
        )
        // Set before the summary factory below receives it.
        injectedSummaryApi = ServerSummaryApi()
        // Summary stays enabled when the extra is absent.
        val enableSummary = intent.getBooleanExtra(EXTRA_ENABLE_SUMMARY, true)

        val factory = TranscriptDetailViewModelFactory(application, record, repo, enableSummary)
        // ViewModelProvider returns the view model already stored for this activity, for example
        // after a rotation, and calls the factory only when none exists.
        detailViewModel =
            ViewModelProvider(this, factory).get(TranscriptDetailViewModel::class.java)

        val summaryFactory = SummaryViewModelFactory(detailViewModel, injectedSummaryApi)

        summaryViewModel =
            ViewModelProvider(this, summaryFactory).get(SummaryViewModel::class.java)


        // Click listeners

        binding.backButton.setOnClickListener(TranscriptClickListener(this, 4))
        binding.shuffleButton.setOnClickListener(TranscriptClickListener(this, 5))

        binding.repeatButton.setOnClickListener(TranscriptClickListener(this, 6))

        binding.coverImage.setOnClickListener(TranscriptClickListener(this, 0))
        binding.albumArt.setOnClickListener(TranscriptClickListener(this, 1))
        binding.moreIcon.setOnClickListener(TranscriptClickListener(this, 2))
        binding.titleText.setOnClickListener(TranscriptClickListener(this, 3))

        binding.progressSeekBar.setOnSeekBarChangeListener(SeekBarListener(this))


        lifecycleScope.launch {
            ObserveViewModelCoroutine(this@TranscriptDetailActivity).observeViewModel()

        }
        // Duration goes in the artist text and the creation timestamp in the current-time text,
        // formatted by TimeUtils' default pattern.
        binding.artistText.text = DurationFormatter.formatDuration(record.duration)
        binding.currentTimeText.text = TimeUtils.date2String(Date(record.createTime))

    }

    // ============== Lifecycle ==============

    override fun onPause() {
        super.onPause()
        // Despite the name, this is the view model, and the actual player is its player property.
        val player = detailViewModel
        // A null seekable state counts as not seekable, so playback keeps running.
        if (player.seekableState.value == true) {
            player.player.let {
                if (it.isPlaying) {
                    it.pause()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change isFinishing is false, so the data stays for the recreated
        // instance. If start() has parked a different record since, the identity check leaves that
        // newer launch's data alone.
        if (isFinishing && pendingRecord === launchedRecord) {
            pendingRecord = null
            pendingRepository = null
        }
    }

    /**
     * start() fills these holders before startActivity; onCreate reads them and onDestroy clears
     * them once the activity that used them finishes.
     */
    companion object {
        private const val EXTRA_ENABLE_SUMMARY = "extra_enable_summary"

        // Temporary holder for data passed to the activity via companion object
        @Volatile
        private var pendingRecord: DBRealtime? = null

        /**
         * Volatile makes the write in start() visible to whichever thread later reads the field in
         * onCreate.
         */
        @Volatile
        private var pendingRepository: RealtimeDetailRepository? = null

        /**
         * Start TranscriptDetailActivity.
         *
         * @param context       Host FragmentActivity
         * @param record        DBRealtime record
         * @param enableSummary Whether the summary is enabled
         */
        fun start(
            context: FragmentActivity,
            record: DBRealtime,
            enableSummary: Boolean
        ) {
            // Store data for the activity to retrieve
            pendingRecord = record
            // Each callback launches its database write on the IO dispatcher and sets the reload
            // flags at once, so the flags can be set before the write has finished.
            pendingRepository = RealtimeDetailRepositoryImpl(
                onUpdateRecord = { r ->
                    DatabaseManager.getInstance().let { db ->
                        GlobalScope.launch(Dispatchers.IO) {
                            UpdateRealtimeNameAndOtherJsonSuspend(db, r)
                        }
                    }
                    HistoryActivity.shouldReload = true
                    RealVoiceFragment.isFirstResume = true
                },
                onUpdateDataUrl = { r ->
                    DatabaseManager.getInstance().let { db ->
                        GlobalScope.launch(Dispatchers.IO) {
                            UpdateRealtimeDataUrlSuspend(db, r)
                        }
                    }
                    HistoryActivity.shouldReload = true
                    RealVoiceFragment.isFirstResume = true
                }
            )
            val intent = Intent(
                context,
                TranscriptDetailActivity::class.java
            ).apply {
                // onCreate reads only this flag from the intent, because the record and repository
                // travel through the companion fields.
                putExtra(EXTRA_ENABLE_SUMMARY, enableSummary)
            }
            // Launched only after both holders are filled, so the new activity's onCreate finds
            // them.
            context.startActivity(intent)
        }
    }
}
