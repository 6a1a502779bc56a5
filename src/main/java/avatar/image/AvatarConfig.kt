package avatar.image

import android.graphics.drawable.Drawable
import app.food.api.ErrorResult
import app.network.HttpRequest
import app.successresult.SuccessResult

/**
 * Configuration settings for displaying avatars.
 *
 * @property data Sources that are used by third-party Caching Library to display an image.
 * @property maxSectionSize The maximum size of the section.
 * @property avatarBorderWidth The width of the border around the avatar.
 * @property errorPlaceholder The image to display in case of an error.
 * @property extras Extra values for the image request.
 */
public data class AvatarConfig(
    public val data: List<Any>,
    public val maxSectionSize: Int,
    public val avatarBorderWidth: Int,
    public val errorPlaceholder: Drawable?,
    public val onSuccess: (HttpRequest, SuccessResult) -> Unit,
    public val onError: (HttpRequest, ErrorResult) -> Unit,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. A copied config
     * starts with an empty map.
     */
    public val extras: MutableMap<String, Any> = mutableMapOf()

    /**
     * Lists the constructor properties only. The extras map is left out.
     */
    override fun toString(): String =
        "Avatar(data=$data, maxSectionSize=$maxSectionSize, avatarBorderWidth=$avatarBorderWidth, " +
            "errorPlaceholder=$errorPlaceholder, onSuccess=$onSuccess, onError=$onError)"
}
