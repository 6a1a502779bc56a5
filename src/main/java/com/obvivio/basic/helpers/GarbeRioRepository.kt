/*
 * Implements the smart-scale contract by handing its work to the app's profile and weight-log
 * utilities. saveProfile writes age, gender and height to the profile, commits it, and then queues
 * the profile save job. Weight values are saved through WeightLogUtils, and weight photos are
 * posted through WeightApi. The profile is read from the application instance when the repository
 * is built.
 */
package com.obvivio.basic.helpers

import android.app.Activity
import android.content.Context
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.weight_tracker.domain.WeightApi
import com.obvivio.basic.weight_tracker.domain.WeightLogUtils
import com.obvivio.profile_units.HeightUnit
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.model.GarbeRioContract
import io.reactivex.Completable
import java.util.Calendar
import okhttp3.MultipartBody

class GarbeRioRepository : GarbeRioContract {

    @JvmField
    val profile: Profile = ObvivioApp.getInstance().profile

    override fun convertKgToPounds(weightString: String): String {
        return WeightLogUtils.convertKgToPound(weightString)
    }

    override fun saveProfile(context: Activity, age: String, gender: String, height: Double) {
        profile.setAgeWithoutDoB(age)
        profile.setGender(gender)
        profile.setHeight(height)
        // Commits before queuing, so the job is queued only after the local write is done.
        profile.commit()
        ProfileSaveJobIntentService.enqueue(context)
    }

    override fun updateHeightUnit(unit: HeightUnit) {
        // Sets the unit without calling commit, unlike saveProfile.
        profile.setHeightUnit(unit)
    }

    override fun saveWeightLog(context: Context, weightString: String, selectedWeightUnit: WeightUnit) {
        WeightLogUtils.saveWeightAndSync(
            context,
            weightString,
            selectedWeightUnit
        )
    }

    override fun uploadWeightImage(context: Context, calendar: Calendar, imageMultiPartBody: MultipartBody.Part): Completable {

        // Splits the calendar into year, month and day through the date utility and returns the
        // API's Completable unchanged.
        return WeightApi.postWeightLogImage(
            BaseCalendarUtils.getYear(calendar),
            BaseCalendarUtils.getMonthWithOffset(calendar),
            BaseCalendarUtils.getDayOfMonth(calendar),
            imageMultiPartBody
        )

    }

}
