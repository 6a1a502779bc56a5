/*
 * Maps the title, image resource and info JSON keys through Gson; it offers getters only.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for single Plan Guideline.
 */
public class PlanGuideline {

    @SerializedName("title")
    private String title;
    @SerializedName("image_resource")
    private String imageResource;
    @SerializedName("info")
    private String info;

    public String getImageResource() {
        return imageResource;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }
}
