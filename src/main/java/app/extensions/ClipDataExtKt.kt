package app.extensions

import android.content.ClipData
import android.content.ClipDescription
import android.os.Build
import android.os.PersistableBundle

/**
 * Marks this [android.content.ClipData] as "sensitive" on Android 7.0+,
 * keeping any extras the description already has.
 * No-op on older platforms.
 */
fun ClipData.markSensitive() {
    // Extras on a ClipDescription can only be set from API 24, so older platforms skip marking
    // entirely.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        return
    }
    // Reuses the existing extras so other keys survive; a new bundle is made only when none exist.
    val auxiliaryBundle = description.extras ?: PersistableBundle()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        auxiliaryBundle.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
    } else {
        // The constant is only documented from SDK 33 onward, hence the suppressor.
        @Suppress("ApiCompatibility")
        auxiliaryBundle.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
    }
    // Assigning back is required when the bundle was newly created above.
    description.extras = auxiliaryBundle
}
