/*
 * Keeps one on/off flag per widget kind in a private preferences file and exposes a single shared
 * instance. Readers return a fallback when a flag is unset. Setters stage values on the editor and
 * return the instance for chaining. hasAnyWidgetSetting tells a fresh store apart from one holding
 * saved choices.
 */
package com.obvivio.appwidget

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class WidgetPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("widgets", Context.MODE_PRIVATE)) {

    /**
     * Removes every key that hasAnyWidgetSetting checks, so once applied that check returns false
     * and each reader falls back to its default again.
     */
    fun clearWidgetFlags() {
        editor.remove(KEY_FOOD_WIDGET_ENABLED)
            .remove(KEY_WATER_WIDGET_ENABLED)
            .remove(KEY_STEPS_WIDGET_ENABLED)
            .remove(KEY_WORKOUT_WIDGET_ENABLED)
            .remove(KEY_WEIGHT_WIDGET_ENABLED)
            .remove(KEY_SLEEP_WIDGET_ENABLED)
            .remove(KEY_HANDWASH_WIDGET_ENABLED)
            .remove(KEY_MEDICINE_WIDGET_ENABLED)
            .apply()
    }

    // Enabled when unset; defaultValue is not consulted
    fun isFoodWidgetEnabled(defaultValue: Boolean): Boolean =
        prefs.getBoolean(KEY_FOOD_WIDGET_ENABLED, true)

    // Enabled when unset; defaultValue is not consulted
    fun isWaterWidgetEnabled(defaultValue: Boolean): Boolean =
        prefs.getBoolean(KEY_WATER_WIDGET_ENABLED, true)

    /**
     * Falls back to the caller's value when unset, and the weight, sleep, handwash and medicine
     * readers do the same. For example, isStepsWidgetEnabled(false) on an empty file returns
     * false, while the food reader returns true there.
     */
    fun isStepsWidgetEnabled(defaultValue: Boolean): Boolean =
        prefs.getBoolean(KEY_STEPS_WIDGET_ENABLED, defaultValue)

    // Enabled when unset; defaultValue is not consulted
    fun isWorkoutWidgetEnabled(defaultValue: Boolean): Boolean =
        prefs.getBoolean(KEY_WORKOUT_WIDGET_ENABLED, true)

    fun isWeightWidgetEnabled(defaultValue: Boolean): Boolean =
        prefs.getBoolean(KEY_WEIGHT_WIDGET_ENABLED, defaultValue)

    fun isSleepWidgetEnabled(defaultValue: Boolean): Boolean =
        prefs.getBoolean(KEY_SLEEP_WIDGET_ENABLED, defaultValue)

    fun isHandwashWidgetEnabled(defaultValue: Boolean): Boolean =
        prefs.getBoolean(KEY_HANDWASH_WIDGET_ENABLED, defaultValue)

    fun isMedicineWidgetEnabled(defaultValue: Boolean): Boolean =
        prefs.getBoolean(KEY_MEDICINE_WIDGET_ENABLED, defaultValue)

    /**
     * Checks whether a key is present, not its value, so a stored false counts: after
     * setSleepWidgetEnabled(false) is applied, this returns true.
     */
    fun hasAnyWidgetSetting(): Boolean = prefs.run {
        contains(KEY_FOOD_WIDGET_ENABLED) ||
                contains(KEY_WATER_WIDGET_ENABLED) ||
                contains(KEY_STEPS_WIDGET_ENABLED) ||
                contains(KEY_WORKOUT_WIDGET_ENABLED) ||
                contains(KEY_WEIGHT_WIDGET_ENABLED) ||
                contains(KEY_SLEEP_WIDGET_ENABLED) ||
                contains(KEY_HANDWASH_WIDGET_ENABLED) ||
                contains(KEY_MEDICINE_WIDGET_ENABLED)
    }

    /**
     * Like every setter below, this only stages the value on the editor and returns this for
     * chaining. Nothing here applies or commits, so prefs will not show the value until that
     * editor is applied.
     */
    fun setFoodWidgetEnabled(value: Boolean): WidgetPreference = apply {
        editor.putBoolean(KEY_FOOD_WIDGET_ENABLED, value)
    }

    fun setHandwashWidgetEnabled(value: Boolean): WidgetPreference = apply {
        editor.putBoolean(KEY_HANDWASH_WIDGET_ENABLED, value)
    }

    fun setMedicineWidgetEnabled(value: Boolean): WidgetPreference = apply {
        editor.putBoolean(KEY_MEDICINE_WIDGET_ENABLED, value)
    }

    fun setSleepWidgetEnabled(value: Boolean): WidgetPreference = apply {
        editor.putBoolean(KEY_SLEEP_WIDGET_ENABLED, value)
    }

    fun setStepsWidgetEnabled(value: Boolean): WidgetPreference = apply {
        editor.putBoolean(KEY_STEPS_WIDGET_ENABLED, value)
    }

    fun setWaterWidgetEnabled(value: Boolean): WidgetPreference = apply {
        editor.putBoolean(KEY_WATER_WIDGET_ENABLED, value)
    }

    fun setWeightWidgetEnabled(value: Boolean): WidgetPreference = apply {
        editor.putBoolean(KEY_WEIGHT_WIDGET_ENABLED, value)
    }

    fun setWorkoutWidgetEnabled(value: Boolean): WidgetPreference = apply {
        editor.putBoolean(KEY_WORKOUT_WIDGET_ENABLED, value)
    }

    companion object {

        /**
         * These strings are the stored key names, so renaming one leaves values already saved
         * under the old name unread.
         */
        private const val KEY_FOOD_WIDGET_ENABLED = "is_food_widget_enabled"
        private const val KEY_WATER_WIDGET_ENABLED = "is_water_widget_enabled"
        private const val KEY_STEPS_WIDGET_ENABLED = "is_steps_widget_enabled"
        private const val KEY_WORKOUT_WIDGET_ENABLED = "is_workout_widget_enabled"
        private const val KEY_WEIGHT_WIDGET_ENABLED = "is_weight_widget_enabled"
        private const val KEY_SLEEP_WIDGET_ENABLED = "is_sleep_widget_enabled"
        private const val KEY_HANDWASH_WIDGET_ENABLED = "is_handwash_widget_enabled"
        private const val KEY_MEDICINE_WIDGET_ENABLED = "is_medicine_widget_enabled"

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first reads get the same object;
         * the first read touches InstanceHolder, which builds it.
         */
        private val lazyInstance = lazy { InstanceHolder.instance }

        @JvmStatic
        val instance: WidgetPreference
            get() = lazyInstance.value
    }

    /**
     * Its initializer calls BaseApplication.getInstance(), so instance must not be read before the
     * application object exists.
     */
    private object InstanceHolder {
        private val preference: WidgetPreference = WidgetPreference(BaseApplication.getInstance())

        val instance: WidgetPreference
            get() = preference
    }
}
