package com.obvivio.basic.models;

import ed.c;

/**
 * Model class for single Plan Guideline.
 */
public class PlanGuideline {

    @c("title")
    private String title;
    @c("image_resource")
    private String imageResource;
    @c("info")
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
