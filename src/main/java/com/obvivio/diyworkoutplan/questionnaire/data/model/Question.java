/*
 * Holds one questionnaire question mapped from JSON through the SerializedName keys, together with
 * the answer the user selected, and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must write and read the same fields in
 * the same order, and CREATOR calls that constructor when a parcel is unpacked. getQuestionType
 * turns the numeric style and the extra info flag into a type code.
 */
package com.obvivio.diyworkoutplan.questionnaire.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.question_flow.model.Option;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {

    /**
     * Parcelable requires this static creator; newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel parcel) {
            return new Question(parcel);
        }

        @Override
        public Question[] newArray(int i) {
            return new Question[i];
        }
    };

    @SerializedName("content")
    private String content;

    @SerializedName("extra_info")
    private ExtraInfo extraInfo;

    @SerializedName("id")
    private int questionId;

    @SerializedName("question_style")
    private int questionStyle;

    @SerializedName("key")
    private String key;

    @SerializedName("subtext")
    private String subtext;

    @SerializedName("options")
    private List<Option> options = null;

    /** Whether the back/next buttons stay on for this question; single-choice questions without it move on when picked. */
    @SerializedName("is_navigable")
    private boolean navigable;

    /**
     * Has no SerializedName key; it is set through setSelectedAnswer and is carried through
     * parceling.
     */
    private String selectedAnswer;

    /**
     * Reads in exactly the order writeToParcel writes: id, style, content, extra info, key,
     * options, selected answer, subtext, flag; any mismatch shifts every later value.
     */
    protected Question(Parcel parcel) {
        questionId = parcel.readInt();
        questionStyle = parcel.readInt();
        content = parcel.readString();
        extraInfo = parcel.readParcelable(ExtraInfo.class.getClassLoader());
        key = parcel.readString();
        // readList adds into the list it is given, so a new list is created first, which also
        // means options is never null after unparceling.
        options = new ArrayList<>();
        parcel.readList(options, Option.class.getClassLoader());
        selectedAnswer = parcel.readString();
        subtext = parcel.readString();
        navigable = parcel.readByte() != 0;
    }

    public String getContent() {
        return content;
    }


    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    /**
     * Like isExtraInfoFlagged, this dereferences extraInfo directly, so it throws
     * NullPointerException when the JSON had no extra_info.
     */
    public String getExtraInfoText() {
        return getExtraInfo().text;
    }

    // Maps the question style and the extra info flag to a question type code.
    public int getQuestionType() {
        // The flag is read only for styles 1 and 2, so style 4 and unknown styles do not need
        // extraInfo. Style 1 gives 1 or 2 when flagged, style 2 gives 3 or 4,
        // style 4 gives 5, and anything else gives 0.
        switch (questionStyle) {
            case 1:
                return isExtraInfoFlagged() ? 2 : 1;
            case 2:
                return isExtraInfoFlagged() ? 4 : 3;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    public String getSubtext() {
        return subtext;
    }

    public boolean isNavigable() {
        return navigable;
    }

    public boolean isExtraInfoFlagged() {
        return getExtraInfo().flagged;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(questionId);
        parcel.writeInt(questionStyle);
        parcel.writeString(content);
        parcel.writeParcelable(extraInfo, i);
        parcel.writeString(key);
        parcel.writeList(options);
        parcel.writeString(selectedAnswer);
        parcel.writeString(subtext);
        // Stored as 1 or 0; the constructor treats any nonzero byte as true.
        parcel.writeByte((byte) (navigable ? 1 : 0));
    }
}
