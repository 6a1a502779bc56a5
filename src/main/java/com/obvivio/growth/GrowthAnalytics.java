/*
 * Sends user-journey analytics through CleverTapUtils2. Each static method builds a parameter map
 * with a user_action of view, cta_click or dismiss, plus the layout and screen name. All three
 * report under the same event name, user_journey_hook, so the user_action value is what tells them
 * apart downstream.
 */
package com.obvivio.growth;

import androidx.annotation.NonNull;

import com.obvivio.base.constants.BaseAnalyticsConstants;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.MapBuilder;

public class GrowthAnalytics extends BaseAnalyticsConstants {

    public static void trackView(@NonNull String layout,
                                 @NonNull String screenName) {
        // The argument 3 matches the three keys put below; trackCtaClick passes 4 because it also
        // adds cta_text.
        MapBuilder params = MapBuilder.create(3);
        params.put("user_action", "view");
        params.put("layout", layout);
        params.put("screen_name", screenName);
        CleverTapUtils2.sendEventWithMap("user_journey_hook", params.build());
    }

    public static void trackCtaClick(@NonNull String layout,
                                     @NonNull String screenName,
                                     @NonNull String ctaText) {
        MapBuilder params = MapBuilder.create(4);
        params.put("user_action", "cta_click");
        params.put("cta_text", ctaText);
        params.put("layout", layout);
        params.put("screen_name", screenName);
        CleverTapUtils2.sendEventWithMap("user_journey_hook", params.build());
    }

    public static void trackDismiss(@NonNull String layout,
                                    @NonNull String screenName) {
        MapBuilder params = MapBuilder.create(3);
        params.put("user_action", "dismiss");
        params.put("layout", layout);
        params.put("screen_name", screenName);
        CleverTapUtils2.sendEventWithMap("user_journey_hook", params.build());
    }
}
