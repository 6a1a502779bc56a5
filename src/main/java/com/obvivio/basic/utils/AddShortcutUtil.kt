package com.obvivio.basic.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R

/**
 * Pins a shortcut of the group chats (a group or the group list) to the home screen.
 */
object AddShortcutUtil {

    /**
     * Asks the launcher to pin a shortcut that opens the intent, under the label. Launchers that
     * cannot pin shortcuts are left alone. A pinned shortcut's intent needs an action, so one
     * without gets ACTION_VIEW; its id is made from the screen and data it opens, so pinning the
     * same chat again updates the one shortcut.
     */
    @JvmStatic
    fun addShortcutToHomeScreen(context: Context, shortcutIntent: Intent, label: String?) {
        try {
            if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                return
            }
            if (shortcutIntent.action == null) {
                shortcutIntent.action = Intent.ACTION_VIEW
            }
            val shortLabel = if (label.isNullOrBlank()) context.getString(R.string.app_name) else label
            val shortcutId = "pinned_" + shortcutIntent.component?.className + "_" + shortcutIntent.toUri(0).hashCode()
            val shortcut = ShortcutInfoCompat.Builder(context, shortcutId)
                .setShortLabel(shortLabel)
                .setIcon(IconCompat.createWithResource(context, R.drawable.groupShortcutIcon))
                .setIntent(shortcutIntent)
                .build()
            ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
