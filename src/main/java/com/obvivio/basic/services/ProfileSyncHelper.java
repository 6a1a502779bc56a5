package com.obvivio.basic.services;

import android.content.ContentResolver;
import android.content.Context;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.Profile;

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

    /**
     * As sync(), after deactivating the current weight goal (its dates, start and target weight
     * are cleared) or clearing only the goal's start weight, when asked to.
     */
    public String sync(boolean clearStartWeight, boolean deactivateGoal) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        if (deactivateGoal) {
            profile.clearWeightGoal().commit();
        } else if (clearStartWeight) {
            profile.setStartWeight(-1).commit();
        }
        return sync();
    }
}
