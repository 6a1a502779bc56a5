/*
 * One weight entry, read and written as JSON through Gson. Each exposed field maps to the
 * snake_case key named in its @SerializedName, and getSourceType turns the raw source code into a
 * SourceType with a fallback. The class is Serializable, so an entry can be put in a Bundle or an
 * Intent extra.
 */
package com.obvivio.basic.weight_tracker.data;

import com.obvivio.renmeNex.data.model.SourceType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeightLog implements Serializable {

    /**
     * Raw source code; it stays 0 when the key is absent from the JSON. getSourceType is the
     * method that interprets it.
     */
    @Expose
    @SerializedName("source")
    private int source;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Boxed Double, so a missing or JSON-null weight stays null. Callers that unbox it must check
     * for null first.
     */
    @Expose
    @SerializedName("weight")
    private Double weight;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("display_date")
    private String displayDate;
    @Expose
    @SerializedName("added_by_name")
    private String addedByName;
    /**
     * The JSON key is "id", even though the field is named logId.
     */
    @Expose
    @SerializedName("id")
    private int logId;

    public String getAddedByName() {
        return addedByName;
    }

    public String getDate() {
        return date;
    }
    public String getDisplayDate() {
        return displayDate;
    }

    public int getLogId() {
        return logId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSource() {
        return source;
    }

    public SourceType getSourceType() {
        // fromType can return null for a code with no matching type; in that case, for example for
        // an unrecognised source value, the result is MANUAL rather than null.
        SourceType type = SourceType.fromType(source);
        return (type != null) ? type : SourceType.MANUAL;
    }

    public Double getWeight() {
        return weight;
    }

    public void setAddedByName(String addedByName) {
        this.addedByName = addedByName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

}
