/*
 * Stand-in for Stream Chat UI's avatars (io.getstream.chat.android.ui.widgets.avatar), which no
 * registry here serves: an image view that marks an online user with a dot (fg1.l loads its picture).
 * Only the members this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.widgets.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

open class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    private var online = false
    private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(32, 170, 80) }

    fun setOnline(isOnline: Boolean) {
        online = isOnline
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (online) {
            val radius = width / 8f
            canvas.drawCircle(width - radius, height - radius, radius, dot)
        }
    }
}

/** Gives the avatar view that a channel renderer draws into. */
fun interface AvatarTargetProvider {
    fun a(): AvatarView
}

/** Draws a channel's avatar; style is the view's avatar style, which this stand-in doesn't have. */
fun interface ChannelAvatarRenderer {
    fun render(style: Any?, channel: Channel, currentUser: User?, targetProvider: AvatarTargetProvider)
}

/** Draws a user's avatar. */
fun interface UserAvatarRenderer {
    fun render(style: Any?, user: User, target: AvatarView)
}
