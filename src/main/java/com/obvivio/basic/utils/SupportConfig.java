package com.obvivio.basic.utils;

import android.content.Context;
import android.database.Cursor;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.providers.LogProvider;

import app.database.DbUtils;

/** The user's support contacts: the phone number of the expert of a type (e.g. "csm") allocated to the user. */
public final class SupportConfig {

    private SupportConfig() {
    }

    /** null when no expert of that type is allocated. */
    public static String getPhoneNumber(Context context, String expertType) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LogProvider.expertsUri, null,
                    "is_allocated=? AND expert_type_key=?", new String[]{"1", expertType}, null);
            if (cursor != null && cursor.moveToFirst()) {
                Expert expert = Expert.fromCursor(cursor);
                return expert != null ? expert.phoneNumber : null;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return null;
    }
}
