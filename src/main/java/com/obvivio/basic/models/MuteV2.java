/*
 * Firebase Realtime Database model for one mute period, with start and end times held as strings
 * under the keys mute_start_at and mute_end_at. Unknown keys in the stored data are ignored. The
 * additionalProperties map is kept out of what Firebase reads and writes.
 */
package com.obvivio.basic.models;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

@IgnoreExtraProperties
@Keep
public class MuteV2 {
    /**
     * The same key is repeated on the public field and on both accessors so that all three map to
     * one database property.
     */
    @PropertyName("mute_end_at")
    public String muteEndDate;
    @PropertyName("mute_start_at")
    public String muteStartDate;
    /**
     * This map is never written or read by Firebase; it changes only through
     * setAdditionalProperty, and a repeated name replaces the earlier value.
     */
    @Exclude
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @PropertyName("mute_end_at")
    public String getMuteEndDate() {
        return muteEndDate;
    }

    @PropertyName("mute_end_at")
    public void setMuteEndDate(String muteEndDate) {
        this.muteEndDate = muteEndDate;
    }

    @PropertyName("mute_start_at")
    public String getMuteStartDate() {
        return muteStartDate;
    }

    @PropertyName("mute_start_at")
    public void setMuteStartDate(String muteStartDate) {
        this.muteStartDate = muteStartDate;
    }

    @Exclude
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Exclude
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
