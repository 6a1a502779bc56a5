/*
 * Holds one questionnaire question as received from the server, together with the answer the user
 * picks, and maps the server's question style to the selection mode used by the adapter.
 */
package com.obvivio.basic.freetrial;

import com.google.gson.annotations.SerializedName;
import com.obvivio.valbevel.data.model.ExtraInfo;
import com.obvivio.questionnaire_data.models.Option;

import java.util.List;

public class Question2 {
    @SerializedName("id")
    private int id;
    @SerializedName("question_type")
    private int questionType;
    @SerializedName("question_style")
    private int questionStyle;
    @SerializedName("content")
    private String content;
    @SerializedName("extra_info")
    private ExtraInfo extraInfo;
    @SerializedName("options")
    private List<Option> options = null;
    /**
     * Not tied to a JSON name by an annotation; these hold the user's answer through the setters
     * below, and selectedOptionId reads 0 until it is set.
     */
    private String descriptiveAnswer;
    private int selectedOptionId;

    public String getContent() {
        return content;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getId() {
        return id;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getDescriptiveAnswer() {
        return descriptiveAnswer;
    }

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    /**
     * Style 1 gives 1 and style 2 gives 2 (multiple selection in the adapter); any other value,
     * including 0 when the field is absent, gives 3.
     */
    public int getSelectionMode() {
        switch (questionStyle) {
            case 1: return 1;
            case 2: return 2;
            default: return 3;
        }
    }

    public void setDescriptiveAnswer(String descriptiveAnswer) {
        this.descriptiveAnswer = descriptiveAnswer;
    }

    public void setSelectedOptionId(int optionId) {
        selectedOptionId = optionId;
    }
}
