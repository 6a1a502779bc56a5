/*
 * Turns a list of fetched FenlalioQuestion records and an optional final-screen model into one
 * quiz screen model. Each record becomes a question, and the final screen is added after them as
 * one more question, so the list always has one more entry than the input.
 */
package com.obvivio.engagement_hooks.presentation

import androidx.compose.ui.graphics.Color
import color.parseColor
import engagement.hook.EngagementHooksFinalScreenModel
import model.QuizzerScreen as EngagementHooksScreenModel
import com.obvivio.fenlalio_data.model.FenlalioQuestion

class EngagementHooksUtils {

    fun buildEngagementHooksModel(data: List<FenlalioQuestion>,finalScreenModel: EngagementHooksFinalScreenModel?): EngagementHooksScreenModel {

        // Missing subtext, image and icon URLs become empty strings, while a null options list
        // stays null. Option colours fall back to LightGray for the button and Black for the text,
        // both when the value is absent and as the fallback given to parseColor.
        val engagementQuestions = data.map { question ->
            EngagementHooksScreenModel.Question(
                id = question.id,
                variantId = question.variantId,
                text = question.content,
                subtext = question.subtext.orEmpty(),
                imageUrl = question.imageUrl.orEmpty(),
                options = question.options?.map { option ->
                    EngagementHooksScreenModel.Option(
                        option.id,
                        option.content,
                        option.extraInfo?.iconUrl.orEmpty(),
                        option.extraInfo?.ctaColor?.let { parseColor(it, Color.LightGray) } ?: Color.LightGray,
                        option.extraInfo?.textColor?.let { parseColor(it, Color.Black) } ?: Color.Black,
                    )
                },
                finalOptions = emptyList()
            )
        }
        // Even when finalScreenModel is null, this entry is still built with empty text and null
        // finalOptions. It uses id 0 and variantId 0, and an option without an id also gets 0.
        var finalQuestion = EngagementHooksScreenModel.Question(id = 0, variantId = 0,
            text = finalScreenModel?.title.orEmpty(),
            subtext = finalScreenModel?.msg.orEmpty(),
            imageUrl = finalScreenModel?.thumbUrl.orEmpty(),
            options = null,
            finalOptions = finalScreenModel?.options?.map { option ->
                EngagementHooksScreenModel.FinalOption(
                    id = option.id ?: 0,
                    title = option.title.orEmpty(),
                    subText = option.subText.orEmpty(),
                    iconUrl = option.iconUrl.orEmpty(),
                    deepLink = option.deepLink.orEmpty()
                )
            })

        
        val allQuestions = mutableListOf<EngagementHooksScreenModel.Question>()
        allQuestions.addAll(engagementQuestions)
        // The model wraps the mutable list, and copy builds a new list with the final question
        // added.
        var engagementHooksScreenModel = EngagementHooksScreenModel(allQuestions)
        // The final screen is appended as the last question
        engagementHooksScreenModel = engagementHooksScreenModel.copy(engagementHooksScreenModel.questions + finalQuestion)
        return engagementHooksScreenModel
    }
}
