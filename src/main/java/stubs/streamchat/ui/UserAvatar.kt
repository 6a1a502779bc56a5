/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): a user's avatar in a message row, drawn
 * by the app's user avatar renderer when one is set (app.resources.p), else the user's picture with
 * the online dot. Only the members this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.widgets.avatar

import android.content.Context
import android.util.AttributeSet
import app.resources.p
import fg1.l
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.images.internal.StreamImageLoader

class UserAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AvatarView(context, attrs) {

    fun setUser(user: User) {
        val renderer = p.userAvatarRenderer
        if (renderer != null) {
            renderer.render(null, user, this)
        } else {
            l(user.image, null, StreamImageLoader.ImageTransformation.Circle)
            setOnline(user.online)
        }
    }
}
