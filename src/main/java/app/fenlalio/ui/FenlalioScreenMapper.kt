/*
 * Converts a list of fenlalio questions into one FenlalioScreen whose question list holds one
 * entry per input question, followed by an extra entry built from the final screen model. Option
 * colours fall back to fixed defaults when absent. The final entry is appended even when no final
 * screen model is given.
 */
package app.fenlalio.ui

import androidx.compose.ui.graphics.Color
import colorutils.parseColor
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import engagement.hook.FinalScreenModel
import immutables.immutableListOf
import extensions.toImmutableList
import quizzermodel.FenlalioScreen
import quizzermodel.FenlalioScreen.FinalOption
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.socialq.data.model.Question

/**
 * Turns fenlalio questions plus an optional final screen into one FenlalioScreen.
 */
class FenlalioScreenMapper() {

    /**
     * Produces data.size + 1 questions: for example, three input questions yield four, and an
     * empty list yields just the final entry. A null finalScreenModel still adds that entry, with
     * empty text, subtext and image and null finalOptions.
     */
    fun toFenlalioScreen(data: List<FenlalioQuestion>, finalScreenModel: FinalScreenModel?): FenlalioScreen {
        // Options stay null when the source question has none. A missing or unparsable cta colour
        // becomes LightGray and a missing text colour becomes Black, with parseColor given the
        // same fallback. The list is made mutable only long enough to append the final entry, then
        // frozen again.
        val questions = data
            .map { question ->
                Question(
                    id = question.id,
                    variantId = question.variantId,
                    content = question.content,
                    subtext = question.subtext.orEmpty(),
                    imageUrl = question.imageUrl.orEmpty(),
                    options = question.options?.map { option ->
                        Option(
                            id = option.id,
                            content = option.content,
                            subtext = option.extraInfo?.iconUrl.orEmpty(),
                            cta = option.extraInfo?.ctaColor?.let { parseColor(it, Color.LightGray) } ?: Color.LightGray,
                            colorText = option.extraInfo?.textColor?.let { parseColor(it, Color.Black) } ?: Color.Black,
                        )
                    }?.toImmutableList(),
                    finalOptions = immutableListOf(),
                )
            }
            .toMutableList()
            .also { list ->
                // The final screen is shown as a last question without options
                list.add(
                    Question(
                        id = 0,
                        variantId = 0,
                        content = finalScreenModel?.text.orEmpty(),
                        subtext = finalScreenModel?.subtext.orEmpty(),
                        imageUrl = finalScreenModel?.imageUrl.orEmpty(),
                        options = null,
                        finalOptions = finalScreenModel?.cardConfigs
                            ?.map { cardInfo ->
                                FinalOption(
                                    id = cardInfo.id ?: 0,
                                    title = cardInfo.title.orEmpty(),
                                    subtext = cardInfo.subText.orEmpty(),
                                    iconUrl = cardInfo.iconUrl.orEmpty(),
                                    deepLink = cardInfo.deepLink.orEmpty(),
                                )
                            }
                            ?.toImmutableList()
                    )
                )
            }.toImmutableList()

        // The screen carries only the combined question list, with the final entry always last.
        return FenlalioScreen(
            questions = questions
        )
    }

}
