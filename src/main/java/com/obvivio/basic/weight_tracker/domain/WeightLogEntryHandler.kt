package com.obvivio.basic.weight_tracker.domain

import android.content.Context
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.weighttracker.WeightLogViewModel
import com.obvivio.base.utils.ImageUploadValidator
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.MultipleImagePreviewActivity
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.renmeNex.data.model.SourceType
import com.obvivio.profile_units.WeightUnit
import java.util.Locale
import weight.tracking.WeightTrackAnalytics

/**
 * Handles adding/updating a weight entry and syncing its unit back to the profile,
 * including analytics.
 */
class WeightLogEntryHandler(
        private val context: Context,
        private val weightLogViewModel: WeightLogViewModel,
        private val listener: WeightLogListener
) {

    /**
     * Saves the typed weight with an optional image and reports the entry source to analytics.
     */
    fun saveWeight(
            imagePath: String?,
            storageDateFormatString: String,
            weightUnit: WeightUnit,
            etWeightMeasure: EditText?,
            trackSource: Int
    ) {
        val newWeight = etWeightMeasure?.text.toString()
        // An attached image over the upload limit stops the save entirely, so nothing is stored
        // and no analytics event fires.
        if (imagePath != null && !ImageUploadValidator
                        .isWithinUploadLimit(context, imagePath)
        ) {
            return
        }
        // The raw text goes to the view model unparsed, so any parsing or validation of the number
        // happens there.
        weightLogViewModel.saveWeight(newWeight, storageDateFormatString, weightUnit, imagePath, etWeightMeasure, trackSource)
        // Non-manual sources are reported as whether the entry came from the smart scale
        val sourceName: Any =
                if (trackSource == SourceType.MANUAL.value) {
                    "manual"
                } else {
                    // This yields a Boolean, so the analytics value is "true" or "false" rather
                    // than a name. Any non-manual source other than the smart scale reports
                    // "false".
                    trackSource == SourceType.SMART_SCALE_LIFETRON.value
                }
        WeightTrackAnalytics.trackSource(sourceName.toString())
    }

    /**
     * A preview needs both the URL and the date because the preview screen is opened by date. If
     * either is null, the user is offered an add-photo flow instead.
     */
    fun handlePhotoClick(imageUrl: String?, dateString: String?, trackSource: Int) {
        if (imageUrl != null && dateString != null) {
            // Photo exists, show preview
            WeightTrackAnalytics.trackSourceAction("view_photo", trackSource)
            MultipleImagePreviewActivity.start(context, dateString)
        } else {
            // No photo yet, let the listener add one
            WeightTrackAnalytics.trackSourceAction("add_photo", trackSource)
            listener.onAddPhotoRequested()
        }
    }

    /** Updates the toolbar unit and, when the unit changed, saves it to the profile and notifies the listener. */
    fun changeWeightUnit(
            unitString: String,
            weightUnitParam: WeightUnit,
            weightUnit: WeightUnit,
            toolbar: Toolbar?
    ) {
        // The toolbar menu is refreshed even when the unit is unchanged, so the shown unit always
        // matches the selection.
        WeightTrackerUtils.updateUnitMenu(toolbar, weightUnitParam)
        if (weightUnit == weightUnitParam) return

        // The new unit is committed locally first, then the background job is queued to persist
        // the profile.
        ObvivioApp.getInstance().getProfile().setWeightUnit(weightUnitParam).commit()
        ProfileSaveJobIntentService.enqueue(context)
        listener.onWeightUnitChanged(unitString, weightUnitParam)
        WeightTrackerUtils.trackWeightMeasure(weightUnitParam.displayName.lowercase(Locale.ENGLISH), "weight_tracker")
    }
}
