/*
 * Models one questionnaire question that Gson fills from JSON through the SerializedName keys: its
 * options, extra info, id, text, type and style. Label and position are public fields that callers
 * set alongside the getters, and getNormalizedStyle folds the raw style into one of three values.
 */
package com.obvivio.basic.freetrial;

import com.google.gson.annotations.SerializedName;
import com.obvivio.valbevel.data.model.ExtraInfo;
import com.obvivio.questionnaire_data.models.Option;

import java.util.List;

public class Question {

    @SerializedName("options")
    private List<Option> options = null;

    @SerializedName("extra_info")
    private ExtraInfo extraInfo;
    @SerializedName("id")
    private int id;
    @SerializedName("content")
    private String content;
    @SerializedName("question_type")
    private int type;
    @SerializedName("question_style")
    private int style;

    public String label;
    public int position;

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

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    // styles 1 and 2 map to themselves, anything else falls back to 3
    public int getNormalizedStyle() {
        // An absent question_style leaves style at its default 0, which lands in the default
        // branch and returns 3.
        switch (style) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
