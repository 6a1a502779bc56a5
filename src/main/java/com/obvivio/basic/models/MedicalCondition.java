/*
 * Medical condition identified by a tag, with a display name and a value that defaults to the
 * empty string. getAsJSONObject builds the JSON form of the condition, and equals compares
 * conditions by tag alone.
 */
package com.obvivio.basic.models;

import android.text.TextUtils;

import com.obvivio.basic.utils.CrittericismUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalCondition {
    public String tag, name, value;

    public MedicalCondition(String tag, String name, String value) {
        this.tag = tag;
        this.name = name;
        this.value = value;
    }

    public MedicalCondition(String tag, String name) {
        this.tag = tag;
        this.name = name;
        this.value = "";
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isOther() {
        // The match ignores case, so "Other" and "OTHER" match too, and a null tag throws
        // NullPointerException.
        return tag.equalsIgnoreCase("other");
    }

    public JSONObject getAsJSONObject(String otherText) {
        JSONObject respJo = new JSONObject();
        try {
            respJo.put("name", name);
            respJo.put("tag", tag);
            // The value key is written only for the other condition and only with non-empty text,
            // and this object's own value field is never written.
            if (isOther() && !TextUtils.isEmpty(otherText)) {
                respJo.put("value", otherText);
            }
        } catch (JSONException e) {
            // The error is logged, and the object is still returned even if it is only partly
            // filled.
            CrittericismUtils.logHandledException(e);
        }
        return respJo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MedicalCondition mc = (MedicalCondition) o;
        // This comparison is case-sensitive, unlike isOther.
        return tag.equals(mc.tag);
    }
}
