/*
 * Adapts the GarbeRioActions interface to this app: each override forwards to the shared Profile,
 * to WeightTrackerUtils or to the weight API client. The Profile is fetched once, from the
 * ObvivioApp singleton, when the helper is built. All calls on one instance therefore write to
 * that same Profile object.
 */
package com.obvivio.basic.helpers

import android.app.Activity
import android.content.Context
import app.garberio.GarbeRioActions
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.weight_tracker.domain.WeightApiClient as WeightLogApi
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.profile_units.HeightUnit
import com.obvivio.profile_units.WeightUnit
import io.reactivex.Completable
import okhttp3.MultipartBody
import java.util.Calendar

/**
 * Implements GarbeRioActions by delegating to the app's Profile and the weight tracker
 * utilities.
 */
class WeightTrackerHelper:GarbeRioActions {

    private val profile: Profile

    init {
        profile = ObvivioApp.getInstance().profile
    }

    override fun formatWeight(weightString: String): String {
        return WeightTrackerUtils.convertKgStringToPound(weightString)
    }

    /**
     * The three profile fields are set first, then committed, and only then is the background
     * profile save job enqueued.
     */
    override fun updateProfileDetails(context: Activity, age: String, gender: String, height: Double) {
        profile.setAgeWithoutDoB(age)
        profile.setGender(gender)
        profile.setHeight(height)
        profile.commit()
        ProfileSaveJobIntentService.enqueue(context)
    }

    override fun setHeightUnit(unit: HeightUnit) {
        // Unlike updateProfileDetails, this does not commit the profile or enqueue a save.
        profile.setHeightUnit(unit)
    }

    override fun saveWeightWithUnit(context: Context, weightString: String, selectedWeightUnit: WeightUnit) {
        WeightTrackerUtils.saveWeightAndSync(context, weightString, selectedWeightUnit)
    }

    override fun uploadReadingImage(context: Context, calendar: Calendar, imageMultiPartBody: MultipartBody.Part): Completable {
        // Splits the calendar into year, month and day through DateUtils2 and passes them, with
        // the image part, to the weight API. The Completable is returned to the caller unchanged.
        return WeightLogApi.uploadWeightImage(
            DateUtils2.getYear(calendar),
            DateUtils2.getMonthWithOffset(calendar),
            DateUtils2.getDayOfMonth(calendar),
            imageMultiPartBody
        )
    }
}
