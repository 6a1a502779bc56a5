package com.obvivio.basic.models;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import app.tracking2.AnalyticsLogger;
import pb.ButtonConfig2;
import com.obvivio.basic.contacts_experiment.ui.presentation.activity.BaseBindingActivity;

/**
 * Holds the start and end of a mute as the raw strings found under "mute_start_at" and
 * "mute_end_at". They are not parsed here.
 */
@ButtonConfig2
@Keep
public class MuteV2 {
    @BaseBindingActivity("mute_end_at")
    public String muteEndDate;
    @BaseBindingActivity("mute_start_at")
    public String muteStartDate;
    /**
     * Collects keys that have no matching field, so extra data is kept rather than lost.
     */
    @AnalyticsLogger
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @BaseBindingActivity("mute_end_at")
    public String getMuteEndDate() {
        return muteEndDate;
    }

    @BaseBindingActivity("mute_end_at")
    public void setMuteEndDate(String muteEndDate) {
        this.muteEndDate = muteEndDate;
    }

    @BaseBindingActivity("mute_start_at")
    public String getMuteStartDate() {
        return muteStartDate;
    }

    @BaseBindingActivity("mute_start_at")
    public void setMuteStartDate(String muteStartDate) {
        this.muteStartDate = muteStartDate;
    }

    @AnalyticsLogger
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @AnalyticsLogger
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
