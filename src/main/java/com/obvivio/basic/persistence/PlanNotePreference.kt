/*
 * Persists diet and workout plan-note state in the "plan_note_pref" file. This covers the note
 * texts, visibility flags, when the plan API was last called, when notes were shown or updated,
 * and which day a note was clicked. Each getter reads one key with a fallback. Each setter writes
 * one key with commit(), so the value is on disk before the setter returns. The diet and workout
 * halves use separate keys and never affect each other.
 */
package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences

import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.ObvivioApp

class PlanNotePreference private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    /**
     * Falls back to an empty string both when the key is absent and when a null comes back, so
     * callers never get null.
     */
    val dietPlanNote: String
        get() = prefs.getString(KEY_DIET_PLAN_NOTE, "") ?: ""

    /**
     * Stays null until updateApiCallDate has run at least once.
     */
    val apiCallDate: String?
        get() = prefs.getString(KEY_API_CALL_DATE, null)

    /**
     * Every Long getter here returns -1 when its key has never been written, so -1 can be tested
     * as "not yet set".
     */
    val dietPlanNoteClickedDay: Long
        get() = prefs.getLong(KEY_PLAN_NOTE_CLICKED_DAY, -1)

    val dietPlanNotesShownTime: Long
        get() = prefs.getLong(KEY_DIET_PLAN_NOTES_SHOWN_TIME, -1)

    val isShowDietPlanNotes: Boolean
        get() = prefs.getBoolean(KEY_SHOW_DIET_PLAN_NOTES, false)

    val isShowWorkoutPlanNotes: Boolean
        get() = prefs.getBoolean(KEY_SHOW_WORKOUT_PLAN_NOTES, false)

    val workoutPlanNote: String
        get() = prefs.getString(KEY_WORKOUT_PLAN_NOTE, "") ?: ""

    val workoutApiCallDate: String?
        get() = prefs.getString(KEY_WORKOUT_API_CALL_DATE, null)

    val workoutPlanNoteApiUpdateTime: Long
        get() = prefs.getLong(KEY_WORKOUT_PLAN_NOTE_API_UPDATE_TIME, -1)

    val workoutPlanNoteClickedDay: Long
        get() = prefs.getLong(KEY_WORKOUT_PLAN_NOTE_CLICKED_DAY, -1)

    fun setDietPlanNote(dietPlanNote: String) {
        editor.putString(KEY_DIET_PLAN_NOTE, dietPlanNote).commit()
    }

    /**
     * Stamps the key with whatever CalendarProvider.getStorageFormatNowString() returns at call
     * time; apiCallDate reads it back.
     */
    fun updateApiCallDate() {
        editor.putString(KEY_API_CALL_DATE, CalendarProvider.getStorageFormatNowString()).commit()
    }

    fun setDietPlanNoteClickedDay(day: Long) {
        editor.putLong(KEY_PLAN_NOTE_CLICKED_DAY, day).commit()
    }

    fun setDietPlanNotesShownTime(timeInMilliSecond: Long) {
        editor.putLong(KEY_DIET_PLAN_NOTES_SHOWN_TIME, timeInMilliSecond).commit()
    }

    fun setShowDietPlanNotes(shouldShowDietPlanNotes: Boolean) {
        editor.putBoolean(KEY_SHOW_DIET_PLAN_NOTES, shouldShowDietPlanNotes).commit()
    }

    fun setShowWorkoutPlanNotes(shouldShowWorkoutPlanNotes: Boolean) {
        editor.putBoolean(KEY_SHOW_WORKOUT_PLAN_NOTES, shouldShowWorkoutPlanNotes).commit()
    }

    fun setWorkoutPlanNote(workoutPlanNote: String) {
        editor.putString(KEY_WORKOUT_PLAN_NOTE, workoutPlanNote).commit()
    }

    fun setWorkoutPlanNoteApiUpdateTime(timeInMilliSecond: Long) {
        editor.putLong(KEY_WORKOUT_PLAN_NOTE_API_UPDATE_TIME, timeInMilliSecond).commit()
    }

    fun updateWorkoutApiCallDate() {
        editor.putString(KEY_WORKOUT_API_CALL_DATE, CalendarProvider.getStorageFormatNowString()).commit()
    }

    fun setWorkoutPlanNoteClickedDay(day: Long) {
        editor.putLong(KEY_WORKOUT_PLAN_NOTE_CLICKED_DAY, day).commit()
    }

    companion object {
        /**
         * These key strings are the names stored on disk. Renaming one leaves values saved under
         * the old name unreachable.
         */
        private val KEY_SHOW_DIET_PLAN_NOTES = "show_diet_plan_notes"
        private val KEY_DIET_PLAN_NOTES_SHOWN_TIME = "diet_plan_notes_shown_time"
        private val KEY_DIET_PLAN_NOTE = "diet_plan_note"
        private val KEY_API_CALL_DATE = "api_call_date"
        private val KEY_PLAN_NOTE_CLICKED_DAY = "plan_note_clicked_day"
        private val KEY_SHOW_WORKOUT_PLAN_NOTES = "show_workout_plan_notes"
        private val KEY_WORKOUT_PLAN_NOTE = "workout_plan_note"
        private val KEY_WORKOUT_API_CALL_DATE = "workout_api_call_date"
        private val KEY_WORKOUT_PLAN_NOTE_API_UPDATE_TIME = "workout_plan_note_api_update_time"
        private val KEY_WORKOUT_PLAN_NOTE_CLICKED_DAY = "workout_plan_note_clicked_day"

        /**
         * Lazy and backed by InstanceHolder, so the preferences file is opened on first access,
         * and ObvivioApp.getInstance() must be ready by then.
         */
        val instance: PlanNotePreference by lazy { InstanceHolder.instance }
    }

    private object InstanceHolder {
        internal val instance = PlanNotePreference(ObvivioApp.getInstance().getSharedPreferences("plan_note_pref", Context.MODE_PRIVATE))

    }
}
