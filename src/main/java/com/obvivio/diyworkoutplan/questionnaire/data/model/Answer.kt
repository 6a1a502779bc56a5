/*
 * Holds one questionnaire answer for Gson, written under the JSON names given in its
 * SerializedName annotations. Each constructor fills a different mix of question id, selected
 * options and free text. The fields it does not set stay at their defaults: ids at 0, text and
 * options at null.
 */
package com.obvivio.diyworkoutplan.questionnaire.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.question_flow.model.Option

class Answer {

    @SerializedName("id")
    private var id: Int? = 0

    @SerializedName("question_id")
    private var questionId: Int? = 0

    @SerializedName("descriptive_answer")
    var descriptiveAnswer: String? = null
        private set

    @SerializedName("options")
    var options: List<Option>? = null
        private set

    // isId decides whether the given value is stored as the id or as the question id
    constructor(questionId: Int?, options: List<Option>, isId: Boolean = false) {
        if (isId)
            this.id = questionId
        else
            this.questionId = questionId
        this.options = options
    }

    constructor(questionId: Int?, descriptiveAnswer: String?) {
        this.questionId = questionId
        this.descriptiveAnswer = descriptiveAnswer
    }

    /**
     * Used when an answer carries both selected options and free text.
     */
    constructor(questionId: Int?, options: List<Option>, descriptiveAnswer: String) {
        this.questionId = questionId
        this.options = options
        this.descriptiveAnswer = descriptiveAnswer
    }
}
