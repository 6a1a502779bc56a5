/*
 * Carries one question's answer, its id with the chosen options and optional free text, under the
 * JSON names the server uses.
 */
package com.obvivio.basic.freetrial;

import com.google.gson.annotations.SerializedName;
import com.obvivio.questionnaire_data.models.Option;

import java.util.List;

public class QuestionnaireAnswer {

    @SerializedName("question_id")
    private int questionId;
    @SerializedName("descriptive_answer")
    private String descriptiveAnswer;
    @SerializedName("options")
    private List<Option> options = null;

    /**
     * Leaves descriptiveAnswer null for answers that have only options.
     */
    QuestionnaireAnswer(int questionId, List<Option> options) {
        this.questionId = questionId;
        this.options = options;
    }

    QuestionnaireAnswer(int questionId, List<Option> options, String descriptiveAnswer) {
        this.questionId = questionId;
        this.options = options;
        this.descriptiveAnswer = descriptiveAnswer;
    }
}
