/*
 * Hosts a test screen for theme behaviour: two cards whose elevation can be typed in dp, a button
 * that opens the theme chooser, and a popup menu. The screen listens to the shared theme
 * preferences and to configuration changes. On either event it re-reads the night bits of the
 * current configuration to mark the theme button as selected. The listener is registered in
 * onCreate and removed in onDestroy on the same preferences object.
 */
package com.obvivio.common_theme

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.PopupMenu
import app.ui.binding7.FormLayoutBinding

class ThemeTestActivity : Activity(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val themePrefs by lazy { ThemeManager.getInstance(this) }
    lateinit var binding: FormLayoutBinding

    private fun inflateBinding(): FormLayoutBinding {
        return FormLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Masks uiMode to its night bits; true only when they equal UI_MODE_NIGHT_YES, whatever the
     * stored preference says.
     */
    private val isDarkMode: Boolean
        get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = inflateBinding()
        setContentView(binding.root)

        themePrefs.prefs.registerOnSharedPreferenceChangeListener(this)
        updateDarkModeToggle()
        // The labels show each card's current elevation converted back to dp.
        binding.titleText.text = "Elevation: ${pxToDp(binding.firstCard.cardElevation)}"
        binding.summaryText.text = "Elevation: ${pxToDp(binding.secondCard.cardElevation)}"

        binding.menuButton.setOnClickListener { view ->
            clearInputs()
            ThemeUtils.showThemeDialog(view.context)
        }

        binding.primaryButton.setOnClickListener {
            val dimenText = binding.firstDropdown.text.toString()
            // Blank or non-numeric input leaves the card unchanged and does not clear the fields.
            if (dimenText.isBlank()) {
                return@setOnClickListener
            }
            val dimenValue = dimenText.toFloatOrNull() ?: return@setOnClickListener
            // Input is taken as dp: at a density of 2.0, typing 4 sets 8 px, and the label shows
            // 4.0 after converting back.
            val elevationInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dimenValue,
                resources.displayMetrics
            )
            binding.firstCard.cardElevation = elevationInPx
            binding.titleText.text = "Elevation: ${pxToDp(binding.firstCard.cardElevation)}"
            clearInputs()
        }

        binding.secondaryButton.setOnClickListener {
            val dimenText = binding.secondDropdown.text.toString()
            if (dimenText.isBlank()) return@setOnClickListener
            val dimenValue = dimenText.toFloatOrNull() ?: return@setOnClickListener
            val elevationInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dimenValue,
                resources.displayMetrics
            )
            binding.secondCard.cardElevation = elevationInPx
            binding.summaryText.text = "Elevation: ${pxToDp(binding.secondCard.cardElevation)}"
            clearInputs()
        }

        binding.backButton.setOnClickListener { view ->
            val menu = PopupMenu(view.context, view, Gravity.END)
            menu.menu.add(0, -2094796156, 1, "Item 1")
            menu.menu.add(0, -2094796155, 2, "Item 2")
            menu.menu.add(0, -2094796154, 3, "Item 3")
            // Selecting any item only dismisses the menu.
            menu.setOnMenuItemClickListener {
                menu.dismiss()
                return@setOnMenuItemClickListener true
            }
            menu.show()
        }

    }

    private fun clearInputs() {
        binding.firstDropdown.setText("")
        binding.secondDropdown.setText("")
    }

    private fun pxToDp(px: Float): Float {
        // Divides by densityDpi / 160, so at 480 dpi an elevation of 12 px reads as 4.0.
        return px / (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    private fun updateDarkModeToggle() {
        binding.menuButton.isSelected = isDarkMode
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateDarkModeToggle()
    }

    override fun onDestroy() {
        themePrefs.prefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * Fires for any key in the theme preferences, but the toggle still follows the configuration,
     * not the changed value.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        updateDarkModeToggle()
    }
}
