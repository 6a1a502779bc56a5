package com.obvivio.basic.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A trivia item as the server sends it: its text (required) and, where given, its title and image. */
public class Trivia {

    private final String text;
    private final String title;
    private final String imageUrl;

    /** Throws JSONException when the object carries no text. */
    public Trivia(JSONObject json) throws JSONException {
        text = json.getString("text");
        title = json.optString("title", null);
        imageUrl = json.optString("image_url", null);
    }
}
