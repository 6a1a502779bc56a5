/*
 * Saves the local profile to the server when it has unsaved changes. This happens either directly
 * through saveProfile, which returns an error message or null, or through this IntentService,
 * which calls it and drops the result. Each exit before the helper call publishes a
 * PhoneNumberEvent with its outcome.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.obvivio.auth.LaunchIntentPreference;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.ProfileSaveHelper;
import com.obvivio.basic.utils.Profile;

import app.ui.events.PhoneNumberEvent;
import app.support3.FreshchatManager;
import com.obvivio.basic.R;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ProfileSaveService extends IntentService
{
    private static final String logTag = ProfileSaveService.class.getSimpleName();

    public ProfileSaveService()
    {
        super(ProfileSaveService.class.getSimpleName());
    }

    /**
     * The sign-in check comes before the runService check, and the pre/post signup flow bypasses
     * both. A profile with no dirty bits counts as success: it publishes an empty message and
     * returns null.
     */
    @Nullable
    public static String saveProfile(Context context)
    {
        Profile profile = ObvivioApp.getInstance().getProfile();

        LaunchIntentPreference launchIntentPreference = LaunchIntentPreference.getInstance();

        if (!profile.isSignedIn() && !launchIntentPreference.isPrePostSignupFlow())
        {
            String errorMsg = context.getString(R.string.error_not_signed_in);
            new PhoneNumberEvent(false, errorMsg).publish();
            return errorMsg;
        }

        if (!BaseUtils.runService() && !launchIntentPreference.isPrePostSignupFlow())
        {
            String errorMsg = context.getString(R.string.error_service_not_running);
            new PhoneNumberEvent(false, errorMsg).publish();
            return errorMsg;
        }

        if (!profile.isAnyDirtyBitSet())
        {
            AppLogger.debug(logTag, "Profile Save Skipped, no data change");
            new PhoneNumberEvent(true, "").publish();
            return null;
        }

        // The helper's error is returned as is, null or not. Chat user properties are refreshed
        // for signed-in users even when the save failed.
        String error = new ProfileSaveHelper().saveProfile(profile);
        if (profile.isSignedIn())
        {
            FreshchatManager.updateUserProperties();
        }
        return error;
    }

    public static void startProfileSave(Context context)
    {
        Intent serviceIntent = new Intent(context, ProfileSaveService.class);
        context.startService(serviceIntent);
    }

    /** The same as startProfileSave, under the name most callers use. */
    public static void start(Context context)
    {
        startProfileSave(context);
    }


    @Override
    protected void onHandleIntent(Intent intent)
    {
        // The error text is ignored here; only direct callers of saveProfile see it.
        saveProfile(this);
    }
}
