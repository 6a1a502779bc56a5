/*
 * Runs a two-step feedback flow against the rating repository and keeps the server responses
 * between calls. fetchRatingResponse fetches the feature's first configured question, stores it
 * and returns a thumb prompt. submitThumbRating must follow: it answers that question with the Yes
 * or No option and stores the follow-up, turning a checkbox follow-up into an option list.
 * getSelectedFeedback and submitFeedback read that follow-up, so without the thumb step they
 * return null or throw.
 */
package com.obvivio.rating.domain.usecase

import android.content.Context
import com.obvivio.rating.QuestionStyle
import com.obvivio.rating.ThumbSignal
import com.obvivio.rating.data.model.RatingRemoteResponse
import app.buddy.provider.ResultProvider
import feedback.model.FeedbackState
import kotlinx.collections.immutable.toImmutableList
import rating.ui.RatingRepository
import com.obvivio.basic.R

class FeatureFeedbackHelper(
    private val context: Context,
    private val appConfig: ResultProvider,
    private val ratingRepository: RatingRepository
) {
    companion object

    /**
     * Set by fetchRatingResponse; submitThumbRating answers it and throws if it is still null.
     */
    private var fetchedResponse: RatingRemoteResponse? = null
    /**
     * Follow-up returned by submitThumbRating, reset to null when its header type does not match
     * the required style.
     */
    private var selectedResponse: RatingRemoteResponse? = null

    private fun toFeedbackResult(
        questionStyle: QuestionStyle,
        response: RatingRemoteResponse
    ): FeedbackState {
        // Radio follow-ups give no state; checkbox ones need a header and at least one option,
        // else NoneState.
        return when (questionStyle) {
            QuestionStyle.Radio -> FeedbackState.NoneState
            QuestionStyle.CheckBox -> {
                val header = response.header
                val feedbackOptions = response.options

                if (header == null || feedbackOptions.isNullOrEmpty()) {
                    FeedbackState.NoneState
                } else {
                    FeedbackState.CheckboxFeedbackState(
                        title = header.title,
                        subtitle = header.subtitle,
                        items = feedbackOptions.map { it.id to it.content }.toImmutableList(),
                    )
                }
            }
        }
    }

    /**
     * A missing header title or subtitle falls back to local string resources; the third argument
     * is passed as null.
     */
    private fun buildTextResult(response: RatingRemoteResponse): FeedbackState {
        return FeedbackState.ThumbState(
            title = response.header?.title ?: context.getString(R.string.did_ria_help_you),
            subtitle = response.header?.subtitle ?: context.getString(R.string.STR_STATUS_ATTACHING),
            null,
            extraInfo = response.extraInfo,
        )
    }

    suspend fun fetchRatingResponse(
        feature: FeedbackFeature,
        requiredQuestionStyle: QuestionStyle
    ): FeedbackState {
        // Each missing step (no config, no entry for the feature, empty list, failed fetch, wrong
        // header type) yields NoneState.
        val config = appConfig.result ?: return FeedbackState.NoneState

        val configInfo = when (feature) {
            FeedbackFeature.DalvaTro -> config.dalvaTro
            FeedbackFeature.Timeline -> config.timeline
            FeedbackFeature.TorvaVia -> config.torvaVia
            FeedbackFeature.RiaVoice -> config.riaVoice
        } ?: return FeedbackState.NoneState

        val firstQuestion = configInfo.firstOrNull() ?: return FeedbackState.NoneState

        val data =
            ratingRepository.fetchQuestion(firstQuestion.questionType) ?: return FeedbackState.NoneState
        // For example, Radio requires the header type to equal "radio".
        if (data.header?.type != requiredQuestionStyle.key) return FeedbackState.NoneState

        fetchedResponse = data
        return buildTextResult(data)
    }

    fun getSelectedFeedback(checkedIds: List<Int>): String? {
        val selectedOptions = selectedResponse?.options ?: return null
        // Keeps option order from the response and joins contents with the default comma
        // separator; no checked match gives an empty string.
        return selectedOptions
            .mapNotNull { if (it.id in checkedIds) it.content else null }
            .joinToString()
    }

    suspend fun submitFeedback(
        checkedIds: List<Int>,
        typedFeedback: String,
        extraInfo: RatingRemoteResponse.ExtraInfo? = null
    ) {
        val currentResponse = selectedResponse ?: error("Filtered selected options was null")
        val filteredSelectedOptions = currentResponse.options
            ?.filter { it.id in checkedIds }
            ?.map { it.copy(isSelected = true) }
            ?: error("Filtered selected options was null")

        // Only the checked options are sent, marked selected; blank typed text becomes null, and
        // the repository result is dropped.
        val answer = currentResponse.copy(
            extraInfo = extraInfo,
            options = filteredSelectedOptions,
            typedFeedback = typedFeedback.takeIf { it.isNotBlank() },
        )

        ratingRepository.submitAnswer(answer)
    }

    suspend fun submitThumbRating(
        thumbSignal: ThumbSignal,
        requiredQuestionStyle: QuestionStyle,
        extraInfo: RatingRemoteResponse.ExtraInfo? = null
    ): FeedbackState {
        val answerText = when (thumbSignal) {
            ThumbSignal.Up -> "Yes"
            ThumbSignal.Down -> "No"
        }
        val currentResponse = fetchedResponse ?: error("Filtered selected options was null")
        // first throws when no option content matches Yes or No ignoring case; the elvis only
        // covers null options.
        val filteredSelectedAnswer = currentResponse.options
            ?.first { it.content.equals(answerText, ignoreCase = true) }
            ?: error("Filtered selected options was null")

        val answer = currentResponse.copy(
            extraInfo = extraInfo,
            options = listOf(filteredSelectedAnswer),
        )
        val newData = ratingRepository.submitAnswer(answer)

        // A null follow-up, or one of another type, also ends the flow with NoneState.
        if (newData?.header?.type != requiredQuestionStyle.key) {
            selectedResponse = null
            return FeedbackState.NoneState
        }

        selectedResponse = newData
        return toFeedbackResult(requiredQuestionStyle, newData)
    }
}
