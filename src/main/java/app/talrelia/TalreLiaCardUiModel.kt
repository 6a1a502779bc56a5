/*
 * Describes what a card shows: text, icon and image URLs, colours kept as strings, several
 * deeplinks, an analytics label, and an optional toggle and image list.
 */
package app.talrelia

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/**
 * Each field is nullable, so any code reading this model must handle a missing value for every
 * one, rippleEffect included.
 */
data class TalreLiaCardUiModel(
        val title: String?,
        val subTitle: String?,
        val tag: String?,
        val titleIconUrl: String?,
        val rippleEffect: Boolean?,
        val bgColor: String?,
        val deeplink: String?,
        val overrideDeeplink: String?,
        val toggleDeeplink: String?,
        val rightIconUrl: String?,
        val cardTypeAnalytics: String?,
        val imagesList: List<SnapLogImage>?,
        val cardFooterColor: String?,
        val cardFooterText: String?,
        val toggle: Toggle?,
) {
    /**
     * Unlike the card, the toggle holds resolved colours: an Int marked as a colour, plus state
     * lists for thumb and track, and only its icon is optional.
     */
    data class Toggle(
            @ColorInt
            val backgroundColor: Int,
            val title: String,
            val iconUrl: String?,
            val toggleThumbColorStateList: ColorStateList,
            val toggleTrackColorStateList: ColorStateList,
            val toggleChecked: Boolean
    )

    /**
     * Each entry pairs an image URL with its own deeplink, and both may be null.
     */
    data class SnapLogImage(
            val deeplink: String?,
            val imageUrl: String?
    )
}
