/*
 * Keeps raw API data and sync cursors in the private preferences file "api_resp_pref", which is
 * reached through the lazily built getInstance() singleton. Objects are stored as Gson JSON
 * strings and parsed back on read. The two sync tokens are plain longs that read as 0 until they
 * are first set. Most writes commit synchronously, but team configs are written with apply.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.corporate.model.TeamConfig;
import com.obvivio.basic.rest.models.MyTeamResponseData;

import java.util.List;

public class ApiResponsePreference extends com.obvivio.base.persistence.ApiResponsePreference {

    private static final String LIST_EXPERTS_SYNC_TOKEN = "list_experts_sync_token";
    private static final String OBJECTIVES_SYNC_TOKEN = "objectives_sync_token";
    private static final String KEY_MY_TEAM_API_RESPONSE = "my_team_api_response";
    private static final String TEAM_CONFIGS = "team_configs";
    private static final String API_CONFIG = "api_config";

    /**
     * Created on the first getInstance() call from the application's preferences and reused
     * afterwards.
     */
    private static ApiResponsePreference instance3;

    public ApiResponsePreference(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public static ApiResponsePreference getInstance() {
        if (instance3 == null) {
            instance3 = new ApiResponsePreference(
                    ObvivioApp.getInstance().getSharedPreferences("api_resp_pref", Context.MODE_PRIVATE));
        }
        return instance3;
    }

    private String buildMyTeamKey(String userId) {
        return KEY_MY_TEAM_API_RESPONSE + userId;
    }

    /**
     * Stores the kill-switch api config as JSON; null removes it.
     */
    public void setApiConfig(@Nullable com.google.gson.JsonObject config) {
        // A null config removes the key rather than storing the text "null", so later reads find
        // no entry at all.
        if (config == null) {
            getEditor().remove(API_CONFIG).commit();
        } else {
            getEditor().putString(API_CONFIG, config.toString()).commit();
        }
    }

    public long getListExpertsSyncToken() {
        // Reads 0 until setListExpertsSyncToken has stored a value; the objectives token below
        // behaves the same way.
        return getPrefs().getLong(LIST_EXPERTS_SYNC_TOKEN, 0);
    }

    @Nullable
    public MyTeamResponseData getMyTeamResponse() {
        String myTeamJson = getPrefs().getString(KEY_MY_TEAM_API_RESPONSE, null);
        // When no response is saved, the method returns null without a parse attempt; otherwise
        // Gson rebuilds the object from the stored JSON.
        if (myTeamJson == null) {
            return null;
        }
        return new com.google.gson.Gson().fromJson(myTeamJson, MyTeamResponseData.class);
    }

    public long getObjectivesSyncToken() {
        return getPrefs().getLong(OBJECTIVES_SYNC_TOKEN, 0);
    }

    public void setListExpertsSyncToken(long listExpertsSyncToken) {
        getEditor().putLong(LIST_EXPERTS_SYNC_TOKEN, listExpertsSyncToken).commit();
    }

    public void saveMyTeamResponse(String userId, MyTeamResponseData response) {
        String myTeamJson = null;
        // A null response leaves myTeamJson null, so a null string is put under the key instead of
        // JSON.
        if (response != null) {
            myTeamJson = new com.google.gson.Gson().toJson(response);
        }
        getEditor().putString(KEY_MY_TEAM_API_RESPONSE, myTeamJson);
        getEditor().commit();
    }

    public void setObjectivesSyncToken(long token) {
        getEditor().putLong(OBJECTIVES_SYNC_TOKEN, token);
        getEditor().commit();
    }

    public void saveTeamConfigs(@Nullable List<TeamConfig> teams) {
        // Gson turns a null list into the JSON text "null"; apply writes to disk in the
        // background, unlike the commits used by the other setters.
        getEditor().putString(TEAM_CONFIGS, new Gson().toJson(teams)).apply();
    }
}
