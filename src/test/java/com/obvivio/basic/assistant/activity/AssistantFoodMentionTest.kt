package com.obvivio.basic.assistant.activity

import android.content.Context
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.utils.FoodIFL
import com.obvivio.basic.start.StartRoute
import food.suggest.FoodSuggestionAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A food mentioned in the assistant chat: a '#' typed in the question offers the user's usual foods (their IFL)
 * below the list, and the food chosen is written in after the '#' and highlighted.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantFoodMentionTest {

    @After
    fun tearDown() {
        FoodIFL().clear()
        StartRoute.closeAll()
    }

    @Test
    fun hashOffersTheUsualFoodsAndTheChosenOneIsWrittenIn() {
        StartRoute.prepare()
        val apple = """[{"food_id": 901, "food_name": "Apple", "meal_type": "b"}]"""
        FoodIFL().setIfl("""{"ifl_b": $apple, "ifl_l": $apple, "ifl_d": $apple, "ifl_s": $apple}""")
        val app = ApplicationProvider.getApplicationContext<Context>()
        val chat = StartRoute.open(AssistantActivity.launcher.createIntent(app, "fab")) as AssistantActivityV2
        val input = chat.binding.firstInput
        val suggestions = chat.binding.rvFoodSuggestions

        input.setText("Had #")
        val offered = StartRoute.waitFor(5_000) {
            // The usual foods are read as the chat opens: the '#' is typed again until they are in.
            if (suggestions.adapter?.itemCount != 1) input.setText("Had #")
            suggestions.findViewHolderForAdapterPosition(0) != null
        }
        assertTrue(StartRoute.describe(chat), offered && suggestions.visibility == View.VISIBLE)
        val row = (suggestions.findViewHolderForAdapterPosition(0) as FoodSuggestionAdapter.FoodViewHolder).textView
        assertEquals("Apple", row.text.toString())

        row.performClick()
        StartRoute.waitFor(500) { false }

        assertEquals("Had #Apple ", input.text.toString())
        val span = (input.text as Spanned).getSpans(0, input.length(), ForegroundColorSpan::class.java).single()
        assertEquals(5, input.text.getSpanStart(span))
        assertEquals(10, input.text.getSpanEnd(span))
        assertEquals(input.length(), input.selectionStart)
        assertEquals(View.GONE, suggestions.visibility)
    }
}
