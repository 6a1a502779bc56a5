/*
 * Sends photo-logging and dashboard-card analytics events through CleverTapUtils2, either as a
 * single extra key and value or as a parameter map.
 */
package com.obvivio.gardelin.presentation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.constants.BaseAnalyticsConstants;
import com.obvivio.base.utils.CleverTapUtils2;

import java.util.HashMap;

public class GardeLinAnalyticsUtils extends BaseAnalyticsConstants {

    /**
     * Both photo methods send the same event name and differ only in the extra key they set.
     */
    public static void sendPhotoSource(@NonNull String source) {
        CleverTapUtils2.sendEventWithExtra("photo_logging", "source", source);
    }

    public static void sendUserAction(@NonNull String userAction) {
        CleverTapUtils2.sendEventWithExtra("photo_logging", "user_action", userAction);
    }

    public static void sendDashboardCardEvent(@NonNull String userAction, @Nullable String type) {
        HashMap<String, Object> eventParams = new HashMap<>();
        // A null type is left out of the map rather than stored, so that event carries only
        // user_action.
        if (type != null) {
            eventParams.put("type", type);
        }
        eventParams.put("user_action", userAction);
        CleverTapUtils2.sendEventWithMap("dashboard_big_card", eventParams);
    }

    /**
     * Builds the same map as sendDashboardCardEvent but sends it under a different event name.
     */
    public static void sendConnectDashboardCardEvent(@NonNull String userAction, @Nullable String type) {
        HashMap<String, Object> eventParams = new HashMap<>();
        if (type != null) {
            eventParams.put("type", type);
        }
        eventParams.put("user_action", userAction);
        CleverTapUtils2.sendEventWithMap("1connect_dashboard_card_hook", eventParams);
    }

}
