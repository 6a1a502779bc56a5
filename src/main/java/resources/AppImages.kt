package resources

import com.obvivio.basic.R

/**
 * Drawables the plans tab's compose cards draw by name: the bullet before each reason of the
 * recommended plan's "why it works" list (the app's dark teal bullet, a vector that
 * painterResource can read; the card tints it).
 */
object AppImages {
    val reasonBulletIcon: Int = R.drawable.ic_bullet_dark_teal
}
