/*
 * Holds the quiz texts, image, colour and scoring parameters that Gson fills from a config object.
 * The String fields are lateinit, so a key missing from the JSON leaves a field that throws
 * UninitializedPropertyAccessException when it is read.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class QuizConfig {
    @SerializedName("title_text")
    lateinit var titleText: String
    @SerializedName("header_text")
    lateinit var headerText: String
    @SerializedName("bottom_text")
    lateinit var bottomText: String
    @SerializedName("cta_text")
    lateinit var ctaText: String
    @SerializedName("cta_color")
    lateinit var ctaColor: String

    @SerializedName("quiz_name")
    lateinit var quizName: String
    @SerializedName("quiz_image")
    lateinit var quizImage: String

    /**
     * Three texts, one each for low, medium and high scores, plus a heading shown with the score.
     */
    @SerializedName("low_score_content")
    lateinit var lowScoreContent: String
    @SerializedName("medium_score_content")
    lateinit var mediumScoreContent: String
    @SerializedName("high_score_content")
    lateinit var highScoreContent: String
    @SerializedName("score_header")
    lateinit var scoreHeader: String

    /**
     * The numeric limits and weightages stay 0 when their keys are absent.
     */
    @SerializedName("age_limit")
    var ageLimit: Int = 0
    @SerializedName("age_weightage")
    var ageWeightage: Int = 0
    @SerializedName("bmi_limit")
    var bmiLimit: Int = 0
    @SerializedName("bmi_weightage")
    var bmiWeightage: Int = 0
}
