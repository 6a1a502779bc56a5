/*
 * Shows up to three rows of a coach's extra details, for location, languages and shift timings,
 * each as an icon loaded from the section's URL with a local fallback drawable plus a line of
 * text. setData takes an AdditionalInfoSection and decides for each row whether to hide it or to
 * show it and fill its icon and text. A null section changes nothing. Rows are handled in the
 * order location, languages, shift, and only the shift row can end the call early.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.CoachAdditionalDetailBinding
import app.welrinex.AdditionalInfoSection
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import java.util.Locale

@StabilityInferred(parameters = 0)
class CoachAdditionalDetailComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Assigned in init, so setData can use it from construction onward.
     */
    private lateinit var binding: CoachAdditionalDetailBinding

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        // Passing this with attachToParent true adds the inflated layout as this view's children.
        binding = CoachAdditionalDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: AdditionalInfoSection?) {
        data?.let {
            with(binding) {
                // The location row is hidden when there is no location info, or when city and
                // country are both null or empty. If either one has text, the row is shown.
                if (it.locationInfo == null || (it.locationInfo.location?.city.isNullOrEmpty()
                        .and(it.locationInfo.location?.country.isNullOrEmpty()))
                ) {
                    image2.visibility = View.GONE
                    text2.visibility = View.GONE
                } else {
                    image2.visibility = View.VISIBLE
                    text2.visibility = View.VISIBLE
                    // With both city and country set, the text is STR_LOCATION_FORMAT filled with
                    // city then country. With only a city, the inner elvis yields the city. With
                    // only a country, the outer elvis falls back to the country.
                    ImageLoader2.loadImage(
                        context,
                        it.locationInfo.iconUrl,
                        image2,
                        R.drawable.IC_LOCATION
                    )
                    // Both parts are combined when present, otherwise whichever one exists is shown
                    text2.text = it.locationInfo.location?.city.takeIf { bio ->
                        !bio.isNullOrEmpty()
                    }?.let { description ->
                        it.locationInfo.location?.country.takeIf { title ->
                            !title.isNullOrEmpty()
                        }?.let { title ->
                            context.getString(R.string.STR_LOCATION_FORMAT, description, title)
                        } ?: description
                    } ?: it.locationInfo.location?.country
                }

                // Only null info hides this row. A null languages list still shows the row, with
                // empty text.
                if (it.languagesInfo == null) {
                    image1.visibility = View.GONE
                    text1.visibility = View.GONE
                } else {
                    image1.visibility = View.VISIBLE
                    text1.visibility = View.VISIBLE
                    // For example, ["hindi", "ENGLISH"] becomes "Hindi, English": each first
                    // character is upper-cased and the rest lower-cased with Locale.ROOT, so the
                    // result does not depend on the device locale.
                    ImageLoader2.loadImage(
                        context,
                        it.languagesInfo.iconUrl,
                        image1,
                        R.drawable.IC_LANGUAGES
                    )
                    // Each language is shown capitalised, separated by commas
                    text1.text = it.languagesInfo.languages?.joinTo(
                        StringBuilder(), separator = ", "
                    ) { lang ->
                        "${lang.substring(0, 1).uppercase(Locale.ROOT)}${
                            lang.substring(1).lowercase(Locale.ROOT)
                        }"
                    }?.toString() ?: ""
                }

                if (it.shiftTimingsInfo == null) {
                    image3.visibility = View.GONE
                    text3.visibility = View.GONE
                } else {
                    image3.visibility = View.VISIBLE
                    text3.visibility = View.VISIBLE
                    ImageLoader2.loadImage(
                        context,
                        it.shiftTimingsInfo.iconUrl,
                        image3,
                        R.drawable.IC_SHIFT_TIMING
                    )

                    // Start and end arrive as strings. They are parsed into Dates with the
                    // hour-minute-second formatter and written back out with the AM/PM formatter.
                    val hourMinSecFormatter = DateUtils2.getHourMinSecFormatter()
                    val amPmFormatter = DateUtils2.getTimeInAmPmFormatter()

                    val startTime = it.shiftTimingsInfo.shiftTimings?.startTime
                    val endTime = it.shiftTimingsInfo.shiftTimings?.endTime

                    // A missing start or end hides the shift row and returns from setData. The
                    // shift row comes last, so the location and language rows are already set by
                    // then.
                    if (!(startTime != null && endTime != null)) {
                        image3.visibility = View.GONE
                        text3.visibility = View.GONE
                        return
                    }

                    val startDate = hourMinSecFormatter.parse(startTime)
                    val endDate = hourMinSecFormatter.parse(endTime)

                    // If either parse yields null, the method returns without writing text3.
                    if (startDate == null || endDate == null) {
                        return
                    }

                    // STR_SHIFT_TIME_RANGE receives the formatted start first, then the formatted
                    // end.
                    text3.text = context.getString(
                        R.string.STR_SHIFT_TIME_RANGE, amPmFormatter.format(startDate), amPmFormatter.format(endDate)
                    )
                }
            }
        }
    }
}
