package avatar.binding

import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView
import io.getstream.chat.android.ui.widgets.avatar.a_2

/**
 * A strategy for binding a user's data to an avatar view.
 */
public interface AvatarUserBinder {
    /**
     * Binds the given [user] to the provided [UserAvatarView] using the given [style].
     *
     * @param style The [a_2] to apply.
     * @param user The [User] to bind to the [UserAvatarView].
     * @param target The [UserAvatarView] to bind the user to.
     */
    public fun bindUserAvatar(
        style: a_2,
        user: User,
        target: UserAvatarView,
    )
}
