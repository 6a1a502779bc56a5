/*
 * Stores diet and workout plan notes in the private plan_note_pref file, with whether each should
 * be shown, the day it was clicked, and when it was fetched or shown. Each setter writes with
 * commit, so the value is on disk when the call returns, and the calling thread waits for the
 * write. Getters return defaults until a value is set: empty notes, null dates, -1 for times and
 * days, and false for show flags. A single instance is created lazily on first access.
 */
package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class PlanNotePreferences private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    /**
     * getString is typed nullable even with a default, so the elvis keeps the result non-null.
     */
    val dietPlanNote: String
        get() = prefs.getString(dietPlanNoteKey, "") ?: ""

    /**
     * Holds the text DateUtils2.getStorageFormatNowString produced when updateDietPlanApiCallDate
     * last ran; it is null if that never ran.
     */
    val dietPlanApiCallDate: String?
        get() = prefs.getString(apiCallDateKey, null)

    /**
     * -1 is returned until setDietPlanClickedDay stores a value, so it marks a day that was never
     * clicked.
     */
    val dietPlanClickedDay: Long
        get() = prefs.getLong(planNoteClickedDayKey, -1)

    val dietPlanNotesShownTime: Long
        get() = prefs.getLong(dietPlanNotesShownTimeKey, -1)

    val workoutPlanNote: String
        get() = prefs.getString(workoutPlanNoteKey, "") ?: ""

    val workoutApiCallDate: String?
        get() = prefs.getString(workoutApiCallDateKey, null)

    /**
     * A millisecond time passed to setWorkoutPlanNoteApiUpdateTime, unlike workoutApiCallDate,
     * which is a formatted string.
     */
    val workoutPlanNoteApiUpdateTime: Long
        get() = prefs.getLong(workoutPlanNoteApiUpdateTimeKey, -1)

    val workoutPlanNoteClickedDay: Long
        get() = prefs.getLong(workoutPlanNoteClickedDayKey, -1)

    fun setDietPlanNote(dietPlanNote: String) {
        editor.putString(dietPlanNoteKey, dietPlanNote).commit()
    }

    fun updateDietPlanApiCallDate() {
        editor.putString(apiCallDateKey, DateUtils2.getStorageFormatNowString()).commit()
    }

    fun setDietPlanClickedDay(day: Long) {
        editor.putLong(planNoteClickedDayKey, day).commit()
    }

    fun setDietPlanNotesShownTime(timeInMilliSecond: Long) {
        editor.putLong(dietPlanNotesShownTimeKey, timeInMilliSecond).commit()
    }

    fun setShouldShowDietPlanNotes(shouldShowDietPlanNotes: Boolean) {
        editor.putBoolean(showDietPlanNotesKey, shouldShowDietPlanNotes).commit()
    }

    fun setShouldShowWorkoutPlanNotes(shouldShowWorkoutPlanNotes: Boolean) {
        editor.putBoolean(showWorkoutPlanNotesKey, shouldShowWorkoutPlanNotes).commit()
    }

    fun setWorkoutPlanNote(workoutPlanNote: String) {
        editor.putString(workoutPlanNoteKey, workoutPlanNote).commit()
    }

    fun setWorkoutPlanNoteApiUpdateTime(timeInMilliSecond: Long) {
        editor.putLong(workoutPlanNoteApiUpdateTimeKey, timeInMilliSecond).commit()
    }

    fun updateWorkoutApiCallDate() {
        editor.putString(workoutApiCallDateKey, DateUtils2.getStorageFormatNowString()).commit()
    }

    fun setWorkoutPlanNoteClickedDay(day: Long) {
        editor.putLong(workoutPlanNoteClickedDayKey, day).commit()
    }

    /**
     * Defaults to false, so notes stay hidden until setShouldShowDietPlanNotes(true) has been
     * called.
     */
    fun shouldShowDietPlanNotes(): Boolean {
        return prefs.getBoolean(showDietPlanNotesKey, false)
    }

    fun shouldShowWorkoutPlanNotes(): Boolean {
        return prefs.getBoolean(showWorkoutPlanNotesKey, false)
    }

    companion object {
        private const val showDietPlanNotesKey = "show_diet_plan_notes"
        private const val dietPlanNotesShownTimeKey = "diet_plan_notes_shown_time"
        private const val dietPlanNoteKey = "diet_plan_note"
        private const val apiCallDateKey = "api_call_date"
        private const val planNoteClickedDayKey = "plan_note_clicked_day"

        private const val showWorkoutPlanNotesKey = "show_workout_plan_notes"
        private const val workoutPlanNoteKey = "workout_plan_note"
        private const val workoutApiCallDateKey = "workout_api_call_date"
        private const val workoutPlanNoteApiUpdateTimeKey = "workout_plan_note_api_update_time"
        private const val workoutPlanNoteClickedDayKey = "workout_plan_note_clicked_day"

        /**
         * A lazy delegate over the holder object; the first access needs ObvivioApp.getInstance()
         * to be available.
         */
        private val sInstance: PlanNotePreferences by lazy { SingletonHolder.instance }

        val instance: PlanNotePreferences
            get() = sInstance
    }

    private object SingletonHolder {
        val instance: PlanNotePreferences =
            PlanNotePreferences(
                ObvivioApp.getInstance().getSharedPreferences("plan_note_pref", Context.MODE_PRIVATE)
            )
    }
}
