package viewutils

import android.content.Context
import android.os.Build

/**
 * Whether this device can draw the diet plan screens' blurred (haze) surfaces: the blur needs
 * RenderEffect, which Android offers from API 31 (S). Below that the screens draw plain opaque
 * backgrounds instead.
 */
object FeatureAvailability {

    @JvmStatic
    fun isAvailable(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
