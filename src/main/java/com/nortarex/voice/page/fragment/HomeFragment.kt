/*
 * Runs the conversation-translation screen: a chat list filled page by page from the local
 * conversation table, two record buttons whose recordings go through AudioTransTask and come back
 * as new stored rows, and a VIP banner that follows membership. loadData pages through history
 * using lastMinId and prepends each page. onConversationDataChanged resets that paging state and
 * bumps loadGeneration, so rows from a load already in flight are dropped. EventBus events for
 * city, login, user info and conversation data drive refreshes; the registration in onCreate is
 * undone in onDestroy. bottomPanel supplies the language pair and must exist before any recording
 * finishes, because onRecordFinished and onLanguageChanged dereference it with !!.
 */
package com.nortarex.voice.page.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseFragment
import com.blankj.utilcode.util.LogUtils
import com.quavavo.voice.R
import com.nortarex.voice.bus.CityZSuccessJEvent
import com.nortarex.voice.bus.ConversationZDataJEvent
import com.nortarex.voice.bus.LoginZSuccessJEvent
import com.nortarex.voice.bus.UserZInfojEvent
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.IpAddressManager
import com.nortarex.voice.feature.LanguageSelector
import com.nortarex.voice.feature.TranslateReporter
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.ActionMenuPopup
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.page.activity.H5Activity
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.adapter.TranslateChatAdapter
import com.nortarex.voice.page.dialog.ContentTipDialog
import com.nortarex.voice.page.dialog.TipPopupWindow
import com.nortarex.voice.reco.AudioTransTask
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.server.jbeans.TransZjAudio3Result
import com.nortarex.voice.server.model.ZjHome2Model
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.voice.RecordButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own click, record-finished and language-changed listener, so the toolbar
 * buttons, both RecordButtons and the LanguageSelector all call back into this one object.
 */
class HomeFragment : BaseFragment(), View.OnClickListener, RecordButton.OnFinishedRecordListener, LanguageSelector.OnLanguageChangedListener {

    companion object{
        const val ZERO = 0
    }

    /**
     * Held by the fragment rather than the view, so its items outlive a destroyed view;
     * onViewCreated attaches it to each new RecyclerView.
     */
    val chatAdapter = TranslateChatAdapter(this)
    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var mHomeModel: ZjHome2Model
    /**
     * Set once a page returns fewer than 10 rows; loadData does nothing until
     * onConversationDataChanged clears it.
     */
    private var noMoreData = false
    /**
     * True from onDestroyView until the next onViewCreated; conversation events are ignored while
     * it is set.
     */
    private var isDestroyedView = false
    /** Set when the history was cleared on purpose (ConversationClickListener kind 7). */
    var isCleared = false

    private var bottomPanel : LanguageSelector? = null

    private var translatingDialog: ContentTipDialog? = null
    /**
     * Stops overlapping loads. It is cleared when a current-generation load completes, or by the
     * reset in onConversationDataChanged.
     */
    private var loadingMore = false
    /**
     * -1 means the next load reads with getAll; otherwise it holds the smallest id loaded so far,
     * which is passed to getListById.
     */
    private var lastMinId: Long = -1
    /**
     * A load captures this value when it starts, and onConversationDataChanged increments it, so
     * any load started before a reset is discarded.
     */
    private var loadGeneration = 0
    /**
     * The task for the latest recording; it is marked cancelled when another recording finishes or
     * the fragment is destroyed.
     */
    private var recorder: AudioTransTask? = null

    var pendingAction: ReTranslateDialog? = null

    /**
     * Can run from events and onResume while no view exists; then the ?. calls make it do nothing.
     */
    private fun updateVipBanner() {
        val cl = view?.findViewById<ConstraintLayout>(R.id.cl_vip_banner)
        if (UserManager.getInstance().isMember) {
            cl?.visibility = View.GONE
        } else {
            cl?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCity(event: CityZSuccessJEvent) {
        // The location icon appears once there is non-empty location text. The popup opens
        // automatically only while bool_autoshowcity is true, and the flag is then saved as false.
        // So the first event opens the popup, and later events only show the icon.
        val cityStr = IpAddressManager.getInstance().getLocationText()
        if(!TextUtils.isEmpty(cityStr)){
            view?.findViewById<ImageView>(R.id.iv_net)?.visibility = View.VISIBLE
            val shown = PrefsUtils.getBoolean2(requireContext(),"bool_autoshowcity", true)
            if (shown && view != null) {
                showCityPopup(true)
                PrefsUtils.putBoolean(requireContext(),"bool_autoshowcity", false)
            }
        }
    }

    /**
     * isAuto is passed through to TipPopupWindow. With empty location text, nothing is shown.
     */
    fun showCityPopup(isAuto:Boolean){
        val cityStr = IpAddressManager.getInstance().getLocationText()
        if(!TextUtils.isEmpty(cityStr)){
            val targetView = requireView().findViewById<ImageView>(R.id.iv_net)

            val popup = TipPopupWindow(requireActivity(),cityStr!!, isAuto)
            // The popup drops down aligned with the anchor's left edge.
            popup.showAsDropDown(targetView, 0, 0)
        }
    }

    fun loadData(clear: Boolean) {
        // Returns at once while a load runs or after the last page, so extra scroll callbacks
        // cannot start duplicate queries.
        if(loadingMore || noMoreData) return

        loadingMore = true
        val generation = loadGeneration
        GlobalScope.launch(Dispatchers.Main) {
            val data = withContext(Dispatchers.IO) {
                // Worked case: the first call reads with getAll. If it yields ids 21 to 30,
                // lastMinId becomes 21 and the next call asks getListById(21).
                var list: List<DBZConversationJTrans>? = if (lastMinId == -1L) {
                    DatabaseManager.getInstance().database.conversationDao().getAll()
                } else {
                    DatabaseManager.getInstance().database.conversationDao().getListById(
                        lastMinId
                    )
                }
                // 按 id 升序排列，并记录当前最小的 id
                if (!list.isNullOrEmpty()) {
                    // Ascending order makes data[0] the smallest id, which becomes lastMinId, and
                    // keeps the prepended block oldest-first.
                    list = list.sortedBy { it.id }
                }
                list
            }
            // A reset during the IO read means these rows belong to the cleared list. They are
            // dropped, and loadingMore stays as the reset left it.
            if (generation != loadGeneration) return@launch
            if (!data.isNullOrEmpty()) lastMinId = data[0].id
            loadingMore = false

            // A null or empty result counts as 0 rows. So 4 rows, or none, marks the end.
            if ((data?.size ?: 0) < 10) {
                noMoreData = true
            }
            chatAdapter.prependMessages(data, noMoreData)

            // Posted so the scroll runs after the RecyclerView has taken in the prepended items;
            // this only happens for first-page loads.
            if (clear) {
                view?.findViewById<RecyclerView>(R.id.chat_list)?.post {
                    scrollToBottom(false)
                }
            }
        }
    }

    /**
     * Targets the last adapter position. smooth is used after a new recording, instant after a
     * first-page load.
     */
    fun scrollToBottom(smooth:Boolean){
        // 将列表滚动到底部
        val lstview = requireView().findViewById<RecyclerView>(R.id.chat_list)
        if (smooth) {
            lstview.smoothScrollToPosition(chatAdapter.itemCount - 1)
        } else {
            lstview.scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 View Model
        mHomeModel = ViewModelProvider(this)[ZjHome2Model::class.java]

        //埋点上报
        EventTracker.trackEvent("home_page_show")


        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // destroyed; the handlers use view?. or isDestroyedView for that.
        EventBus.getDefault().register(this)
        UserManager.getInstance().refreshUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * view here is the RecordButton that finished, not the fragment's root view; its tag decides
     * direction. Flow: cancel the previous task, show the blocking dialog, then start a new task
     * whose callback stores and shows the result.
     */
    override fun onRecordFinished(view: View, resultPath: String?, time: Int) {
        LogUtils.d("onFinishedRecord=$resultPath")
        recorder?.cancelled = true
        recorder = null

        // pop up dialog
        if(translatingDialog == null){
            translatingDialog = ContentTipDialog(requireContext(), "翻译中")
            translatingDialog!!.setCanceledOnTouchOutside(false)
            translatingDialog!!.setCancelable(false)
        }
        translatingDialog?.showRotated(ZERO.toFloat())

        val callback = object : AudioTransTask.Callback {
            override fun onError(errorMsg: String) {
                ToastUtils.show2(errorMsg)
                translatingDialog?.dismiss()
            }

            override fun onSuccess(result: TransZjAudio3Result) {
                // 扣减免费次数
                val userManager = UserManager.getInstance()
                // Two separate free counters are each decremented only while above zero, and each
                // new value is saved to prefs. For example, freeNum 1 becomes 0, and a later
                // success leaves it at 0.
                if (userManager.freeNum > 0) {
                    userManager.freeNum--
                    PrefsUtils.putInt(userManager.freeNum, "int_free_num", userManager.context)
                }
                val asrUserManager = UserManager.getInstance()
                if (asrUserManager.freeAsrNum > 0) {
                    asrUserManager.freeAsrNum--
                    PrefsUtils.putInt(asrUserManager.freeAsrNum, "int_free_asr_num", asrUserManager.context)
                }
                translatingDialog?.dismiss()

                // A "my" recording is stored with 0 and any other with 1, passed to
                // toDBConversationTrans.
                val newRow = result.toDBConversationTrans(if ((view.tag as String) == "my") 0 else 1)
                // The insert runs on IO and its returned id is set on the row before the row is
                // appended and shown on Main. The list then scrolls smoothly to the new last item.
                GlobalScope.launch(Dispatchers.IO) {
                    newRow.id = DatabaseManager.getInstance().database.conversationDao()
                        .insert(newRow)
                    withContext(Dispatchers.Main) {
                        // display in List
                        chatAdapter.items.add(newRow)
                        chatAdapter.notifyItemInserted(chatAdapter.itemCount - 1)
                        scrollToBottom(true)
                    }
                }
            }
        }
        recorder = AudioTransTask(4, callback)

        // The "my" button translates fromLang to toLang and the "other" button the reverse. For
        // example, with fromLang A and toLang B, pressing other sends B as source and A as target.
        val sourceLang = if (view.tag == "my") bottomPanel!!.fromLang else bottomPanel!!.toLang
        val targetLang = if (view.tag == "my") bottomPanel!!.toLang else bottomPanel!!.fromLang
        recorder?.start(time, resultPath!!, sourceLang, targetLang)
    }

    override fun onPermissionDenied() {
        // Asks for the audio permission again through BaseFragment each time the record button
        // reports it denied.
        requestAudioPermission("开始语音对话", getString(R.string.permisson_audio))
    }

    override fun onRecordPressed() {
        EventTracker.trackEvent("click_conversation_trans")
        // Runs at press time, before any recording exists, and reports STATUS_EMPTY.
        TranslateReporter.getInstance().reportStatus(TranslateReporter.STATUS_EMPTY)
    }

    override fun onLanguageChanged() {
        // Each button's label shows the prompt for the language spoken into it: the other button
        // toLang, the my button fromLang, matching the direction used in onRecordFinished.
        val tvOtherLang = requireView().findViewById<BoldTextView>(R.id.tv_other_lang)
        tvOtherLang.text = VoiceLanguages.getVoicePrompt(bottomPanel!!.toLang)
        val tvMyLang = requireView().findViewById<BoldTextView>(R.id.tv_my_lang)
        tvMyLang.text = VoiceLanguages.getVoicePrompt(bottomPanel!!.fromLang)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 工具栏避开状态栏
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val params = toolbar.layoutParams as ConstraintLayout.LayoutParams
        // The top margin equals the status-bar height, so the toolbar sits below it.
        params.topMargin = AppUtils2.getStatusBarHeight()
        toolbar.layoutParams = params

        isDestroyedView = false
        requireView().findViewById<ImageView>(R.id.buy_vip).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_net).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.btn_text_input).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_conversation).setOnClickListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.cl_vip_banner).setOnClickListener(this)

        // 初始化 Adapter
        requireView().findViewById<RecyclerView>(R.id.chat_list).adapter = chatAdapter

        // 设置 LayoutManager
        requireView().findViewById<RecyclerView>(R.id.chat_list).layoutManager =
            LinearLayoutManager(requireContext())

        // Must be created before onLanguageChanged is called below, since that method reads
        // bottomPanel with !!.
        bottomPanel = LanguageSelector(requireContext(), requireView().findViewById<ConstraintLayout>(R.id.cl_bottoms), 4, this)
        val btnOther = requireView().findViewById<RecordButton>(R.id.ll_other_lang)
        btnOther.setOnFinishedRecordListener(this)
        // These tags decide the translation direction in onRecordFinished.
        btnOther.tag = "other"

        val btnMy = requireView().findViewById<RecordButton>(R.id.ll_my_lang)
        btnMy.setOnFinishedRecordListener(this)
        btnMy.tag = "my"

        onLanguageChanged()

        //埋点上报
        EventTracker.trackEvent("page_conversation_trans")

        //onViewCreated中开始数据加载
        loadData(true)

        // 监听滚动
        requireView().findViewById<RecyclerView>(R.id.chat_list).addOnScrollListener(HomeScrollListener(this))

        // 观察首页数据
        mHomeModel.homeDataLiveData.observe(viewLifecycleOwner) {
            // Each home-data emission rechecks membership for the banner.
            updateVipBanner()
        }
        // The home config itself (languages, sensitive words, offers, pay tips) is handled here.
        mHomeModel.homeDataLiveData.observe(viewLifecycleOwner, app.camera.session.SwitchCallback(this, 8))

        // 启动请求流程
        mHomeModel.viewModelScope.launch {
            // Runs in the ViewModel's scope, so the request is tied to the ViewModel, not to this
            // view.
            com.nortarex.voice.server.model.HomeConfigSuspend(mHomeModel)()
        }

        updateVipBanner()
        if (!UserManager.getInstance().isMember) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_vip_banner)
                .visibility = View.VISIBLE
        }

        // When the app-store check in AppUtils2 is true, the floating buy button is hidden and a
        // feedback button is shown and wired to onClick instead.
        if (AppUtils2.isHuaweiMarket()) {
            // hide the floating vip widgets
            requireView().findViewById<ImageView>(R.id.buy_vip).visibility =
                View.GONE
            val btnFeedback =
                requireView().findViewById<TextView>(R.id.btn_feedback)
            btnFeedback.visibility = View.VISIBLE
            btnFeedback.setOnClickListener(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.isDestroyedView = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a translating dialog that may still be open, and marks the running task
        // cancelled.
        translatingDialog?.dismiss()
        recorder?.cancelled = true

        //停止tts播放
        TtsManager.getInstance().stopPlaying()

        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationDataChanged(event: ConversationZDataJEvent) {
        // Resets paging to a fresh first read: new generation, lastMinId -1, flags cleared and the
        // list emptied. It reloads only when the list view exists.
        if (!isDestroyedView) {
            loadGeneration++
            lastMinId = -1
            noMoreData = false
            loadingMore = false
            chatAdapter.items.clear()
            chatAdapter.notifyDataSetChanged()
            if (view?.findViewById<RecyclerView>(R.id.chat_list) != null) {
                loadData(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessed(event: LoginZSuccessJEvent) {
        updateVipBanner()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdated(event: UserZInfojEvent) {
        updateVipBanner()
    }

    override fun onResume() {
        super.onResume()
        updateVipBanner()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The buy button and the banner both open BuyVipActivity, and only after checkLogin
        // returns true.
        if (id == R.id.buy_vip) {
            if (UserManager.getInstance().checkLogin(requireActivity())) {
                val buyVip = Intent(requireActivity(), BuyVipActivity::class.java)
                startActivity(buyVip)
            }
        } else if (id == R.id.cl_vip_banner) {
            if (UserManager.getInstance().checkLogin(requireActivity())) {
                val buyVip = Intent(requireActivity(), BuyVipActivity::class.java)
                startActivity(buyVip)
            }
        } else if (id == R.id.iv_net) {
            showCityPopup(false)
        } else if (id == R.id.btn_text_input) {
            val homeActivity = (activity as HomeActivity)
            // 隐藏当前Fragment，显示目标Fragment
            homeActivity.navAdapter?.let {
                // Marks nav item 3 as selected and redraws the nav before switching to the text
                // fragment.
                it.selectedIndex = 3
                it.notifyDataSetChanged()
            }
            homeActivity.switchFragment(homeActivity.mTextFragment)
        } else if (id == R.id.btn_conversation) {
            // 展开动画
            val iv = requireView().findViewById(R.id.btn_conversation) as ImageView
            // Rotates the icon 90 degrees over 200 ms while the menu is open; ArrowResetListener
            // receives the icon for when the menu is dismissed.
            iv.animate().rotation(90f).setDuration(200).start()
            val menuPopup =
                ActionMenuPopup(requireContext(), MenuActionHandler(this))
            menuPopup.setOnDismissListener(ArrowResetListener(iv))
            menuPopup.showAsDropDown(iv)
        } else if (id == R.id.btn_feedback) {
            // Feedback also requires login, then opens H5Activity with the signed URL for
            // m/report.
            if (UserManager.getInstance().checkLogin(requireActivity())) {
                val intent = Intent(requireActivity(), H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/report"))
                startActivity(intent)
            }
        }
    }

}
