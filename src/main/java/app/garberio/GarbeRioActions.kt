/*
 * Declares the operations a GarbeRio screen relies on: formatting and saving weight with a chosen
 * unit, setting the height unit, updating profile details, and uploading a reading image as an
 * asynchronous Completable.
 */
package app.garberio

import android.app.Activity
import android.content.Context
import com.obvivio.profile_units.HeightUnit
import com.obvivio.profile_units.WeightUnit
import java.util.Calendar
import okhttp3.MultipartBody

interface GarbeRioActions {
    fun formatWeight(weightString: String): String
    /**
     * Unlike the weight and upload methods, this one takes an Activity rather than a plain
     * Context.
     */
    fun updateProfileDetails(context: Activity, age: String, gender: String, height: Double)
    fun setHeightUnit(unit: HeightUnit)
    fun saveWeightWithUnit(context: Context, weightString: String, selectedWeightUnit: WeightUnit)
    fun uploadReadingImage(context: Context, calendar: Calendar, imageMultiPartBody: MultipartBody.Part): io.reactivex.Completable
}
