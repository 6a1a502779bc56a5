/*
 * Saves the profile to the server with a blocking Retrofit execute(), so it has to run off the
 * main thread. The outcome is reported three ways: a PhoneNumberEvent, a local broadcast whose
 * "success" extra is true or false, and the return value, which is null on success and the error
 * message on failure. Every failure goes through finishSaveWithError, so each of them posts the
 * event and the broadcast.
 */
package com.obvivio.basic.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obvivio.auth.LaunchIntentPreference;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.utils.JSONUtil;
import com.obvivio.basic.utils.LocalUtils;
import com.obvivio.basic.utils.Profile;

import app.ui.events.PhoneNumberEvent;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Response;
import com.obvivio.basic.R;

public class ProfileSaveHelper
{
    /**
     * An empty message is replaced by the localized default so the event, the broadcast and the
     * caller never get a blank error.
     */
    private String finishSaveWithError(@NonNull String errorMsg, @NonNull Intent broadcastIntent) {
        Context context = ObvivioApp.getInstance();
        if (errorMsg.isEmpty()) {
            errorMsg = context.getString(R.string.profileSaveError);
        }
        new PhoneNumberEvent(false, errorMsg).post();
        broadcastIntent.putExtra("success", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        return errorMsg;
    }

    public String saveProfile(Profile profile)
    {
        final Intent sendIntent = new Intent();
        sendIntent.setAction("com.obvivio.basic.services.ProfileSaveService.BROADCAST_PROFILE_SAVED");
        sendIntent.putExtra("success", true);
        // An unsigned profile is accepted only in the pre/post signup flow, where it is sent to
        // the pre-auth endpoint below.
        if (profile == null || (!LaunchIntentPreference.getInstance().isPrePostSignupFlow() && !profile.isSignedIn())) {
            return finishSaveWithError("", sendIntent);
        }
        JSONObject profileJSONObject = new JSONObject();
        profile.dehydrateToJson(profileJSONObject);
        // The timestamp is taken before the request so it can be compared with the last edit time
        // after the response. For example, a save started at 1000 with a local edit at 1200 skips
        // hydration and keeps the dirty bits, so the newer edit stays pending and is not
        // overwritten by the server copy.
        long profileBeforeSavingTime = System.currentTimeMillis();
        JsonElement jSONObject =  JsonParser.parseString(profileJSONObject.toString());
        Response<JsonElement> response;
        try {
            if (profile.isSignedIn()) {
                response = User.saveProfile(jSONObject).execute();
            } else {
                response = User.saveProfileWithPreAuth(jSONObject).execute();
            }
        } catch (IOException | RuntimeException e) {
            CrashReporter.logException(e);
            return finishSaveWithError(ApiErrorUtils.getErrorMessage(e), sendIntent);
        }

        // A successful status with a null body, or a body that does not parse as a JSON object, is
        // still reported as a failure with the default message.
        if (response != null && response.isSuccessful()) {
            JsonElement body = response.body();
            if (body == null) {
                return finishSaveWithError("", sendIntent);
            }
            JSONObject resultJSONObject = JSONUtil.getJSONObject(body.toString());
            if (resultJSONObject == null) {
                return finishSaveWithError("", sendIntent);
            }

            // For a pre-auth save, the profile is not hydrated and no success broadcast is sent;
            // only the success event below is posted.
            if (profile.isSignedIn()) {
                long lastProfileEditedTime = LocalUtils.getInstance().getProfileLastEditDateTime();
                if (profileBeforeSavingTime >= lastProfileEditedTime) {
                    // we can safely hydrate
                    profile.hydrateFromJson(resultJSONObject);
                }
                LocalBroadcastManager.getInstance(ObvivioApp.getInstance()).sendBroadcast(sendIntent);
                if (profileBeforeSavingTime >= lastProfileEditedTime) {
                    profile.setDirtyBit(false).commit();
                    profile.setEmailDirtyBit(false).commit();
                    profile.setTimeZoneDirtyBit(false).commit();
                }
            }
            new PhoneNumberEvent(true, "").post();
            EventLogger.logEventWithParam("ProfileAPI", "type", "post");
        } else {
            // With a null response there is no status to log, and the message stays empty, which
            // becomes the default text.
            String errorMsg = "";
            if (response != null) {
                errorMsg = ApiErrorUtils.getResponseErrorMessage(response, ApiErrorUtils.parseErrorBody(response));
                EventLogger.logEventWithParam("profile_api_error", "status", String.valueOf(response.code()));
            }
            return finishSaveWithError(errorMsg, sendIntent);
        }

        return null;
    }

}
