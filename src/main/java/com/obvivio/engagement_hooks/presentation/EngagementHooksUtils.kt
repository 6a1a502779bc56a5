package com.obvivio.engagement_hooks.presentation

import androidx.compose.ui.graphics.Color
import com.obvivio.common_compose.utils.parseColor
import com.obvivio.engagement_hooks.data.EngagementHooksFinalScreenModel
import com.obvivio.engagement_hooks.presentation.model.EngagementHooksScreenModel
import com.obvivio.fenlalio_data.model.FenlalioQuestion

/**
 * Maps quiz questions into screen questions and appends one synthetic final screen, so the result
 * always holds data.size + 1 entries, even for an empty list.
 */
class EngagementHooksUtils {

    fun buildEngagementHooksModel(data: List<FenlalioQuestion>,finalScreenModel: EngagementHooksFinalScreenModel?): EngagementHooksScreenModel {

        // Missing subtext, image and icon become empty strings; options stay null when the
        // question has none, and finalOptions is always empty here.
        val engagementQuestions = data.map { question ->
            EngagementHooksScreenModel.Question2(
                id = question.id,
                type = question.type,
                text = question.text,
                subtext = question.subtext.orEmpty(),
                imageUrl = question.imageUrl.orEmpty(),
                options = question.options?.map { option ->
                    EngagementHooksScreenModel.QuestionOption(
                        option.id,
                        option.text,
                        option.extraInfo?.icon.orEmpty(),
                        option.extraInfo?.backgroundColor?.parseColor(Color.LightGray) ?: Color.LightGray,
                        option.extraInfo?.textColor?.parseColor(Color.Black) ?: Color.LightGray,
                        null
                    )
                },
                finalOptions = emptyList()
            )
        }
        // The final entry uses id 0 and type 0 and has no options; a null finalScreenModel still
        // yields this entry with empty text and a null finalOptions list.
        var finalQuestion = EngagementHooksScreenModel.Question2(id = 0, type = 0,
            text = finalScreenModel?.text.orEmpty(),
            subtext = finalScreenModel?.subtext.orEmpty(),
            imageUrl = finalScreenModel?.imageUrl.orEmpty(),
            options = null,
            finalOptions = finalScreenModel?.cardConfigs?.map { option ->
                EngagementHooksScreenModel.FinalOption(
                    id = option.id ?: 0,
                    title = option.title.orEmpty(),
                    subText = option.subText.orEmpty(),
                    iconUrl = option.iconUrl.orEmpty(),
                    deepLink = option.deepLink.orEmpty()
                )
            })

        
        // Questions are copied into a new list, so later changes to the input list do not reach
        // the model.
        val allQuestions = mutableListOf<EngagementHooksScreenModel.Question2>()
        allQuestions.addAll(engagementQuestions)
        var engagementHooksScreenModel = EngagementHooksScreenModel(allQuestions)
        // The final screen is appended as the last question
        engagementHooksScreenModel = engagementHooksScreenModel.copy(engagementHooksScreenModel.questions + finalQuestion)
        return engagementHooksScreenModel
    }
}
