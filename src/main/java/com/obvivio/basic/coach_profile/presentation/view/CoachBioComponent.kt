/*
 * Shows a coach's bio as a title and a story text built from the section's description. A
 * read-more control is attached to the story, and its clicks are reported as an analytics event. A
 * null section hides both text views.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import binding.CoachBioBinding
import app.welrinex.BioSection
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.HMeStringUtils

@StabilityInferred(parameters = 0)
class CoachBioComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private lateinit var binding: CoachBioBinding

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = CoachBioBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: BioSection?) {
        if (data == null) {
            binding.titleText.visibility = View.GONE
            binding.tvCoachStory.visibility = View.GONE
            return
        }

        binding.titleText.visibility = View.VISIBLE
        binding.tvCoachStory.visibility = View.VISIBLE

        binding.titleText.text = data.title
        // Newlines are turned into <br> before HTML parsing so that line breaks survive in the
        // displayed text.
        binding.tvCoachStory.text = HtmlUtils.fromHtml(data.description?.replace("\n", "<br>"))
        // The trailing lambda is the read-more click callback, which hands off to clickReadMore.
        HMeStringUtils.makeTextViewResizable(
            binding.tvCoachStory,
            5,
            context.getString(R.string.STR_READ_MORE),
            true,
            ContextCompat.getColor(context, R.color.COLOR_READ_MORE),
            true,
            null,
            null
        ) {
            clickReadMore()
        }
        binding.tvCoachStory.text = HtmlUtils.fromHtml(data.description?.replace("\n", "<br>"))
    }

    private fun clickReadMore() {
        // The event is sent with the fixed values "coach_profile", "user_action" and
        // "click_read_more".
        CleverTapUtils2.sendEventWithExtra(
            "coach_profile", "user_action", "click_read_more"
        )
    }

}
