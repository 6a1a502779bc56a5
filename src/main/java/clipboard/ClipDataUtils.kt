package clipboard

import android.content.ClipData
import android.content.ClipDescription
import android.os.Build
import android.os.PersistableBundle

/**
 * Clipboard helpers for copied text.
 */
object ClipDataUtils {

    /**
     * Flags the clip as sensitive, so the system hides its text in clipboard previews; before
     * API 33 the same extra key is set by name.
     */
    fun markAsSensitive(clipData: ClipData) {
        clipData.description.extras = PersistableBundle().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
            } else {
                putBoolean("android.content.extra.IS_SENSITIVE", true)
            }
        }
    }
}
