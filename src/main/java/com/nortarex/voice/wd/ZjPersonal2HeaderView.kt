/*
 * Inflates the personal header and fills it from UserManager each time refreshHeader runs: once at
 * creation, and again whenever a caller calls it. Logged-in users see a nickname or a fixed guest
 * label, their uid, a member or non-member badge, and either the membership expiry or a
 * remaining-count text, plus an avatar loaded with Glide. Logged-out users see the app name, a
 * login prompt and the default avatar. Views are found through a cache that stores only lookups
 * that found a view.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import de.hdodenhof.circleimageview.CircleImageView
import imageoptions.AvatarRequestOptions

class ZjPersonal2HeaderView constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0, 0) {

    /**
     * Maps view ids to views found earlier; an id that was not found is not stored.
     */
    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    init {
        // Inflation must come before refreshHeader, because every lookup there uses !! and would
        // throw on a missing view.
        inflate(context, R.layout.layout_personal_header, this)
        refreshHeader()

    }

    fun refreshHeader() {
        // The two branches set the same views, user_id, leftcount and vip_date, to opposite
        // visibility, so each call leaves a consistent state whatever the previous one was.
        if (UserManager.getInstance().isLoggedIn()) {
            (findCachedView(R.id.nickname) as BoldTextView?)!!.setText(
                if (UserManager.getInstance().hasBindAccount()) UserManager.getInstance()
                    .userInfo?.nickname else "游客"
            )
            (findCachedView(R.id.user_id) as TextView?)!!.visibility = VISIBLE
            (findCachedView(R.id.user_id) as TextView?)!!.text =
                "ID：" + UserManager.getInstance().userInfo?.uid
            // Only isMember == 1 counts as a member; a null userInfo or any other value gives the
            // non-member display.
            val isVip = (UserManager.getInstance().userInfo?.isMember == 1)
            // Members get the expiry text and the leftcount line is hidden; non-members get the
            // reverse.
            if (isVip) {
                (findCachedView(R.id.icon_vip) as ImageView?)!!.setImageResource(R.mipmap.icon_vip)
                (findCachedView(R.id.vip_date) as TextView?)!!.text =
                    "会员有效期：" + UserManager.getInstance().userInfo?.memberExpireAt
                (findCachedView(R.id.leftcount) as TextView?)!!.visibility = GONE
                (findCachedView(R.id.vip_date) as TextView?)!!.visibility = VISIBLE
            } else {
                (findCachedView(R.id.leftcount) as TextView?)!!.visibility = VISIBLE
                (findCachedView(R.id.vip_date) as TextView?)!!.visibility = GONE
                (findCachedView(R.id.leftcount) as TextView?)!!.text =
                    resources.getString(R.string.leftcount_not_member)
                (findCachedView(R.id.icon_vip) as ImageView?)!!.setImageResource(R.mipmap.icon_vip_no)
            }
            // Glide shows the default avatar while loading and on error.
            Glide.with(context).load(
                    UserManager.getInstance()
                        .userInfo?.avatarSmallUrl
                ).placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar)
                .apply(AvatarRequestOptions.options).into(
                    (findCachedView(R.id.d_iv_avatar) as CircleImageView?)!!
                )

        } else {
            (findCachedView(R.id.leftcount) as TextView?)!!.visibility = GONE
            (findCachedView(R.id.icon_vip) as ImageView?)!!.setImageResource(R.mipmap.icon_vip_no)
            (findCachedView(R.id.nickname) as BoldTextView?)!!.text =
                getContext().getString(com.xiaomi.R.string.app_name)
            (findCachedView(R.id.user_id) as TextView?)!!.visibility = GONE
            (findCachedView(R.id.vip_date) as TextView?)!!.visibility = VISIBLE
            (findCachedView(R.id.vip_date) as TextView?)!!.text =
                getContext().getString(R.string.login_prompt)
            (findCachedView(R.id.d_iv_avatar) as CircleImageView?)!!.setImageResource(R.mipmap.default_avatar)

        }
    }
}
