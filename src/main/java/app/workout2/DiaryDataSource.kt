/*
 * Contract for fetching diary data for a date, type and limit, returned as a
 * Single<CaltaTixResponse>.
 */
package app.workout2

import android.content.Context
import app.caltatix.CaltaTixResponse
import io.reactivex.Single
import java.util.Calendar

interface DiaryDataSource {
    fun fetchDiary(context: Context, type: Int, diaryDate: Calendar, limit: Int): Single<CaltaTixResponse>
}
