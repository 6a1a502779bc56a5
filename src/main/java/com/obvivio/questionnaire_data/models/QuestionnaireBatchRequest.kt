package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

/**
 * Body that submits all answers of one questionnaire in a single request.
 */
class QuestionnaireBatchRequest(
    @SerializedName("answers")
    val answers: List<QuestionnairePostData>
)
