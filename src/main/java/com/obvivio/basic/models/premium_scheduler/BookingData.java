/*
 * Gson model for one expert's booking data: the expert's id, profile id and username, a list of
 * past calls, a list of upcoming calls, and a message kept with the upcoming list. Gson fills the
 * fields from the snake_case keys in the SerializedName annotations. Code reads or replaces them
 * through plain getters and setters.
 */
package com.obvivio.basic.models.premium_scheduler;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 Model class for the call history and the upcoming calls with an expert
 */

public class BookingData {

    @SerializedName("expert_id")
    int expertId;

    @SerializedName("profile_id")
    int expertProfileId;

    @SerializedName("expert_username")
    String expertName;

    @SerializedName("history")
    List<CallHistory> callHistoryList;

    @SerializedName("upcoming")
    List<UpcomingCall> upcomingCallList;

    /**
     * Text sent alongside the upcoming list. The getter returns it unchanged, and nothing here
     * decides when it is shown.
     */
    @SerializedName("upcoming_call_fallback_message")
    String upcomingCallFallbackMessage;

    /**
     * No-argument constructor leaves every field at its default (zero or null) until Gson or the
     * setters fill it.
     */
    public BookingData() {
    }

    public List<CallHistory> getCallHistoryList() {
        return callHistoryList;
    }

    public int getExpertId() {
        return expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public int getExpertProfileId() {
        return expertProfileId;
    }

    public String getUpcomingCallFallbackMessage() {
        return upcomingCallFallbackMessage;
    }

    public List<UpcomingCall> getUpcomingCallList() {
        return upcomingCallList;
    }

    public void setCallHistoryList(List<CallHistory> callHistoryList) {
        this.callHistoryList = callHistoryList;
    }

    public void setExpertId(int expertId) {
        this.expertId = expertId;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setExpertProfileId(int expertProfileId) {
        this.expertProfileId = expertProfileId;
    }

    public void setUpcomingCallFallbackMessage(String upcomingCallFallbackMessage) {
        this.upcomingCallFallbackMessage = upcomingCallFallbackMessage;
    }

    public void setUpcomingCallList(List<UpcomingCall> upcomingCallList) {
        this.upcomingCallList = upcomingCallList;
    }
}
