/*
 * Holds group chat settings in the group_chat_pref shared preferences behind one lazily created
 * instance. Per-group values (mute start and end, a legacy mute flag, last banner) live under keys
 * formed by appending the group id to a prefix. It also keeps feature switches that default to on,
 * the eligible group list as JSON with its red-dot flags, pending-update flags and the server's
 * chat config.
 */
package com.obvivio.basic.persistence;

import com.google.gson.JsonObject;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.EligibleGroupsApiResponse;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.utils.CalendarUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GroupChatPreference extends BaseSharedPreference {

    /**
     * Package-visible and created by getInstance on first use.
     */
    static GroupChatPreference instance;

    public GroupChatPreference(Context context) {
        super(context.getSharedPreferences("group_chat_pref", Context.MODE_PRIVATE));
    }

    private String lastBannerKey(String groupId) {
        // Group id "g42" gives "last_banner_g42".
        return String.format("last_banner_%s", groupId);
    }

    public static GroupChatPreference getInstance() {
        if (instance == null) {
            // Built from the application instance on first call.
            instance = new GroupChatPreference(ObvivioApp.getInstance());
        }
        return instance;
    }


    private String muteEndKey(String groupId) {
        return String.format("mute_end_%s", groupId);
    }

    private String muteKey(String groupId) {
        return String.format("mute_%s", groupId);
    }

    private String muteStartKey(String groupId) {
        return String.format("mute_start_%s", groupId);
    }

    public String getLastBannerShown(String groupId) {
        String key = lastBannerKey(groupId);
        // Gives an empty string when no banner has been recorded for the group.
        return getPrefs().getString(key, "");
    }

    @Nullable
    public List<EligibleGroupsApiResponse.GroupInfo> getEligibleGroups() {
        String eligibleGroupString = getPrefs().getString("eligible_groups", null);
        // Both a missing value and unparsable JSON give an empty list rather than null.
        if (eligibleGroupString == null) {
            return new ArrayList<>(0);
        }
        Type type = new TypeToken<List<EligibleGroupsApiResponse.GroupInfo>>() {
        }.getType();
        try {
            return new Gson().fromJson(eligibleGroupString, type);
        } catch (JsonParseException e) {
            CrashReporter.logError(e);
            return new ArrayList<>(0);
        }
    }

    public String getMuteEnd(String groupId) {
        String key = muteEndKey(groupId);
        return getPrefs().getString(key, "");
    }

    public String getMuteStart(String groupId) {
        String key = muteStartKey(groupId);
        return getPrefs().getString(key, "");
    }

    public boolean isEligibleGroupDotShown() {
        return getPrefs().getBoolean("eligible_group_dot_shown", false);
    }

    public boolean isGoProEnabled() {
        // The feature switches default to on: an unset key reads true.
        return getBooleanPref("go_pro_enabled", true);
    }

    public boolean isGroupChatEnabled() {
        return getBooleanPref("group_chat_enabled", true);
    }

    /** Whether photos and videos sent in group chats are uploaded (the upload notifier runs). */
    public boolean isMediaUploadEnabled() {
        return getBooleanPref("media_upload_enabled", true);
    }

    @Deprecated
    public boolean isMuted(String groupId) {
        // Reads only the separate mute_ flag; isMuteActive uses the start and end strings instead.
        String key = muteKey(groupId);
        return getPrefs().getBoolean(key, false);
    }

    public boolean isMuteActive(String groupId) {
        String muteStart = getMuteStart(groupId);
        String muteEnd = getMuteEnd(groupId);

        // Both strings must be non-empty, which a window cleared by setMuteWindow with nulls is
        // not.
        if (TextUtils.isEmpty(muteStart) || TextUtils.isEmpty(muteEnd)) {
            return false;
        }

        long endTime = CalendarUtils.getDateTimeStringInMillis(muteEnd);
        // Only the end is compared with now, so the start time is not checked. An end one hour
        // ahead gives true; an end already passed gives false.
        return System.currentTimeMillis() < endTime;
    }

    public boolean isVideoAttachmentEnabled() {
        return getBooleanPref("is_video_attachment_enabled", true);
    }

    public void setEligibleGroupDotShown(boolean shown) {
        getEditor().putBoolean("eligible_group_dot_shown", shown).commit();
    }

    public void saveEligibleGroups(List<? extends GroupInfo> eligibleGroups) {
        if (eligibleGroups == null) {
            return;
        }
        try {
            String eligibleGroupsString = getGson().toJson(eligibleGroups);
            // A non-empty list also sets the show-dot flag through setShowEligibleGroupDot, which
            // commits; an empty list calls commitChanges instead.
            getEditor().putString("eligible_groups", eligibleGroupsString);
            if (!eligibleGroups.isEmpty()) {
                setShowEligibleGroupDot(true);
            } else {
                commitChanges();
            }
        } catch (JsonParseException e) {
            CrashReporter.logError(e);
        }

    }

    /** A group-chat update is waiting to be shown on the Me tab. */
    public boolean hasPendingUpdate() {
        return getPrefs().getBoolean("group_chat_update_pending", false);
    }

    public void setPendingUpdate(boolean pending) {
        // These flags and switches are written with commit, which writes synchronously.
        getEditor().putBoolean("group_chat_update_pending", pending).commit();
    }

    /** The dashboard has shown the pending update. */
    public void setUpdateConsumed(boolean consumed) {
        getEditor().putBoolean("group_chat_update_consumed", consumed).commit();
    }

    public void setGoProEnabled(boolean enabled) {
        getEditor().putBoolean("go_pro_enabled", enabled).commit();
    }

    public void setGroupChatEnabled(boolean enabled) {
        getEditor().putBoolean("group_chat_enabled", enabled).commit();
    }

    public GroupChatPreference setMuteWindow(String groupId, String start, String end) {
        // A null start or end is stored as an empty string, which isMuteActive reads as not muted.
        String sDate = start == null ? "" : start;
        String eDate = end == null ? "" : end;
        String mStart = muteStartKey(groupId);
        String mEnd = muteEndKey(groupId);
        SharedPreferences.Editor editor = getEditor();
        editor.putString(mStart, sDate);
        editor.putString(mEnd, eDate);
        // Returns this after staging both strings; nothing here commits or applies them.
        return this;
    }

    public void setShowEligibleGroupDot(boolean show) {
        getEditor().putBoolean("show_eligible_group_dot", show).commit();
    }

    public void setVideoAttachmentEnabled(boolean enabled) {
        getEditor().putBoolean("is_video_attachment_enabled", enabled).commit();
    }

    public boolean shouldShowEligibleGroupDot() {
        // The dot shows only when a save asked for it and it has not yet been marked shown.
        return !isEligibleGroupDotShown() && getPrefs().getBoolean("show_eligible_group_dot", false);
    }

    /** Stores the group chat config the server sends, as its JSON text; null removes it. */
    public void setGroupChatConfig(JsonObject config) {
        // A null config removes the stored text; apply writes it in the background.
        if (config == null) {
            getEditor().remove("group_chat_config").apply();
        } else {
            getEditor().putString("group_chat_config", config.toString()).apply();
        }
    }
}
