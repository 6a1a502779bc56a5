package com.obvivio.basic.reminder.data.model;

import java.util.List;

/**
 * Fields are bound through the ed.c names. Any field left unset stays null, so every getter here
 * may return null.
 */
public class ReminderMessageTemplate {
    @ed.c("tag")
    private String tag;

    @ed.c("templates")
    private List<MessageVariant> templates;

    public String getTag() {
        return tag;
    }

    public List<MessageVariant> getTemplates() {
        return templates;
    }

    /**
     * This is a non-static inner class, so each variant holds a reference to its enclosing
     * ReminderMessageTemplate.
     */
    public class MessageVariant {
        @ed.c("id")
        int id;

        @ed.c("message")
        String message;

        @ed.c("title")
        String title;

        @ed.c("title_params")
        List<String> titleParams;

        @ed.c("message_params")
        List<String> messageParams;

        @ed.c("image_type")
        String imageType;

        @ed.c("image")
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
