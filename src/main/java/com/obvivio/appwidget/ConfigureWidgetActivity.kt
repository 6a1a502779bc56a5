/*
 * Lets the user choose which of seven shortcut icons a home-screen widget shows, saves that choice
 * and has the widget redrawn. onCreate reads appWidgetId after super.onCreate, so the id stored by
 * extractArguments must be in place by then. The screen sets each switch from WidgetPreference,
 * and every later switch change goes to onCheckedChanged, which shows or hides the save action.
 * Saving writes the switch states first, then has WidgetProvider redraw one placed widget, and
 * sets a result that depends on whether the screen was opened from settings.
 */
package com.obvivio.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import widgetbinding.ConfigureWidgetBinding
import viewutils.applyEdgeToEdgeInsets as applyInsets

/**
 * Registers itself as the listener for all seven switches, so one callback covers every toggle.
 */
class ConfigureWidgetActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * Starts out invalid, so a launch without an id is cancelled at the top of onCreate.
     */
    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * True once any widget setting has been saved before. It decides the switches' starting values
     * and whether saving asks for confirmation first.
     */
    private var widgetPresent: Boolean = false
    /**
     * When true, the info view is hidden and saveWidget treats the save as an edit, so it returns
     * RESULT_CANCELED instead of RESULT_OK.
     */
    private var isFromSettings = false
    private var binding: ConfigureWidgetBinding? = null
    /**
     * Stays null until onCreateOptionsMenu runs. Until then, onCheckedChanged changes nothing.
     */
    private var saveMenuItem: MenuItem? = null

    override fun extractArguments(arguments: Bundle) {
        // If the "appWidgetId" key is absent, the id stays INVALID_APPWIDGET_ID and the screen
        // closes without showing anything.
        appWidgetId = arguments.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
        isFromSettings = arguments.getBoolean("is_from_settings", false)
    }

    /**
     * Together these flags pad the root view for the top and bottom system bars, leave the sides
     * alone and consume the insets.
     */
    private fun getApplyBottomInset() = true
    private fun getApplyTopInset() = true
    private fun getOptInForEdgeToEdge() = true
    private fun getApplyStartInset() = false
    private fun getApplyEndInset() = false
    private fun getConsumeInsets() = true
    /**
     * The content view is set from ConfigureWidgetBinding in onCreate, not from this layout id.
     */
    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning RESULT_CANCELED tells the widget host that configuration did not complete.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        if (getOptInForEdgeToEdge()) {
            getRootView().applyInsets(
                getApplyTopInset(),
                getApplyBottomInset(),
                getApplyStartInset(),
                getApplyEndInset(),
                getConsumeInsets()
            )
        }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.configureWidgetTitle))
        }

        val widgetPreference = WidgetPreference(this)
        widgetPresent = widgetPreference.hasAnyWidgetSetting()

        binding = ConfigureWidgetBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // Each read passes !widgetPresent, which is true only while no widget setting has been
        // saved yet.
        binding?.switchFood?.isChecked = widgetPreference.isFoodWidgetEnabled(!widgetPresent)
        // The listener is attached after isChecked is set, so setting the starting value does not
        // fire onCheckedChanged.
        binding?.switchFood?.setOnCheckedChangeListener(this)
        binding?.switchWater?.isChecked = widgetPreference.isWaterWidgetEnabled(!widgetPresent)
        binding?.switchWater?.setOnCheckedChangeListener(this)
        binding?.switchWorkout?.isChecked = widgetPreference.isWorkoutWidgetEnabled(!widgetPresent)
        binding?.switchWorkout?.setOnCheckedChangeListener(this)
        binding?.switchSteps?.isChecked = widgetPreference.isStepsWidgetEnabled(!widgetPresent)
        binding?.switchSteps?.setOnCheckedChangeListener(this)
        binding?.switchWeight?.isChecked = widgetPreference.isWeightWidgetEnabled(!widgetPresent)
        binding?.switchWeight?.setOnCheckedChangeListener(this)
        binding?.switchSleep?.isChecked = widgetPreference.isSleepWidgetEnabled(!widgetPresent)
        binding?.switchSleep?.setOnCheckedChangeListener(this)
        binding?.switchMedicine?.isChecked = widgetPreference.isMedicineWidgetEnabled(!widgetPresent)
        binding?.switchMedicine?.setOnCheckedChangeListener(this)

        binding?.infoView?.visibility = if (isFromSettings) View.GONE else View.VISIBLE

        // icon_count counts the icons saved earlier. It is 0 when nothing has been saved yet.
        CleverTapUtils2.sendEventWithMap("widgets",
                MapBuilder.create(2)
                        .put("screen_name", "widget_configure")
                        .put("is_from_settings", isFromSettings)
                        .put("widget_present", widgetPresent)
                        .put("icon_count", if (widgetPresent) countEnabledIcons() else 0)
                        .build())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save_widget, menu)
        // Kept so that onCheckedChanged can hide the save action. Its visibility is first
        // recomputed on the first switch change.
        saveMenuItem = menu?.findItem(R.id.action_save_widget)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The base class result is returned whichever branch below runs.
        val handled = super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.action_save_widget -> {
                // With existing settings, the user must confirm before anything is saved. Choosing
                // cancel closes the screen with RESULT_CANCELED.
                if (widgetPresent) {
                    MaterialAlertDialogBuilder(this).run {
                        setTitle(getString(R.string.widget_changes_description_title))
                        setMessage(getString(R.string.widget_changes_description_msg))
                        setPositiveButton(getString(R.string.keep_these_changes)) { dialog, _ ->
                            dialog?.dismiss()
                            saveWidget()
                        }
                            .setNegativeButton(R.string.cancel) { dialog, _ ->
                                dialog?.dismiss()
                                setResult(RESULT_CANCELED)
                                finish()
                            }
                        create()
                    }.also {
                        addToDialogDismisser(it)
                        it.show()
                    }
                } else {
                    saveWidget()
                }
            }
            // Up navigation finishes without calling setResult, so the Activity's default
            // RESULT_CANCELED applies.
            android.R.id.home -> finish()
        }
        return handled
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        saveMenuItem?.run {
            // Save stays visible while at least one switch is on. For example, turning all seven
            // off hides it.
            isVisible =
                binding?.switchFood?.isChecked == true || binding?.switchWorkout?.isChecked == true ||
                        binding?.switchWater?.isChecked == true || binding?.switchWeight?.isChecked == true ||
                        binding?.switchSleep?.isChecked == true || binding?.switchSteps?.isChecked == true ||
                        binding?.switchMedicine?.isChecked == true
        }
    }

    /**
     * Reads the saved preferences, not the switches, with false as the argument. After
     * applyToggleStates in saveWidget, the count therefore matches the new choice.
     */
    private fun countEnabledIcons(): Int {
        val p = WidgetPreference(this)
        var n = 0
        if (p.isFoodWidgetEnabled(false)) n++
        if (p.isWaterWidgetEnabled(false)) n++
        if (p.isStepsWidgetEnabled(false)) n++
        if (p.isWorkoutWidgetEnabled(false)) n++
        if (p.isWeightWidgetEnabled(false)) n++
        if (p.isSleepWidgetEnabled(false)) n++
        if (p.isMedicineWidgetEnabled(false)) n++
        return n
    }

    private fun saveWidget() {
        // This must run first, because updateWidgetViews builds the icons from the saved
        // preferences, not from the switches.
        applyToggleStates()

        val iconCount = countEnabledIcons()
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // These are all placed instances of WidgetProvider, not only the one being configured.
        val widgetIds =
            appWidgetManager.getAppWidgetIds(ComponentName(this, WidgetProvider::class.java))
        // A launch from settings is treated as editing; the id passed in is redrawn when it is
        // among the placed ids, otherwise the first placed id is.
        val isEdit = isFromSettings
        // For example, with appWidgetId 42 and placed ids [17, 42] the target is 42. With placed
        // ids [17] it is 17. With no placed ids it is null.
        val targetWidgetId = widgetIds.firstOrNull { it == appWidgetId } ?: widgetIds.firstOrNull()

        if (targetWidgetId != null) {
            // updateWidgetViews returns true only when at least one icon is enabled.
            if (WidgetProvider.updateWidgetViews(
                    this,
                    appWidgetManager,
                    WidgetPreference(this),
                    targetWidgetId
                )
            ) {
                // The broadcast makes WidgetProvider.onUpdate redraw this id a second time.
                broadcastWidgetUpdate(targetWidgetId)
                if (isEdit) {
                    setResult(RESULT_CANCELED)
                    CleverTapUtils2.sendEventWithMap(
                        "widgets",
                        MapBuilder.create(2)
                            .put("user_actions", "widget_edited")
                            .put("icon_count", iconCount)
                            .build()
                    )
                } else {
                    // A new placement returns RESULT_OK, with the widget id as the result extra.
                    val resultValue = Intent().putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        targetWidgetId
                    )
                    setResult(RESULT_OK, resultValue)
                    CleverTapUtils2.sendEventWithMap(
                        "widgets",
                        MapBuilder.create(2)
                            .put("user_actions", "widget_added")
                            .put("icon_count", iconCount)
                            .build()
                    )
                }
            } else {
                // When no icon is enabled, the screen is cancelled and returns here, so finish
                // below is not reached.
                setResult(RESULT_CANCELED)
                finish()
                return
            }
        } else {
            // No instance of this widget is placed, so the failure is logged and the screen falls
            // through to finish with RESULT_CANCELED.
            CrashReporter.logException(IllegalStateException("app widget ids empty"))
            setResult(RESULT_CANCELED)
        }

        // Both successful branches and the empty-id branch close the screen here.
        finish()
    }

    private fun applyToggleStates() {
        // Without a binding, every item falls back to shown for a new widget
        WidgetPreference(this)
            .setFoodWidgetEnabled(binding?.switchFood?.isChecked ?: !widgetPresent)
            .setWaterWidgetEnabled(binding?.switchWater?.isChecked ?: !widgetPresent)
            .setStepsWidgetEnabled(binding?.switchSteps?.isChecked ?: !widgetPresent)
            .setWorkoutWidgetEnabled(binding?.switchWorkout?.isChecked ?: !widgetPresent)
            .setWeightWidgetEnabled(binding?.switchWeight?.isChecked ?: !widgetPresent)
            .setSleepWidgetEnabled(binding?.switchSleep?.isChecked ?: !widgetPresent)
            .setMedicineWidgetEnabled(binding?.switchMedicine?.isChecked ?: !widgetPresent)
            .commitChanges()
    }

    private fun broadcastWidgetUpdate(widgetId: Int) {
        // The explicit component means the update goes to WidgetProvider, whose onUpdate handles
        // the ids in EXTRA_APPWIDGET_IDS.
        val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, WidgetProvider::class.java)
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        sendBroadcast(updateIntent)
    }
}
