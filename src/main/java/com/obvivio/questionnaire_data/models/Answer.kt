/*
 * Models one answer that Gson maps to and from JSON under the SerializedName keys. Each
 * constructor fills a different subset of fields, and anything it leaves unset keeps its
 * initializer: answerId and questionId start at 0, the rest at null.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class Answer {
    @SerializedName("id")
    var answerId: Int? = 0
    @SerializedName("question_id")
    var questionId: Int? = 0
    @SerializedName("options")
    var options: List<Option>? = null
    @SerializedName("descriptive_answer")
    var descriptiveAnswer: String? = null
    @SerializedName("htm_source")
    var htmSource: String? = null
    @SerializedName("extra_info")
    var extraInfo: AnswerExtraInfo? = null
    @SerializedName("key")
    var key: String? = null
    @SerializedName("verification_id")
    var verificationId: String? = null
    @SerializedName("source")
    var source: String? = null

    /**
     * Full form for when every field is known; answerId stays 0.
     */
    constructor(questionId: Int?, options: List<Option>, descriptiveAnswer: String, htmSource: String?, extraInfo: AnswerExtraInfo?, key: String?, verificationId: String?, source: String?) {
        this.questionId = questionId
        this.options = options
        this.descriptiveAnswer = descriptiveAnswer
        this.htmSource = htmSource
        this.extraInfo = extraInfo
        this.key = key
        this.verificationId = verificationId
        this.source = source
    }

    // isId decides whether the given id is stored as the answer id or as the question id
    constructor(questionId: Int?, options: List<Option>, isId: Boolean = false) {
        // For example, Answer(12, opts, true) gives answerId 12 and leaves questionId at 0, while
        // false gives the reverse.
        if (isId) {
            this.answerId = questionId
        } else {
            this.questionId = questionId
        }
        this.options = options
    }

    constructor(questionId: Int?, options: List<Option>, descriptiveAnswer: String) {
        this.questionId = questionId
        this.options = options
        this.descriptiveAnswer = descriptiveAnswer
    }

    /**
     * Text-only answer, so options stays null rather than becoming an empty list.
     */
    constructor(questionId: Int?, descriptiveAnswer: String?) {
        this.questionId = questionId
        this.descriptiveAnswer = descriptiveAnswer
    }

    /**
     * Serialized under extra_info as a single referrer string; because the field is private, it is
     * set only through this constructor or by Gson.
     */
    class AnswerExtraInfo(@SerializedName("referrer")
                          private val referrer: String ?=null)
}
