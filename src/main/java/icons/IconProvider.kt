package icons

import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.Crown
import app.icons.IconSet

/** Hands out the vector of a named icon: the premium mark is the app's crown. */
object IconProvider {
    fun getImageVector(type: IconType): ImageVector = when (type) {
        IconType.Premium -> IconSet.Crown
    }
}
