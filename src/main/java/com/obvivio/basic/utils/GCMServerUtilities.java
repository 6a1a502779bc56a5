package com.obvivio.basic.utils;

import com.google.gson.JsonObject;
import com.obvivio.auth.AuthUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.User;

import java.io.IOException;

import auth.DeviceInfo2;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers the GCM token of the device with the server.
 */
public final class GCMServerUtilities {

    private static final String DEBUG_TAG = GCMServerUtilities.class.getSimpleName();

    private static final String GCM_TOKEN = "registration_id";
    private static final String GCM_INSTANCE_ID = "instance_id";
    private static final String GCM_DEVICE_INFO = "device_info";

    /**
     * Invoke the Device Register Server api and register the device.
     *
     * @param regId GCM token to be registered to the server
     * @return true if GCM token was successfully updated to the server
     */
    public static boolean register(String regId, String instanceId) {
        // Device info is read before the sign-in and network checks, so it is fetched even when
        // registration is skipped.
        DeviceInfo2 deviceInfo = AuthUtils.getDeviceInfo();
        boolean registrationSuccess = false;
        // Registration is attempted only for a signed-in user with network available. Otherwise
        // the method returns false without a request, and callers cannot tell a skip from a
        // failure.
        if (ObvivioApp.getInstance().getProfile().isSignedIn() && BaseUtils.isNetworkAvailable()) {
            AppLogger.debug(DEBUG_TAG, "gcm Registering Device");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(GCM_TOKEN, regId);
            jsonObject.addProperty(GCM_INSTANCE_ID, instanceId);
            jsonObject.addProperty(GCM_DEVICE_INFO, deviceInfo.toJson());

            final Call<Void> call = User.sendGcmTokenToServer(jsonObject);

            try {
                // execute() is a blocking network call, so this method must not run on the main
                // thread.
                Response<Void> response = call.execute();
                // Any non-2xx response counts as failure. An IOException leaves the result false
                // and is logged rather than propagated.
                registrationSuccess = response.isSuccessful();
            } catch (IOException e) {
                AppLogger.debug(DEBUG_TAG, e.getMessage());
                CrashReporter.logException(e);
            }

            if (!registrationSuccess) {
                AppLogger.info(DEBUG_TAG, "Gcm Registration failed");
            }
        }
        return registrationSuccess;
    }
}
