/*
 * Turns question configurations into one flat list of display items, placing each question before
 * its own answers.
 */
package com.obvivio.basic.cgm_application_experience

import androidx.annotation.VisibleForTesting
import com.obvivio.basic.cgm_application_experience.data.model.AnswerConfigData
import com.obvivio.basic.cgm_application_experience.data.model.ApplicationItem
import com.obvivio.basic.cgm_application_experience.data.model.QuestionsInfo

class CgmApplicationUtils {

    @VisibleForTesting
    fun buildItems(options: List<QuestionsInfo>?): List<ApplicationItem> {
        val list = mutableListOf<ApplicationItem>()
        options?.forEach {
            val answers = it.answers?.map { data: AnswerConfigData ->
                ApplicationItem.Answer(data)
            }
            list.add(ApplicationItem.Question(it.question))
            answers?.let { list.addAll(answers) }
        }
        return list
    }

}
