/*
 * A user goal made of a tag, a display name and an optional free-text value, which can be turned
 * into a JSONObject.
 */
package com.obvivio.basic.models;

import android.text.TextUtils;

import com.obvivio.base.utils.CrashReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class Goal {
    public String tag;
    public String name;
    private String value;

    public Goal(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public Goal(String tag, String name, String value) {
        this.tag = tag;
        this.name = name;
        this.value = value;
    }

    public JSONObject getAsJSONObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("name", name);
            jo.put("tag", tag);
            // The value key is added only for the "other" tag, in any case, and only when the
            // value is not empty. For example, tag "Other" with value "swim" adds the value, but
            // tag "weight" never does.
            if (isOther() && !TextUtils.isEmpty(value))
                jo.put("value", value);
        } catch (JSONException e) {
            // A JSONException is logged and the object is still returned with whatever keys were
            // put before the failure.
            CrashReporter.logException(e);
        }
        return jo;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    public boolean isOther() {
        return tag.equalsIgnoreCase("other");
    }

    public void setValue(String value) {
        this.value = value;
    }
}
