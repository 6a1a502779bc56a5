/*
 * Builds a small key-value map for each user interaction and sends it through CleverTapUtils2
 * under the single event name user_journey_hook. Each static method sets user_action to a fixed
 * value (cta_click, view or dismiss) and adds the layout and screen name it is given. Only the CTA
 * method also adds cta_text. No state is kept between calls, so the methods can be called in any
 * order.
 */
package analytics.journey;

import androidx.annotation.NonNull;

import app.analytics4.AnalyticsKeys;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.MapBuilder;

/**
 * Sends "user_journey_hook" analytics events.
 */
public class JourneyHookTracker extends AnalyticsKeys {
    /** Tracks a CTA click event. */
    public static void trackCtaClick(
            @NonNull String layout,
            @NonNull String screenName,
            @NonNull String ctaText) {
        // The argument 4 equals the number of entries put below; the other two methods pass 3 for
        // their three entries.
        MapBuilder builder = MapBuilder.create(4);
        builder.put("user_action", "cta_click");
        builder.put("cta_text", ctaText);
        builder.put("layout", layout);
        builder.put("screen_name", screenName);
        // All three methods share this event name, so events are told apart only by their
        // user_action value.
        CleverTapUtils2.sendEventWithMap("user_journey_hook", builder.build());
    }

    /** Tracks a view event. */
    public static void trackView(@NonNull String layout, @NonNull String screenName) {
        MapBuilder builder = MapBuilder.create(3);
        builder.put("user_action", "view");
        builder.put("layout", layout);
        builder.put("screen_name", screenName);
        CleverTapUtils2.sendEventWithMap("user_journey_hook", builder.build());
    }

    /** Tracks a dismiss event. */
    public static void trackDismiss(@NonNull String layout, @NonNull String screenName) {
        MapBuilder builder = MapBuilder.create(3);
        builder.put("user_action", "dismiss");
        builder.put("layout", layout);
        builder.put("screen_name", screenName);
        CleverTapUtils2.sendEventWithMap("user_journey_hook", builder.build());
    }
}
