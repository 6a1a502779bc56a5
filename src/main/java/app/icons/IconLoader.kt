package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Hands out the icons of [IconSet] to the screens that draw them (the plans tab's app bar calls
 * `IconLoader.loadIcon(IconSet.Weight)`); each icon already caches its own vector, so the icon is
 * returned as it is.
 */
object IconLoader {
    fun loadIcon(icon: ImageVector): ImageVector = icon
}
