/*
 * Gson model for a tagged set of reminder message variants; each variant carries an id, title and
 * message text, the parameter lists for each, and image fields.
 */
package com.obvivio.basic.reminder.data.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ReminderMessageTemplate {
    @SerializedName("tag")
    private String tag;

    @SerializedName("templates")
    private List<MessageVariant> templates;

    public String getTag() {
        return tag;
    }

    /**
     * Returned as deserialized; null when the JSON has no templates key, since Gson leaves missing
     * fields unset.
     */
    public List<MessageVariant> getTemplates() {
        return templates;
    }

    public class MessageVariant {
        /**
         * There are no setters; Gson fills these fields by reflection through their serialized
         * names.
         */
        @SerializedName("id")
        int id;

        @SerializedName("message")
        String message;

        @SerializedName("title")
        String title;

        @SerializedName("title_params")
        List<String> titleParams;

        @SerializedName("message_params")
        List<String> messageParams;

        @SerializedName("image_type")
        String imageType;

        @SerializedName("image")
        String image;
        public String getMessage() {
            return message;
        }

        public List<String> getMessageParams() {
            return messageParams;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getTitleParams() {
            return titleParams;
        }
    }
}
