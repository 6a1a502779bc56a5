/*
 * Static helpers that send analytics events through CleverTapUtils2. Two of them send one extra
 * under the "photo_logging" event. The other two build a map with a "user_action" entry and an
 * optional "type" entry, then send it under a card event name. Nothing is kept between calls.
 */
package com.obvivio.gardelin.presentation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.CleverTapUtils2;

import java.util.HashMap;

import app.analytics4.AnalyticsKeys;

/**
 * Logging class for Photo Logging Analytics keys
 */
public class GardeLinTracker extends AnalyticsKeys {

    /**
     * The source string is sent as the value of the "source" extra.
     */
    public static void logSource(@NonNull String source){
        CleverTapUtils2.sendEventWithExtra(
                "photo_logging",
                "source",
                source
        );
    }

    public static void logUserAction(@NonNull String userAction){
        CleverTapUtils2.sendEventWithExtra(
                "photo_logging",
                "user_action",
                userAction
        );
    }

    /**
     * type is added only when non-null, so the map holds one or two entries; for example ("tap",
     * null) sends {user_action=tap} and ("tap", "x") sends both keys.
     */
    public static void logDashboardBigCardEvent(@NonNull String userAction, @Nullable String type){
        final HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        if (type != null) {
            stringObjectHashMap.put(
                    "type",
                    type
            );
        }
        stringObjectHashMap.put(
                "user_action",
                userAction
        );
        CleverTapUtils2.sendEventWithMap(
                "dashboard_big_card",
                stringObjectHashMap
        );
    }

    /**
     * Builds the same map as logDashboardBigCardEvent, with type again optional, but sends it
     * under a different event name.
     */
    public static void logConnectDashboardCardHook(@NonNull String userAction, @Nullable String type){
        final var stringObjectHashMap = new HashMap<String, Object>();
        if (type != null) {
            stringObjectHashMap.put(
                    "type",
                    type
            );
        }
        stringObjectHashMap.put(
                "user_action",
                userAction
        );
        CleverTapUtils2.sendEventWithMap(
                "1connect_dashboard_card_hook",
                stringObjectHashMap
        );
    }
}
