/*
 * Gson model mapping the JSON keys id, question, option and descriptive_answer onto fields, read
 * through getters only.
 */
package com.obvivio.questionnaire_data.models;

import com.google.gson.annotations.SerializedName;

public class QuestionnaireAnswer {

    @SerializedName("id")
    private Integer answerId;

    @SerializedName("question")
    private Question question;

    @SerializedName("option")
    private Option option;

    @SerializedName("descriptive_answer")
    private String descriptiveAnswer;

    /**
     * Leaves every field null until Gson fills it; keys missing from the JSON stay null.
     */
    public QuestionnaireAnswer() {
    }

    public String getDescriptiveAnswer() {
        return descriptiveAnswer;
    }

    public Option getOption() {
        return option;
    }

    public Question getQuestion() {
        return question;
    }
}
