/*
 * Stores per-widget on/off flags in a private shared-preferences file and reaches it through one
 * lazily built app-wide instance. Setters only stage values on the inherited editor and return
 * this for chaining. Getters read the stored flag or fall back to a default. Other methods check
 * whether any flag was ever stored, or remove all seven flags at once.
 */
package app.widgets

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * All reads and writes go to the preferences file named by SETTINGS_PREFS, opened in private mode.
 */
class WidgetPreference(
    context: Context
) : BaseSharedPreference(context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)) {

    /**
     * Kotlin builds this object's instance on first access, using the application context rather
     * than an activity context.
     */
    private object SingletonHolder {
        private val instance = WidgetPreference(BaseApplication.AppComponentHolder.getContext())

        val instance1: WidgetPreference
            get() = instance
    }

    /**
     * All seven removals are batched on one editor and saved together by the single apply call.
     * After that, validationOfWidget returns false until a flag is stored again.
     */
    fun clearWidgetSettings() {
        editor
            .remove(KEY_FOOD_WIDGET_ENABLED)
            .remove(KEY_WATER_WIDGET_ENABLED)
            .remove(KEY_STEPS_WIDGET_ENABLED)
            .remove(KEY_WORKOUT_WIDGET_ENABLED)
            .remove(KEY_WEIGHT_WIDGET_ENABLED)
            .remove(KEY_SLEEP_WIDGET_ENABLED)
            .remove(KEY_MEDICINE_WIDGET_ENABLED)
            .apply()
    }

    // Defaults to enabled regardless of the argument.
    fun getIsFoodWidgetEnabled(isFoodEnable: Boolean): Boolean {
        return prefs.getBoolean(KEY_FOOD_WIDGET_ENABLED, true)
    }

    /**
     * No apply call is made here, so the staged value is saved only once the editor is applied.
     * This also holds for every other setter in this class.
     */
    fun setFoodWidgetEnabled(flag: Boolean): WidgetPreference {
        editor.putBoolean(KEY_FOOD_WIDGET_ENABLED, flag)
        return this
    }

    /**
     * The argument is used only when the key is absent. For example, with nothing stored, passing
     * false returns false; once true has been stored and applied, the call returns true whatever
     * the argument is.
     */
    fun getIsMedicineWidgetEnabled(isMedicineEnabled: Boolean): Boolean {
        return prefs.getBoolean(KEY_MEDICINE_WIDGET_ENABLED, isMedicineEnabled)
    }

    fun setMedicineWidgetEnabled(value: Boolean): WidgetPreference {
        editor.putBoolean(KEY_MEDICINE_WIDGET_ENABLED, value)
        return this
    }

    fun getIsSleepWidgetEnabled(isSleepEnable: Boolean): Boolean {
        return prefs.getBoolean(KEY_SLEEP_WIDGET_ENABLED, isSleepEnable)
    }

    fun setSleepWidgetEnabled(enabled: Boolean): WidgetPreference {
        editor.putBoolean(KEY_SLEEP_WIDGET_ENABLED, enabled)
        return this
    }

    /**
     * Checks whether each key is present, not what it holds. A stored false for any single widget
     * still makes this return true.
     */
    fun validationOfWidget(): Boolean {
        return prefs.contains(KEY_FOOD_WIDGET_ENABLED) ||
                prefs.contains(KEY_WATER_WIDGET_ENABLED) ||
                prefs.contains(KEY_STEPS_WIDGET_ENABLED) ||
                prefs.contains(KEY_WORKOUT_WIDGET_ENABLED) ||
                prefs.contains(KEY_WEIGHT_WIDGET_ENABLED) ||
                prefs.contains(KEY_SLEEP_WIDGET_ENABLED) ||
                prefs.contains(KEY_MEDICINE_WIDGET_ENABLED)
    }

    fun getIsStepsWidgetEnabled(isStepsEnable: Boolean): Boolean {
        return prefs.getBoolean(KEY_STEPS_WIDGET_ENABLED, isStepsEnable)
    }

    fun setStepsWidgetEnabled(enabled: Boolean): WidgetPreference {
        editor.putBoolean(KEY_STEPS_WIDGET_ENABLED, enabled)
        return this
    }

    // Defaults to enabled regardless of the argument.
    fun getIsWaterWidgetEnabled(isWaterEnable: Boolean): Boolean {
        return prefs.getBoolean(KEY_WATER_WIDGET_ENABLED, true)
    }

    fun setWaterWidgetEnabled(enabled: Boolean): WidgetPreference {
        editor.putBoolean(KEY_WATER_WIDGET_ENABLED, enabled)
        return this
    }

    fun getIsWeightWidgetEnabled(isWeightEnable: Boolean): Boolean {
        return prefs.getBoolean(KEY_WEIGHT_WIDGET_ENABLED, isWeightEnable)
    }

    fun setWeightWidgetEnabled(enabled: Boolean): WidgetPreference {
        editor.putBoolean(KEY_WEIGHT_WIDGET_ENABLED, enabled)
        return this
    }

    // Defaults to enabled regardless of the argument.
    fun getIsWorkoutWidgetEnabled(isWorkoutEnable: Boolean): Boolean {
        return prefs.getBoolean(KEY_WORKOUT_WIDGET_ENABLED, true)
    }

    fun setWorkoutWidgetEnabled(enabled: Boolean): WidgetPreference {
        editor.putBoolean(KEY_WORKOUT_WIDGET_ENABLED, enabled)
        return this
    }

    companion object {
        const val KEY_FOOD_WIDGET_ENABLED: String = "is_food_widget_enabled"

        const val KEY_MEDICINE_WIDGET_ENABLED: String = "is_medicine_widget_enabled"

        const val KEY_SLEEP_WIDGET_ENABLED: String = "is_sleep_widget_enabled"

        const val KEY_STEPS_WIDGET_ENABLED: String = "is_steps_widget_enabled"

        const val KEY_WATER_WIDGET_ENABLED: String = "is_water_widget_enabled"

        const val KEY_WEIGHT_WIDGET_ENABLED: String = "is_weight_widget_enabled"

        const val KEY_WORKOUT_WIDGET_ENABLED: String = "is_workout_widget_enabled"

        /**
         * Preferences file name. Changing it points every read and write at a different, empty
         * file.
         */
        const val SETTINGS_PREFS: String = "widgets"

        /**
         * The lazy delegate and the holder object both defer creation, so the preferences file is
         * opened only when instance is first read.
         */
        @JvmStatic
        val instance: WidgetPreference by lazy {
            SingletonHolder.instance1
        }
    }
}
