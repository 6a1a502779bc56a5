/*
 * Stores per-message chat metadata as Gson JSON in the private "rich_content_pref" file, using the
 * message key itself as the preference key. setChatMetaData serializes the value and puts it on
 * the shared editor without applying it here. getChatMetaData parses the value back and returns
 * null for a null key or for a key with nothing stored.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.ChatMetaData;

import json.GsonProvider;

public class RichContentPreferences extends BaseSharedPreference {

    private static RichContentPreferences instance;

    private RichContentPreferences(SharedPreferences pref) {
        super(pref);
    }

    public static RichContentPreferences getInstance() {
        if (instance == null) {
            instance = new RichContentPreferences(ObvivioApp.getInstance().getSharedPreferences("rich_content_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * Stores meta data corresponding to a chat message, keyed by the message key.
     */
    public RichContentPreferences setChatMetaData(@NonNull String messageKey, @NonNull ChatMetaData chatMetaData) {
        getEditor().putString(messageKey, GsonProvider.getGson().toJson(chatMetaData));
        return this;
    }

    public ChatMetaData getChatMetaData(String messageKey) {

        // Checked before the lookup, so a null key returns null without reaching getString.
        if (messageKey == null) {
            return null;
        }

        String metaDataString = getPrefs().getString(messageKey, null);

        if (metaDataString == null) {
            return null;
        }

        return GsonProvider.getGson().fromJson(metaDataString, ChatMetaData.class);
    }

}
