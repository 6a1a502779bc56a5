/*
 * Sends a ping with device, location and FCM details to the server. Work is enqueued with a
 * forceSync flag, which the worker passes to sendPing. sendPing skips become users and overlapping
 * pings, applies the daily check unless forced, then posts asynchronously through
 * NetworkMiddleWare. The static isPingInProgress flag is set before the request and cleared in
 * both callbacks. A successful response saves the server time on the profile.
 */
package com.obvivio.basic.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.HmeSafeJobIntentService;

import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.DeviceInfo2;
import com.obvivio.base.utils.SyncTimeUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.PingBody;
import com.obvivio.basic.rest.models.PingResponse;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.Profile;

import retrofit2.Call;
import retrofit2.Response;

public class UninstallPingJobIntentService extends HmeSafeJobIntentService {

    /**
     * Set by sendPing just before the request and cleared by either network callback, so another
     * sendPing while one is pending returns early.
     */
    private static boolean isPingInProgress;

    static void setPingInProgress(boolean inProgress) {
        isPingInProgress = inProgress;
    }

    public static void enqueuePing(Context context, boolean forceSync)
    {
        Intent intent = new Intent(context, UninstallPingJobIntentService.class);
        intent.putExtra("forceSync", forceSync);
        enqueueWorkSafe(context, UninstallPingJobIntentService.class, 111004, intent);
    }

    /** The same as enqueuePing, under the name the dashboard uses. */
    public static void schedule(Context context, boolean forceSync)
    {
        enqueuePing(context, forceSync);
    }


    public static void sendPing(final Context context, boolean forceSync)
    {
        final Profile profile = ObvivioApp.getInstance().getProfile();

        /**
         * Not doing this for BECOME users.<br/>
         * Also we dont want to notify server again and again if a ping request is in progress
         * */
        if (profile.isBecomeUser() || isPingInProgress) {
            return;
        }

        LastSyncPreference lastSyncPreference = LastSyncPreference.getInstance();

        boolean canSyncForToday = SyncTimeUtils.checkCanSyncForToday(lastSyncPreference.getPingSyncLastTs());

        // forceSync skips only the daily check, not the become-user and in-progress checks above.
        if (!(forceSync || canSyncForToday))
        {
            return;
        }

        isPingInProgress = true;
        String brand = Build.MANUFACTURER;
        String deviceModel = DeviceInfo2.getDeviceModel();
        String deviceOs = DeviceInfo2.getDeviceOs();
        String deviceType = DeviceInfo2.getDeviceType(context);
        String deviceId = BaseUtils.getDeviceId();
        String country = profile.getCountry();
        String city = profile.getCity();
        String fcmInstanceId = profile.getFCMInstanceId();
        String fcmToken = profile.getFCMToken();
        // Computed before the request: the day is marked synced only if both FCM values were
        // non-empty. A ping without them is sent again on the next call that passes the checks,
        // for example a second enqueue the same day.
        boolean canMarkPingSynced = !TextUtils.isEmpty(fcmInstanceId) && !TextUtils.isEmpty(fcmToken);

        Call<PingResponse> callPing = User.ping(new PingBody(profile.getInstallId(), "device", brand, deviceType, deviceId, deviceOs, deviceModel, fcmToken, fcmInstanceId, country, city));

        new NetworkMiddleWare<PingResponse>()
        {
            @Override
            public void onFailure(Call<PingResponse> call, Throwable t)
            {
                super.onFailure(call, t);
                setPingInProgress(false);
            }

            @Override
            public void onResponse(Call<PingResponse> call, Response<PingResponse> response)
            {
                setPingInProgress(false);
                if (response.isSuccessful())
                {
                    // The server time is stored on every successful response, whether or not the
                    // day is then marked synced.
                    profile.setLastPingTime(response.body().getServer_time())
                            .commit();

                    if (canMarkPingSynced)
                    {
                        lastSyncPreference.markPingSynced();
                    }
                }
            }
        }.getResponse(callPing);
    }

    @Override
    protected void onHandleWork(Intent intent)
    {
        if (!BaseUtils.runService())
        {
            return;
        }

        // A null intent or a missing extra means no forced sync.
        boolean forceSync = intent != null && intent.getBooleanExtra("forceSync", false);
        sendPing(getApplicationContext(), forceSync);
    }

}
