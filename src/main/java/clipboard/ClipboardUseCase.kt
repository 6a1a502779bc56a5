/*
 * Copies a string to the system clipboard as a plain-text clip labelled "plain text", replacing
 * the current primary clip.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager

class ClipboardUseCase(private val clipboardManager: ClipboardManager) {
    fun copyText(text: String) {
        val clip = ClipData.newPlainText("plain text", text)
        clipboardManager.setPrimaryClip(clip)
    }
}
