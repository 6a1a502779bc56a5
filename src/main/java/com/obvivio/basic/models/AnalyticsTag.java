/*
 * Holds a required common tag and an optional second tag, intercomTag, which stays null when the
 * one-argument constructor is used and can be set later.
 */
package com.obvivio.basic.models;

public class AnalyticsTag {

    private String commonTag;
    private String intercomTag;

    public AnalyticsTag(String commonTag) {
        this.commonTag = commonTag;
    }

    public AnalyticsTag(String commonTag, String intercomTag) {
        this.commonTag = commonTag;
        this.intercomTag = intercomTag;
    }

    public String getCommonTag() {
        return commonTag;
    }

    public String getIntercomTag() {
        return intercomTag;
    }

    public void setIntercomTag(String intercomTag) {
        this.intercomTag = intercomTag;
    }
}
