package avatar.binding

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView

/**
 * The interface that provides a [UserAvatarView] to be styled.
 */
public interface AvatarTargetProvider {
    /**
     * Returns the [UserAvatarView] to be styled.
     */
    public fun getAvatarView(): UserAvatarView
}
