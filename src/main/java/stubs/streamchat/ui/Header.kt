/*
 * Stand-in for Stream Chat UI's message list header (io.getstream.chat.android.ui.feature.messages.header),
 * which no registry here serves: a back button, the channel avatar, its title and an online-state
 * subtitle. Only the members this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.feature.messages.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.p
import fg1.l
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.images.internal.StreamImageLoader
import io.getstream.chat.android.ui.widgets.avatar.AvatarTargetProvider
import io.getstream.chat.android.ui.widgets.avatar.AvatarView

class MessageListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface BackButtonClickListener {
        fun onClick()
    }

    fun interface AvatarClickListener {
        fun onClick()
    }

    private val size = (40 * resources.displayMetrics.density).toInt()
    internal val backButton = ImageView(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }
    internal val avatar = AvatarView(context)
    internal val title = TextView(context)
    internal val subtitle = TextView(context)
    internal val titleContainer = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(title)
        addView(subtitle)
    }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(backButton, LinearLayout.LayoutParams(size, size))
            addView(avatar, LinearLayout.LayoutParams(size, size))
            addView(titleContainer, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
    }

    fun setTitle(text: CharSequence) {
        title.text = text
    }

    fun setOnlineStateSubtitle(text: CharSequence) {
        subtitle.text = text
    }

    fun showOnlineStateSubtitle() {
        subtitle.visibility = VISIBLE
    }

    fun setBackButtonClickListener(listener: BackButtonClickListener) {
        backButton.setOnClickListener { listener.onClick() }
    }

    fun setAvatarClickListener(listener: AvatarClickListener) {
        avatar.setOnClickListener { listener.onClick() }
    }

    /** Shows [channel]'s name and avatar, drawn by the app's channel avatar renderer when it set one. */
    internal fun showChannel(channel: Channel, currentUser: User?) {
        title.text = channel.name
        val renderer = p.channelAvatarRenderer
        if (renderer != null) {
            renderer.render(null, channel, currentUser, AvatarTargetProvider { avatar })
        } else {
            avatar.l(channel.image, null, StreamImageLoader.ImageTransformation.Circle)
        }
    }
}
