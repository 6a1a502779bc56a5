/*
 * Builds a notification card from a JSON string or a push-data Bundle by first producing one
 * JSONObject. One pass then reads header, content, buttons, icon, accent, timing, flags and event
 * parameters into fields. Button, action and params getters read the stored JSON each time they
 * are called. The first button is positive, and only when there are exactly two buttons is the
 * second one negative; button params fall back to card-level params. The rendered card and the
 * preference key never come from the data and must be set by the caller.
 */
package com.obvivio.basic.models;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.JSONUtil;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.GsonProvider;

public class CardNotification {

    private static final String KEY_CARD_TYPE = "card_type";
    private static final String KEY_HEADER = "header";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_BUTTONS = "buttons";
    private static final String KEY_BUTTON_TEXT = "text";
    private static final String KEY_ACTION_TYPE = "action_type";
    private static final String KEY_ACTION = "action";
    private static final String KEY_ICON_TYPE = "icon_type";
    private static final String KEY_ICON = "icon";
    private static final String KEY_NOTIF_LARGE_URL = "large_image_url";
    private static final String KEY_LOCALYTICS_ACTION = "main_action";
    private static final String KEY_ACCENT = "accent";
    private static final String KEY_DISPLAY_TIME = "display_time";
    private static final String KEY_CALLBACK_ID = "callback_id";
    private static final String KEY_PARAM = "params";
    private static final String KEY_LOCAL_ELAPSE_TIME = "local_elapse_time";
    private static final String EMPTY = "";
    private static final String DEFAULT_ACCENT = "#ef3033";
    private static final String KEY_IS_STICKY = "is_sticky";
    private static final String KEY_ANALYTICS_ENABLED = "analytics_enabled";
    private static final Map<String, String> LOCALYTICS_KEY_MAP;
    private static String[] KEYS_FROM_LOCALYTICS_TO_REMOVE;
    private static final String KEY_EVENT_DATA_PARAMS = "event_data_params";

    static {
        // Only main_action is renamed, to action, and any action key is stripped from the Bundle
        // first, so the card-level action always comes from main_action.
        Map<String, String> localyticsKeyMap = new HashMap<>(1);
        localyticsKeyMap.put(KEY_LOCALYTICS_ACTION, KEY_ACTION);
        LOCALYTICS_KEY_MAP = Collections.unmodifiableMap(localyticsKeyMap);
        KEYS_FROM_LOCALYTICS_TO_REMOVE = new String[] {KEY_ACTION};
    }

    private JSONArray buttons;
    private JSONObject dataObj;
    private String header;
    private String content;
    private ICard card;
    private String iconType;
    private String icon;
    private String imageUrl;
    private String accent = DEFAULT_ACCENT;
    private String displayTime;
    private String elapseTime;
    /**
     * Not read from the data; stays null until setPreferenceKey is called.
     */
    private String preferenceKey;
    private String cardType;
    private boolean analyticsEnabled = false;
    private boolean isSticky = false;
    private HashMap<String, Object> eventDataMap;

    /**
     * The same Bundle object passed to the Bundle constructor, so it also lacks the removed action
     * key; null when the card is built from a string.
     */
    private Bundle bundleFromLocalytics;

    /**
     * Throws JSONException if the string is not a JSON object or lacks header or content.
     */
    public CardNotification(String data) throws JSONException {
        dataObj = new JSONObject(data);
        extractValues();
    }

    public CardNotification(Bundle data) throws JSONException {
        bundleFromLocalytics = data;
        dataObj = new JSONObject();
        // Removal changes the caller's Bundle. It must run before the copy so that a raw action
        // key cannot reach dataObj and clash with the renamed main_action.
        for (String removeKey : KEYS_FROM_LOCALYTICS_TO_REMOVE) {
            data.remove(removeKey);
        }

        // Values are copied as the Bundle holds them, with main_action stored under action.
        // Entries that JSONObject.put rejects, such as non-finite numbers, are skipped.
        for (String key : data.keySet()) {
            try {
                dataObj.put(LOCALYTICS_KEY_MAP.containsKey(key) ? LOCALYTICS_KEY_MAP.get(key) : key, data.get(key));
            } catch (JSONException e) {
                // do nothing, ignore the invalid keys
            }
        }
        extractValues();
    }

    /**
     * Both constructors call this only after dataObj is fully built. Optional reads go through
     * JSONUtil with a default argument, for example drawable for icon_type and DEFAULT_ACCENT for
     * accent.
     */
    private void extractValues() throws JSONException {
        // These two keys are the only ones read with JSONObject.getString directly, which throws
        // when the key is absent, so data lacking either one fails construction.
        header = dataObj.getString(KEY_HEADER);
        content = dataObj.getString(KEY_CONTENT);
        buttons = JSONUtil.getJSONArray(dataObj, KEY_BUTTONS, null);
        iconType = JSONUtil.getString(dataObj, KEY_ICON_TYPE, "drawable");
        icon = JSONUtil.getString(dataObj, KEY_ICON, "ic_notifcation_default");
        imageUrl = JSONUtil.getString(dataObj, KEY_NOTIF_LARGE_URL, EMPTY);
        accent = JSONUtil.getString(dataObj, KEY_ACCENT, DEFAULT_ACCENT);
        analyticsEnabled = JSONUtil.getBoolean(dataObj, KEY_ANALYTICS_ENABLED, false);
        isSticky = JSONUtil.getBoolean(dataObj, KEY_IS_STICKY, false);
        displayTime = JSONUtil.getString(dataObj, KEY_DISPLAY_TIME, "");
        // displayTime is given an empty-string default but elapseTime a null default, which is why
        // getElapseTime checks for null rather than emptiness.
        elapseTime = JSONUtil.getString(dataObj, KEY_LOCAL_ELAPSE_TIME, null);
        cardType = JSONUtil.getString(dataObj, KEY_CARD_TYPE, "");
        // When event_data_params is absent the string stays null, and Gson returns null for null
        // input, so eventDataMap becomes null rather than empty.
        JSONObject eventDataObj = JSONUtil.getJSONObject(dataObj, KEY_EVENT_DATA_PARAMS);
        String eventDataStr = null;
        if (eventDataObj != null) {
            eventDataStr = eventDataObj.toString();
        }

        try {
            // Parse failures are reported to the crash reporter and swallowed, leaving
            // eventDataMap null so that construction still succeeds.
            eventDataMap = GsonProvider.getGson().fromJson(eventDataStr, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public String getAccentHexString() {
        return accent;
    }

    public Bundle getBundleFromLocalytics() {
        return bundleFromLocalytics;
    }

    /**
     * Returns null when there are no buttons or the entry at index is missing or not an object, so
     * callers never see a JSONException.
     */
    private JSONObject getButton(int index) {
        if (buttons == null) {
            return null;
        }
        try {
            return buttons.getJSONObject(index);
        }
        catch (JSONException ex) {
            return null;
        }
    }

    public int getButtonCount() {
        return buttons == null ? 0 : buttons.length();
    }

    public String getButtonIcon(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        return getButtonValue(obj, KEY_ICON);
    }

    /**
     * Zero is the no-callback marker: getCardCallback returns null for it instead of building a
     * URL.
     */
    public int getCallbackId() {
        return JSONUtil.getInt(dataObj, KEY_CALLBACK_ID, 0);
    }

    public ICard getCard() {
        return card;
    }

    /**
     * Card-level action and action type are read from the top-level data object under the same
     * keys that buttons use.
     */
    public String getCardAction() {
        return getButtonAction(dataObj);
    }

    public String getCardActionType() {
        return getButtonActionType(dataObj);
    }

    public String getCardCallback() {
        int id = getCallbackId();
        if (id == 0) {
            return null;
        }
        return ApiUrls.getCardCallbackUrl(id);
    }

    public Map getCardExtraParams() {
        return getExtraParams(dataObj);
    }

    public String getCardType() {
        return cardType;
    }

    @Nullable
    public CharSequence getContent() {
        CharSequence charSequence = HtmlUtils.fromHtml(content);

        if (charSequence != null) {
            return charSequence;
        }

        return content;
    }

    /**
    If no display time is provided, then current time is used
     */
    public long getDisplayTime() {
        // A display_time for which CalendarUtils returns null is handled like a missing one.
        if (ObvivioUtils.isEmpty(displayTime)) {
            return System.currentTimeMillis();
        }

        Calendar displayCal = CalendarUtils.getDateFromDateTime(displayTime);
        if (displayCal == null) {
            return System.currentTimeMillis();
        }

        return displayCal.getTimeInMillis();
    }

    /**
     * Zero means no elapse time, both when the key was absent and when CalendarUtils returns null
     * for it.
     */
    public long getElapseTime() {
        if (elapseTime == null) {
            return 0;
        }

        Calendar elapseCal =  CalendarUtils.getDateFromDateTime(elapseTime);

        if (elapseCal == null) {
            return 0;
        }

        return elapseCal.getTimeInMillis();
    }

    @Nullable
    public HashMap<String, Object> getEventDataMap() {
        return eventDataMap;
    }

    @Nullable
    public CharSequence getHeader() {
        CharSequence charSequence = HtmlUtils.fromHtml(header);

        if (charSequence != null) {
            return charSequence;
        }

        return header;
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

    private String getButtonActionType(JSONObject obj) {
        return getButtonValue(obj, KEY_ACTION_TYPE);
    }

    private String getButtonLabel(JSONObject obj) {
        return getButtonValue(obj, KEY_BUTTON_TEXT);
    }

    /**
     * Shared lookup for button and card values: a null object or a missing key gives null rather
     * than an exception.
     */
    private String getButtonValue(JSONObject obj, String key) {
        if (obj == null) {
            return null;
        } else {
            try {
                return obj.getString(key);
            }
            catch (JSONException ex) {
                return null;
            }
        }
    }

    private String getButtonAction(JSONObject obj) {
        return getButtonValue(obj, KEY_ACTION);
    }

    /**
     * Reads the params object and converts it with Gson to a string map. A null object, a missing
     * params key or any conversion error returns null, which lets the action-params getters fall
     * back to card-level params.
     */
    private Map getExtraParams(JSONObject obj) {
        if (obj == null) {
            return null;
        } else {
            try {
                JSONObject paramJSON = obj.getJSONObject(KEY_PARAM);
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                Gson gson = new Gson();
                Map myMap = gson.fromJson(paramJSON.toString(), type);
                return myMap;
            }
            catch (Exception ex) {
                return null;
            }
        }
    }

    public String getNegativeAction() {
        return getButtonAction(getNegativeButton());
    }

    /**
     * A negative button exists only when there are exactly two buttons. With one or three buttons,
     * for example, the negative label, action, type and icon are null, while
     * getNegativeActionParams falls back to card params.
     */
    private JSONObject getNegativeButton() {
        if (getButtonCount() != 2) {
            return null;
        }
        return getButton(1);
    }

    /**
     * Button params take precedence; the top-level params object is used only when the button has
     * none or they fail to convert.
     */
    public Map getNegativeActionParams() {
        Map extraParams = getExtraParams(getNegativeButton());
        if (extraParams != null) {
            return extraParams;
        }
        return getCardExtraParams();
    }

    public String getNegativeActionType() {
        return getButtonActionType(getNegativeButton());
    }

    public String getNegativeButtonIcon() {
        return getButtonIcon(getNegativeButton());
    }

    public String getNegativeLabel() {
        return getButtonLabel(getNegativeButton());
    }

    public String getPositiveAction() {
        return getButtonAction(getPositiveButton());
    }

    /**
     * The first button is positive whenever at least one button exists, regardless of the total
     * count.
     */
    private JSONObject getPositiveButton() {
        if (getButtonCount() > 0) {
            return getButton(0);
        }
        return null;
    }

    public Map getPositiveActionParams() {
        Map extraParams = getExtraParams(getPositiveButton());
        if (extraParams != null) {
            return extraParams;
        }
        return getCardExtraParams();
    }

    public String getPositiveActionType() {
        return getButtonActionType(getPositiveButton());
    }

    public String getPositiveButtonIcon() {
        return getButtonIcon(getPositiveButton());
    }

    public String getPositiveLabel() {
        return getButtonLabel(getPositiveButton());
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    /**
     * With no usable display time this is false: getDisplayTime takes its timestamp before the
     * comparison's own currentTimeMillis call, so it cannot be larger.
     */
    public boolean isFutureDisplayTime() {
        return getDisplayTime() > System.currentTimeMillis();
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isSticky() {
        return isSticky;
    }

    /**
     * card is set only here; getCard returns null until this is called.
     */
    public void setCard(ICard card) {
        this.card = card;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

}
