package com.obvivio.basic.models;

public class CoachTag {
    /**
     * Value sent to the server, separate from the display text.
     */
    public String tag;  // tag for the server
    /**
     * String resource id for the display name, next to the literal display_name.
     */
    public int tag_res_id;  // tag res id for display name
    public String display_name;

    public CoachTag(String tag, int tag_res_id, String display_name) {
        this.tag = tag;
        this.tag_res_id = tag_res_id;
        this.display_name = display_name;
    }
}
