/*
 * Holder that loads the profile picture stored in AppPreferences into a round view and passes a
 * round text-avatar request built from the display name as the image options. The preferences,
 * icon size and image options are all lazy, so they are fetched on the first bind and then reused
 * for the holder's lifetime.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.avatar.ImageOptionsFactory
import avatardrawable.AvatarImageRequest
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import snapbinding.ProfileImageBinding
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener

internal class ProfilePicViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(
    layoutInflater.inflate(snapui.R.layout.profile_image, parent, false),
    listener
) {

    private val binding: ProfileImageBinding =
        ProfileImageBinding.bind(itemView)

    /**
     * Because these values are lazy, the display name and size built into imageOptions are read
     * only once; a later name change does not reach a holder that has already bound.
     */
    private val avatarSizeLazy = lazy { computeAvatarSize() }
    private val userLazy = lazy { loadCurrentUser() }
    private val imageOptionsLazy = lazy { buildImageOptions() }

    private val user: AppPreferences
        get() = userLazy.value

    private val imageOptions: AvatarImageRequest
        get() = imageOptionsLazy.value

    private val avatarSize: Int
        get() = avatarSizeLazy.value

    override val clickTarget: View
        get() = binding.rivProfile

    override val topPadding: Int = 0

    override val bottomPadding: Int = 0

    override val leftPadding: Int = 0

    override val rightPadding: Int = 0

    override fun bindContent(config: WebviewConfigItem) {
        // A stored picture that equals the fixed default URL, compared ignoring case, is replaced
        // by null, so the loader receives null rather than that URL.
        val imgUrl = user.profilePic
            .takeIf {
                "https://www.app.example/static/img/default-patient-pic.jpg".equals(it, ignoreCase = true).not()
            }

        ImageLoader2.loadImage(
            itemView.context,
            imgUrl,
            binding.rivProfile,
            imageOptions
        )
    }

    private fun computeAvatarSize(): Int =
        itemView.resources.getDimensionPixelSize(com.obvivio.base.R.dimen.snap_standard_large_icon_size)

    private fun loadCurrentUser(): AppPreferences = BaseApplication.AppComponentHolder.getInstance().appPreferences()

    /**
     * Width and height both use the icon size, and the text size is a third of it: a 120 px icon
     * gives 40 px text, with integer division rounding down.
     */
    private fun buildImageOptions(): AvatarImageRequest = ImageOptionsFactory.createBoldRoundTextDrawable(
        userName = BaseApplication.AppComponentHolder.getInstance().appPreferences().displayName,
        width = avatarSize,
        height = avatarSize,
        textSize = avatarSize / 3,
        textColor = ContextCompat.getColor(itemView.context, designsystem.R.color.snap_on_background),
        shouldRound = true
    )
}
