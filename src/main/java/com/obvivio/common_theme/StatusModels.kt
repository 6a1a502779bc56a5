package com.obvivio.common_theme

import androidx.appcompat.app.AppCompatDelegate
import com.obvivio.base.BaseApplication

/**
 * The app's side of the dark-theme choice; the themes combine it with the system setting.
 */
object StatusModels {

    /**
     * True unless the user picked the light theme in the app (the stored mode is "follow system"
     * until chosen).
     */
    @JvmStatic
    fun isDarkThemeEnabled(): Boolean =
        ThemeManager.getInstance(BaseApplication.getContext()).getThemeMode() != AppCompatDelegate.MODE_NIGHT_NO
}
