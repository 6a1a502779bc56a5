/*
 * Fills three TextViews with an expert's languages, user country and tags, using PelmeTorUtils to
 * build each text. Each view is shown with its text when that text is non-blank and set gone
 * otherwise, so a reused view never leaves an old value on screen.
 */
package nornero

import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.models.Expert

object ExpertDetailsBinder {

    fun bind(
        expert: Expert,
        isExpertAvailableForSelection: Boolean,
        primaryColor: Int,
        tvLanguage: TextView,
        tvLocations: TextView,
        tvTag: TextView
    ) {
        val languages = PelmeTorUtils.buildLanguagesDisplay(expert.languages, isExpertAvailableForSelection)
        if (!languages.isNullOrBlank()) {
            tvLanguage.isVisible = true
            tvLanguage.text = languages
        } else {
            // Gone both hides the view and removes it from layout, so the rows below move up.
            tvLanguage.isGone = true
        }

        val userCountry = PelmeTorUtils.findUserCountry(expert.countries)
        if (!userCountry.isNullOrBlank()) {
            tvLocations.isVisible = true
            tvLocations.text = userCountry
        } else {
            tvLocations.isGone = true
        }

        val tags = PelmeTorUtils.buildCoachTagsText(expert.tags)
        if (tags.isBlank()) {
            tvTag.isGone = true
        } else {
            tvTag.isVisible = true
            tvTag.text = tags
        }
    }
}
