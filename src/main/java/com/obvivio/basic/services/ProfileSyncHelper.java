package com.obvivio.basic.services;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Syncs the profile the way the weight log sync runs beside it: sync() saves the profile's
 * changed fields to the server on the calling thread (nothing is sent when no field changed).
 */
public class ProfileSyncHelper {

    private final Context context;

    public ProfileSyncHelper(Context context, ContentResolver contentResolver) {
        this.context = context;
    }

    /**
     * Returns the save's error message, or null when the save went through or had nothing to send.
     */
    public String sync() {
        return ProfileSaveService.saveProfile(context);
    }
}
