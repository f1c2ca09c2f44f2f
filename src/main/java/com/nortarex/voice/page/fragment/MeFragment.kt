/*
 * Personal page fragment. It registers itself as the click listener for every menu row, the header
 * and the shortcut buttons, and onClick routes each click by view id. Shortcut clicks go through
 * switchHomeTab, which checks login and then membership before asking the hosting HomeActivity to
 * show another tab or request camera permission. Views are found through an id-keyed cache that
 * fills lazily and is emptied in onDestroyView. EventBus registration spans onCreate to onDestroy,
 * so the header-refresh subscribers can fire while no view exists.
 */
package com.nortarex.voice.page.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.quavavo.voice.R
import com.nortarex.voice.bus.LoginZSuccessJEvent
import com.nortarex.voice.bus.UserZInfojEvent
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.DialogActionListener
import com.nortarex.voice.feature.DialogDismissListener
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.page.activity.H5Activity
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.MeinfoActivity
import com.nortarex.voice.page.activity.SoundSettingsActivity
import com.nortarex.voice.page.dialog.ContactDialog
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.realtime.home.TranslationPointActivity
import com.nortarex.voice.server.model.RequestUpgradeCoroutine
import com.nortarex.voice.wd.ItemZjPersonalItem2View
import com.nortarex.voice.wd.SquareConstraintLayout
import com.nortarex.voice.wd.ZjPersonal2HeaderView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap
import ui.base.BaseFragment

class MeFragment : BaseFragment(), View.OnClickListener {
    companion object {
        const val DEFAULT_TAB = 0
    }


    /**
     * Maps view ids to views of the current layout only. It is emptied when the view is destroyed
     * so that a recreated layout never gets stale views.
     */
    val viewCache = LinkedHashMap<Int, View>()

    /**
     * Returns the cached view for the id, or finds it in the fragment's root view and caches it.
     * If there is no root view or no such id, it returns null without caching, so a later call
     * tries again.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * 统一处理底部导航切换
     */
    fun switchHomeTab(index: Int) {
        // checkLogin's result decides whether to go on. A logged-in non-member is sent to
        // BuyVipActivity instead of switching tabs.
        if (!UserManager.getInstance().checkLogin(context as Activity)) {
            return
        }
        if (!UserManager.getInstance().isMember) {
            startActivity(Intent(context, BuyVipActivity::class.java))
            return
        }
        // The host must be HomeActivity, because the cast throws otherwise. Indexes 0, 2 and 3 set
        // the nav adapter's selectedIndex, redraw it and show the matching fragment. Index 1 only
        // requests camera permission. Any other index does nothing.
        val homeActivity = activity as HomeActivity
        when (index) {
            0 -> {
                homeActivity.navAdapter?.selectedIndex = 0
                homeActivity.navAdapter?.notifyDataSetChanged()
                homeActivity.switchFragment(homeActivity.mHomeFragment)
            }
            1 -> {
                homeActivity.requestCameraPermission(homeActivity.getString(R.string.permisson_camera))
            }
            2 -> {
                homeActivity.navAdapter?.selectedIndex = 2
                homeActivity.navAdapter?.notifyDataSetChanged()
                homeActivity.switchFragment(homeActivity.mRealVoiceFragment)
            }
            3 -> {
                homeActivity.navAdapter?.selectedIndex = 3
                homeActivity.navAdapter?.notifyDataSetChanged()
                homeActivity.switchFragment(homeActivity.mTextFragment)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_personal2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached only after the view returned by onCreateView is set, since every
        // findCachedView call below looks inside it. The top VIP container gets a factor of 0.2
        // through setFactor.
        super.onViewCreated(view, savedInstanceState)

        // 刷新用户信息
        UserManager.getInstance().refreshUserInfo()

        // 设置比例系数
        (findCachedView(R.id.cl_vip_top) as SquareConstraintLayout).setFactor(0.2f)

        // 初始化菜单项点击事件
        initMenuItems()

        // 初始化头部区域点击事件
        initHeaderItems()
    }

    /**
     * Attaches this fragment to five menu rows and four shortcut buttons. Each cast throws if the
     * view for that id is missing or has another type.
     */
    private fun initMenuItems() {

        // 意见反馈
        (findCachedView(R.id.menu_feedback) as ItemZjPersonalItem2View)
            .setOnClickListener(this)
        // 帮助中心
        (findCachedView(R.id.menu_help) as ItemZjPersonalItem2View)
            .setOnClickListener(this)

        // 关于我们
        (findCachedView(R.id.menu_aboutus) as ItemZjPersonalItem2View)
            .setOnClickListener(this)

        // 检测升级
        (findCachedView(R.id.menu_upgrade) as ItemZjPersonalItem2View)
            .setOnClickListener(this)

        // 客服中心
        (findCachedView(R.id.menu_customer) as ItemZjPersonalItem2View)
            .setOnClickListener(this)

        // 按钮点击跳转
        (findCachedView(R.id.btn_plus_voice) as TextView).setOnClickListener(this)    // 同声
        (findCachedView(R.id.btn_plus_photo) as TextView).setOnClickListener(this)        // 拍照
        (findCachedView(R.id.btn_plus_conversation) as TextView).setOnClickListener(this) // 会话
        (findCachedView(R.id.btn_plus_text) as TextView).setOnClickListener(this)         // 文本
    }

    /**
     * Wires the header and the remaining rows. The text of btn_buy is picked from the membership
     * state at the moment the view is created: member_buy for members and member_privilege
     * otherwise.
     */
    private fun initHeaderItems() {
        // 资料页面跳转
        (findCachedView(R.id.ph_header) as ZjPersonal2HeaderView).setOnClickListener(this)

        // 声音设置
        (findCachedView(R.id.menu_soundsettings) as ItemZjPersonalItem2View)
            .setOnClickListener(this)

        // 一键清除
        (findCachedView(R.id.menu_clear) as ItemZjPersonalItem2View)
            .setOnClickListener(this)

        // 分享
        (findCachedView(R.id.menu_share) as ItemZjPersonalItem2View)
            .setOnClickListener(this)

        // 翻译历史记录
        (findCachedView(R.id.menu_real_history) as ItemZjPersonalItem2View)
            .setOnClickListener(this)

        // 更新文本信息
        if (UserManager.getInstance().isMember) {
            (findCachedView(R.id.btn_buy) as TextView).text = getString(R.string.member_buy)
        } else {
            (findCachedView(R.id.btn_buy) as TextView).text = getString(R.string.member_privilege)
        }
        // 购买会员点击
        (findCachedView(R.id.btn_buy) as TextView).setOnClickListener(this)
    }

    /**
     * A null view or an id not listed here matches no branch and is ignored. Branches that call
     * checkLogin navigate only when it returns true.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The four shortcuts map to switchHomeTab indexes 0 to 3, so each of them passes the
            // login and membership checks.
            R.id.btn_plus_voice -> switchHomeTab(0)   // 同声 → 首页
            R.id.btn_plus_photo -> switchHomeTab(1)   // 拍照 → 拍照
            R.id.btn_plus_conversation -> switchHomeTab(2)  // 会话 → 实时
            R.id.btn_plus_text -> switchHomeTab(3)    // 文本 → 文本

            // 资料页面跳转
            R.id.ph_header -> {
                if (UserManager.getInstance().checkLogin(context as Activity)) {
                    startActivity(Intent(context, MeinfoActivity::class.java))
                }
            }

            R.id.btn_buy -> {
                if (UserManager.getInstance().checkLogin(context as Activity)) {
                    startActivity(Intent(context, BuyVipActivity::class.java))
                }
            }

            // Sound settings opens with no login check.
            R.id.menu_soundsettings -> {
                startActivity(Intent(requireContext(), SoundSettingsActivity::class.java))
            }

            R.id.menu_clear -> {
                // Only shows the confirm dialog. Whatever the confirm does is left to the
                // DialogDismissListener built with code 5.
                val builder = MessageDialog(requireContext())
                builder.showConfirm(
                    "提示",
                    "是否确定清空语音，同传，文本，拍照历史记录？",
                    "取消",
                    "确定",
                    DialogDismissListener(builder, 5)
                )
            }

            // 分享
            R.id.menu_share -> {
                // The share confirm gets two listeners: a DialogDismissListener with code 6, and a
                // ConversationClickListener with code 8 that also receives this fragment.
                val builder2 =
                    com.nortarex.voice.page.dialog.MessageDialog(requireContext())
                builder2.showConfirmWithListeners(
                    "即将跳转至微信",
                    "您将跳转至微信，与好友分享APP。是否同意跳转？",
                    "取消",
                    "同意跳转",
                    DialogDismissListener(builder2, 6),
                    ConversationClickListener(builder2, this, 8)
                )
            }

            // Translation history requires login before TranslationPointActivity opens.
            R.id.menu_real_history -> {
                if (UserManager.getInstance().checkLogin(requireActivity())) {
                    startActivity(Intent(requireActivity(), TranslationPointActivity::class.java))
                }
            }

            // Feedback requires login, but help and about-us do not. Each of the three opens
            // H5Activity with a "url" extra that ApiClient.buildSignedUrl builds from a relative
            // path.
            R.id.menu_feedback -> {
                if (UserManager.getInstance().checkLogin(requireActivity())) {
                    val intent = Intent(requireActivity(), H5Activity::class.java)
                    // 获取配置管理器实例
                    HomeConfigManager.getInstance()
                    intent.putExtra("url", ApiClient.buildSignedUrl("m/report"))
                    startActivity(intent)
                }
            }

            R.id.menu_help -> {
                val intent = Intent(requireActivity(), H5Activity::class.java)
                // 获取配置管理器实例
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/helps/faq"))
                startActivity(intent)
            }

            R.id.menu_aboutus -> {
                val intent = Intent(requireActivity(), H5Activity::class.java)
                // 获取配置管理器实例
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/aboutus"))
                startActivity(intent)
            }

            R.id.menu_upgrade -> {
                // 检测升级时，标记为非自动检查
                val homeActivity = requireActivity() as HomeActivity
                // isAutoCheck is cleared before the request starts, so it is already false when
                // RequestUpgradeCoroutine runs.
                homeActivity.isAutoCheck = false
                val viewModel = homeActivity.mViewModel
                // The check runs in the host view model's scope. It therefore keeps going after
                // this fragment's view is gone and is cancelled only when that view model is
                // cleared.
                viewModel.viewModelScope.launch {
                    RequestUpgradeCoroutine(viewModel)()
                }
            }

            // 客服中心
            R.id.menu_customer -> {
                // Without kefuInfo, the contact dialog opens with the built-in default phone and
                // wechat values. Otherwise kefuInfo.type picks the channel, and any type other
                // than 1, 2 or 3 does nothing.
                val manager = HomeConfigManager.getInstance()
                val context: Context = requireActivity()
                //客服信息
                val serviceInformation = manager.homeConfig?.kefuInfo

                //默认微信
                val defaultWechat = "example_wechat"
                //默认支持热线
                val defaultPhone = "00000000000"

                if (serviceInformation == null) {
                    ContactDialog(context, defaultPhone, defaultWechat).show()
                } else {
                    //后台手机号
                    val phone: String
                    //后台微信
                    val wechat: String

                    //1: 微信 2: 网页 3:电话
                    when (manager.homeConfig!!.kefuInfo!!.type) {
                        // Type 1 shows a confirm dialog. Its action listener receives the context
                        // and the config manager, with code 0.
                        1 -> {
                            val builder = MessageDialog(context)
                            builder.showConfirmWithListeners(
                                "即将跳转至微信",
                                "您将跳转至微信，与我们的客服进行沟通，以获取帮助或解答问题。是否同意跳转？",
                                "取消",
                                "同意跳转",
                                DialogDismissListener(builder, 0),
                                DialogActionListener(builder, 0, context, manager)
                            )
                        }
                        // Type 2 opens the configured url in H5Activity. If kefuInfo.url is null,
                        // a null extra is passed through as is.
                        2 -> {
                            //跳转链接
                            val intent = Intent(context, H5Activity::class.java)
                            intent.putExtra("url", manager.homeConfig?.kefuInfo?.url)
                            context.startActivity(intent)
                        }
                        // Type 3 uses the configured tel and wx, and each one falls back to its
                        // own default when null. For example, a tel that is set with a null wx
                        // gives the configured phone and the default wechat id.
                        3 -> {
                            //后台手机号，为空时使用默认值
                            phone = manager.homeConfig?.kefuInfo?.tel ?: defaultPhone
                            //后台微信，为空时使用默认值
                            wechat = manager.homeConfig?.kefuInfo?.wx ?: defaultWechat
                            //弹出框
                            ContactDialog(context, phone, wechat).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. The nullable cast turns the refresh into a no-op when the view has
     * been destroyed but the fragment is still registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: LoginZSuccessJEvent) {
        // 刷新用户信息
        (findCachedView(R.id.ph_header) as ZjPersonal2HeaderView?)?.refreshHeader()
    }

    /**
     * Same header refresh as onLoginSuccess, triggered instead by a user info update event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdated(event: UserZInfojEvent) {
        // 刷新用户信息
        (findCachedView(R.id.ph_header) as ZjPersonal2HeaderView?)?.refreshHeader()
    }

    /**
     * Registration is tied to the fragment, not to its view, so events can arrive between
     * onDestroyView and onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * Pairs with the register call in onCreate. EventBus keeps a reference to the fragment until
     * it unregisters.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Empties the view cache so that findCachedView cannot return views from the destroyed layout
     * after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
