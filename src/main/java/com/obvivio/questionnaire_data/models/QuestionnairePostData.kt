/*
 * Builds the JSON body for one questionnaire answer, which Gson serialises under the annotated
 * names. Each constructor fills a different subset of fields and leaves the rest at their
 * defaults: id and question_id start at 0 and the others at null. Only the descriptive answer and
 * the options can be read from outside, and no method of the class writes a field after
 * construction.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.question_flow.model.Option

class QuestionnairePostData {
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

    @SerializedName("htm_source")
    private var htmSource: String? = null

    @SerializedName("extra_info")
    private var extraInfo: ExtraInfo? = null

    @SerializedName("key")
    private var key: String? = null

    @SerializedName("verification_id")
    private var verificationId: String? = null

    @SerializedName("source")
    private var source: String? = null


    /**
     * With isId true the number goes to id and question_id stays 0; otherwise it goes to
     * question_id and id stays 0. For example, (7, opts, true) sends id 7 and question_id 0.
     */
    constructor(questionId: Int?, options: List<Option>, isId: Boolean = false) {
        if (isId) {
            id = questionId
        } else
            this.questionId = questionId
        this.options = options
    }

    constructor(questionId: Int?, descriptiveAnswer: String?) {
        this.questionId = questionId
        this.descriptiveAnswer = descriptiveAnswer
    }

    constructor(questionId: Int?, options: List<Option>, descriptiveAnswer: String) {
        this.questionId = questionId
        this.options = options
        this.descriptiveAnswer = descriptiveAnswer
    }

    /**
     * Fills every field except id, which keeps its default of 0.
     */
    constructor(
        questionId: Int?,
        options: List<Option>,
        descriptiveAnswer: String,
        htmSource: String?,
        extraInfo: ExtraInfo?,
        key: String?,
        verificationId: String?,
        source: String?
    ) {
        this.questionId = questionId
        this.options = options
        this.descriptiveAnswer = descriptiveAnswer
        this.htmSource = htmSource
        this.extraInfo = extraInfo
        this.key = key
        this.verificationId = verificationId
        this.source = source
    }


    /**
     * Wraps an optional referrer, sent as extra_info.referrer.
     */
    class ExtraInfo(
        @SerializedName("referrer")
        private var referrer: String? = null
    )
}
