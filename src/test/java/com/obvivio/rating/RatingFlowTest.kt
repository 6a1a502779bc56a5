package com.obvivio.rating

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.obvivio.rating.data.model.RatingRemoteResponse
import com.obvivio.rating.domain.usecase.GetQuestionUseCase
import com.obvivio.rating.presentation.RatingViewModel
import dispatchers.DispatcherProvider
import feedback.model.Option
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rating.res.RatingLayout
import rating.ui.RatingRepository
import rating.ui.RatingUiModel
import rating.ui2.RatingAnalytics
import java.time.Duration

/**
 * The rating flow: the server's star question, then (after four stars) its checkbox question in the high-rating
 * layout, then done; each step sends back only what was chosen, and an empty typed feedback goes as none.
 */
@RunWith(RobolectricTestRunner::class)
class RatingFlowTest {

    private fun question(type: String, vararg labels: String) = RatingRemoteResponse(
        question = RatingRemoteResponse.Question("How was it?", "Tell us", type),
        options = labels.mapIndexed { i, label -> Option(label, i + 1, false, "$label!", null) },
    )

    private inner class Server : RatingRepository {
        val submitted = mutableListOf<RatingRemoteResponse>()
        override suspend fun fetchQuestion(questionType: Int) = question("rating", "1", "2", "3", "4", "5")
        override suspend fun submitAnswer(answer: RatingRemoteResponse): RatingRemoteResponse? {
            submitted += answer
            return if (submitted.size == 1) question("checkbox", "Speed", "Accuracy", "Design") else null
        }
    }

    private fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return done()
    }

    @Test
    fun starStepThenCheckboxStepEndsDone() {
        val server = Server()
        val viewModel = RatingViewModel(object : DispatcherProvider {}, GetQuestionUseCase(server), RatingAnalytics())
        val collector = viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        viewModel.setQuestionType(7)

        assertTrue(waitFor { viewModel.uiState.value is RatingUiModel.RatingUi })
        val stars = viewModel.uiState.value as RatingUiModel.RatingUi
        assertFalse(stars.isNextButtonEnabled)
        viewModel.selectOption(stars.emojis[3], 3)
        assertTrue(waitFor { (viewModel.uiState.value as? RatingUiModel.RatingUi)?.isNextButtonEnabled == true })
        val chosen = viewModel.uiState.value as RatingUiModel.RatingUi
        assertEquals(listOf(true, true, true, true, false), chosen.emojis.map { it.isSelected })
        assertEquals("4!", chosen.selectedSubText)

        viewModel.onRatingScreenNextClick()
        assertTrue(waitFor { viewModel.uiState.value is RatingUiModel.CheckBoxUi })
        assertEquals(listOf(4), server.submitted[0].selectionOptions!!.map { it.id })
        val boxes = viewModel.uiState.value as RatingUiModel.CheckBoxUi
        assertEquals(RatingLayout.highRating, boxes.ratingLayout)
        assertFalse(boxes.isButtonEnabled)

        viewModel.toggleOption(boxes.featuresList[1])
        assertTrue(waitFor { (viewModel.uiState.value as? RatingUiModel.CheckBoxUi)?.isButtonEnabled == true })
        viewModel.onCheckboxScreenSubmitClick()
        assertTrue(waitFor { viewModel.uiState.value is RatingUiModel.TypeTwoUi })
        assertEquals(listOf(2), server.submitted[1].selectionOptions!!.map { it.id })
        assertNull(server.submitted[1].feedback)
        collector.cancel()
    }

    /** A checkbox question followed by another starts the second with nothing ticked, so the first's ticks are not sent again. */
    @Test
    fun secondCheckboxStepStartsWithNothingTicked() {
        val server = object : RatingRepository {
            val submitted = mutableListOf<RatingRemoteResponse>()
            override suspend fun fetchQuestion(questionType: Int) = question("checkbox", "Speed", "Accuracy", "Design")
            override suspend fun submitAnswer(answer: RatingRemoteResponse): RatingRemoteResponse? {
                submitted += answer
                return if (submitted.size == 1) question("checkbox", "Price", "Support", "Other") else null
            }
        }
        val viewModel = RatingViewModel(object : DispatcherProvider {}, GetQuestionUseCase(server), RatingAnalytics())
        val collector = viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        viewModel.setQuestionType(7)

        assertTrue(waitFor { viewModel.uiState.value is RatingUiModel.CheckBoxUi })
        val first = viewModel.uiState.value as RatingUiModel.CheckBoxUi
        viewModel.toggleOption(first.featuresList[1])
        assertTrue(waitFor { (viewModel.uiState.value as? RatingUiModel.CheckBoxUi)?.isButtonEnabled == true })
        viewModel.onCheckboxScreenSubmitClick()

        assertTrue(waitFor { (viewModel.uiState.value as? RatingUiModel.CheckBoxUi)?.featuresList?.first()?.content == "Price" })
        assertEquals(listOf(2), server.submitted[0].selectionOptions!!.map { it.id })
        assertTrue(viewModel.uiState.value.toString(), waitFor {
            (viewModel.uiState.value as RatingUiModel.CheckBoxUi).let { ui -> ui.featuresList.none { it.isSelected } && !ui.isButtonEnabled }
        })
        collector.cancel()
    }
}
