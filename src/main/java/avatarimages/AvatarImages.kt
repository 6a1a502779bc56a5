package avatarimages

import com.obvivio.basic.R

/**
 * The avatar pictures shown beside "people did this" counts; one is picked for each face.
 */
object AvatarImages {
    @JvmField
    val RESOURCES: IntArray = intArrayOf(
        R.drawable.avatar_even,
        R.drawable.avatar_odd,
        R.drawable.default_avatar,
        R.drawable.avatar_placeholder
    )
}
