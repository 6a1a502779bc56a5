/*
 * Gson model for a reminder category, made of a tag and a list of templates. Each template holds
 * an id, an image with its type, and a title and a message that each have a list of parameters.
 * Getters expose only the tag, the templates, and the title and message texts with their
 * parameters.
 */
package com.obvivio.basic.reminder.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReminderType {
    @SerializedName("tag")
    private String tag;

    @SerializedName("templates")
    private List<ReminderTemplate> templates;

    public String getTag() {
        return tag;
    }

    public List<ReminderTemplate> getTemplates(){
        return templates;
    }

    public class ReminderTemplate {
        @SerializedName("id")
        int id;

        @SerializedName("image")
        String image;

        @SerializedName("image_type")
        String imageType;

        @SerializedName("message")
        String message;

        @SerializedName("message_params")
        List<String> messageParams;

        @SerializedName("title")
        String title;

        @SerializedName("title_params")
        List<String> titleParams;

        public String getMessage(){
            return message;
        }

        public List<String> getMessageParams(){
            return messageParams;
        }

        public String getTitle(){
            return title;
        }

        public List<String> getTitleParams(){
            return titleParams;
        }
    }

}
