package avatar.binding

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.widgets.avatar.a_2

/**
 * The interface that provides the logic for applying [a_2] to the [UserAvatarView].
 */
public interface AvatarStyler {
    /**
     * Applies the given [style] to the [UserAvatarView] provided by [targetProvider].
     *
     * @param style The [a_2] to apply.
     * @param channel The [Channel] to bind.
     * @param currentUser The currently logged-in [User].
     * @param targetProvider The [AvatarTargetProvider] that provides the [UserAvatarView] to apply the style to.
     */
    public fun bindAvatar(
        style: a_2,
        channel: Channel,
        currentUser: User?,
        targetProvider: AvatarTargetProvider,
    )
}
