/*
 * Parses a JSON string into notification content. header and content are required, while icon
 * type, icon, large image URL and buttons fall back to defaults. The constructor throws
 * JSONException if the string is not JSON or lacks header or content. A failure while mapping the
 * buttons to NotificationButton objects is only logged and leaves the list empty. The header and
 * content getters render HTML and fall back to the raw text. The card is not part of the JSON and
 * is attached later with setCard.
 */
package com.obvivio.basic.models;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.basic.utils.JSONUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.GsonProvider;

public class SmartReminderNotification {
    private static final String EMPTY = "";
    private static final String KEY_ICON = "icon";
    private static final String DEFAULT_ICON = "food_notification";
    private static final String KEY_ICON_TYPE = "icon_type";
    private static final String KEY_HEADER = "header";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_BUTTONS = "buttons";
    private static final String KEY_NOTIF_LARGE_URL = "large_image_url";

    private String iconType;
    private String icon;
    private String imageUrl;
    private String header, content;
    private JSONArray buttons;
    private JSONObject dataObj;
    private ICard card;
    private List<NotificationButton> buttonList = new ArrayList<>(0);

    public SmartReminderNotification(String jsonString) throws JSONException {
        dataObj = new JSONObject(jsonString);
        extractValues();
    }

    /**
     * Uses getString for header and content, so a missing key throws. Every other key goes through
     * JSONUtil with a fallback, and "drawable" is the icon type used when icon_type is absent.
     */
    private void extractValues() throws JSONException {
        header = dataObj.getString(KEY_HEADER);
        content = dataObj.getString(KEY_CONTENT);
        // A null default lets getButtonCount report 0 and skips the Gson mapping below when there
        // is no buttons key.
        buttons = JSONUtil.getJSONArray(dataObj, KEY_BUTTONS, null);
        iconType = JSONUtil.getString(dataObj, KEY_ICON_TYPE, "drawable");
        icon = JSONUtil.getString(dataObj, KEY_ICON, DEFAULT_ICON);
        imageUrl = JSONUtil.getString(dataObj, KEY_NOTIF_LARGE_URL, EMPTY);
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // NotificationButton items.
            Type listType = new TypeToken<List<NotificationButton>>() {}.getType();
            if (buttons != null){
                buttonList = GsonProvider.getGson().fromJson(buttons.toString(), listType);
            }
        } catch (Exception e){
            // Logging instead of rethrowing keeps the header and content usable when the buttons
            // are malformed.
            CrashReporter.logError(e);
        }
    }

    /**
     * Counts the raw JSON entries, so it can differ from getButtonList's size. For example, three
     * buttons whose mapping throws give a count of 3 and an empty list.
     */
    public int getButtonCount() {
        return buttons == null ? 0 : buttons.length();
    }

    public List<NotificationButton> getButtonList(){
        return buttonList;
    }

    public ICard getCard() {
        return card;
    }

    @Nullable
    public CharSequence getContent() {
        CharSequence charSequence = HtmlUtils.fromHtml(content);
        // Returns the raw string when HtmlUtils.fromHtml yields null, so the result is null only
        // if both are null, for example after setContent(null).
        return charSequence != null ? charSequence : content;
    }

    @Nullable
    public CharSequence getHeader() {
        CharSequence charSequence = HtmlUtils.fromHtml(header);
        // Uses the same fallback as getContent, applied to the header string.
        return charSequence != null ? charSequence : header;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconType() {
        return iconType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCard(ICard card) {
        this.card = card;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
