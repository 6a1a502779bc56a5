package com.obvivio.common_theme

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.obvivio.basic.R
import themeresources.ThemeOptions

object ThemeUtils {


    /**
     * Function to set the theme to one of [AppCompatDelegate.MODE_NIGHT_NO], [AppCompatDelegate.MODE_NIGHT_YES]
     * or [AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM].
     * @param newTheme  theme to be set
     * @param context the context
     */
    @JvmStatic
    fun setThemeMode(context: Context, newTheme: Int) {
        // The mode is saved before it is applied, so anything reading the stored mode after the
        // switch sees the new value.
        ThemeManager.getInstance(context).setThemeMode(newTheme)
        AppCompatDelegate.setDefaultNightMode(newTheme)
    }

    // Enables the theme test screen component
    @JvmStatic
    fun setThemeTestActivityEnabled(context: Context) {
        // DONT_KILL_APP keeps the running process alive when the component state changes.
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, ThemeTestActivity::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Check if the dark mode is set or not
     * @return  true if dark mode is set else false
     */
    @JvmStatic
    fun isDarkModeEnabled(context: Context): Boolean =
        ThemeManager.getInstance(context).getThemeMode() == AppCompatDelegate.MODE_NIGHT_YES

    /**
     * Set the dark mode
     * @param isDarkModeEnabled  true to apply the saved theme mode, false to force light mode.
     */
    @JvmStatic
    fun setDarkModeEnabled(context: Context, isDarkModeEnabled: Boolean) {
        // False forces light mode without changing the stored mode. True reapplies the stored
        // mode, which may be follow-system.
        if (!isDarkModeEnabled) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        else
            AppCompatDelegate.setDefaultNightMode(ThemeManager.getInstance(context).getThemeMode())
    }

    @JvmStatic
    fun showThemeDialog(context: Context): AlertDialog {
        val curTheme = ThemeManager.getInstance(context).getThemeMode()
        // Stored mode maps to a choice index: no is 0, yes is 1, and anything else, including
        // follow-system, is 2. THEME_CHOICES must list its options in this order.
        val curThemeIndex = when (curTheme) {
            AppCompatDelegate.MODE_NIGHT_NO -> 0
            AppCompatDelegate.MODE_NIGHT_YES -> 1
            else -> 2
        }

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.THEME_SELECTOR_TITLE)
            .setSingleChoiceItems(ThemeOptions.THEME_CHOICES, curThemeIndex) { dialog, item ->
                val newState = when (item) {
                    0 -> AppCompatDelegate.MODE_NIGHT_NO
                    1 -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
                // A tap saves and applies the pick, then closes the dialog. There is no separate
                // confirm step.
                setThemeMode(context, newState)
                dialog.dismiss()
            }
        return builder.show()
    }

    @ColorInt
    fun safeParseColor(originalColor: String?, @ColorInt defaultColor: Int): Int {
        return try {
            // Null or blank input returns the default without parsing. A string parseColor rejects
            // throws, and that also falls back to the default.
            originalColor?.takeIf { it.isNotBlank() }?.let { Color.parseColor(it) } ?: defaultColor
        } catch (e: Exception) {
            defaultColor
        }
    }

}
