package com.obvivio.basic.assistant.activity

import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The assistant's rating screen: it shows the rating title with the assistant's name; a submit without stars asks for a rating and stays. */
@RunWith(RobolectricTestRunner::class)
class AssistantFeedbackActivityTest {

    @Test
    fun showsTheRatingTitleAndRefusesAnEmptyRating() {
        val activity = Robolectric.buildActivity(AssistantFeedbackActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.reviewFormTextOne)
        assertEquals(activity.getString(R.string.assistant_rating_title, AssistantManager.getAssistantName()), title.text.toString())

        activity.findViewById<android.view.View>(R.id.reviewFormSubmitButton).performClick()
        assertEquals(activity.getString(R.string.assistant_rating_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
