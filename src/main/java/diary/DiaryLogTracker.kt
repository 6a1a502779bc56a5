package diary

import android.content.Context
import com.obvivio.base.BaseApplication

/**
 * Remembers, per diary date, which kinds of log the user made that day (water, meal, fitness).
 */
class DiaryLogTracker private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("diary_log_tracker", Context.MODE_PRIVATE)

    fun onWaterLogged(diaryDate: String) = markLogged(diaryDate, "water")

    fun onMealLogged(diaryDate: String) = markLogged(diaryDate, "meal")

    fun onFitnessLogged(diaryDate: String) = markLogged(diaryDate, "fitness")

    private fun markLogged(diaryDate: String, kind: String) {
        val kinds = prefs.getStringSet(diaryDate, emptySet()).orEmpty() + kind
        prefs.edit().putStringSet(diaryDate, kinds).apply()
    }

    companion object {
        @Volatile
        private var instance: DiaryLogTracker? = null

        fun getInstance(): DiaryLogTracker =
            instance ?: synchronized(this) {
                instance ?: DiaryLogTracker(BaseApplication.getInstance()).also { instance = it }
            }
    }
}
