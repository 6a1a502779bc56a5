/*
 * Sends in-app story analytics through CleverTapUtils2, always under the event name
 * "in_app_stories". Some events carry a single key and value; the others carry a map built here
 * and sent by sendEvent. Null story fields are replaced with -1, "N/A" or false before sending.
 */
package app.stories.analytics

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.stories.data.model.StoriesItem

internal object StoriesAnalytics {

    internal fun trackCtaClick(isButton: Boolean, text: String) {
        sendEvent(
            mapOf(
                "cta_type" to if (isButton) "button" else "swipe_up",
                "cta_text" to text
            )
        )
    }

    internal fun trackLoadingFailed() {
        CleverTapUtils2.sendEventWithExtra(
            "in_app_stories",
            "error",
            "loading_failed"
        )
    }

    internal fun trackShare(packageName: String) {
        CleverTapUtils2.sendEventWithExtra(
            "in_app_stories",
            "share_source",
            packageName
        )
    }

    /**
     * A negative index skips the event. Otherwise the value is true only when the last index was
     * reached: (4, 4) sends true and (2, 4) sends false.
     */
    internal fun trackCompletion(currentIndex: Int, lastIndex: Int) {
        if (currentIndex >= 0 && lastIndex >= 0) {
            CleverTapUtils2.sendEventWithExtra(
                "in_app_stories",
                "completed",
                currentIndex == lastIndex
            )
        }
    }

    /**
     * A null source is reported as "others".
     */
    internal fun trackStorySetView(storySetName: String, source: String?) {
        sendEvent(
            mapOf(
                "story_set_view" to storySetName,
                "source" to (source ?: "others")
            )
        )
    }

    internal fun trackStoryView(storiesItem: StoriesItem, currentIndex: Int, lastIndex: Int) {
        val contentType = storiesItem.contentType ?: -1
        // contentType 1 is reported as image with imageUrl, and 2 as video with videoUrl. Any
        // other value, including a null mapped to -1, gives "N/A" for both. The map is made
        // mutable because two more keys are added below.
        val eventMap = mapOf(
            "story_view" to (storiesItem.storyId ?: -1),
            "duration" to (storiesItem.durationInSec ?: -1),
            "story_type" to if (contentType == 1) "image" else if (contentType == 2) "video" else "N/A",
            "content_url" to if (contentType == 1)
                storiesItem.content?.imageUrl ?: "N/A"
            else
                if (contentType == 2)
                    storiesItem.content?.videoUrl ?: "N/A"
                else
                    "N/A",
            "deeplink" to (storiesItem.interaction
                ?.cta
                ?.deeplinkUrl ?: "N/A")
        ).toMutableMap()

        // story_set_loaded is left out when either index is negative or when on the first of
        // several stories. Examples: (0, 3) adds no key; (0, 0), a single story, gives last_story;
        // (2, 3) gives next_story_loaded; (3, 3) gives last_story.
        if (currentIndex >= 0 && lastIndex >= 0 && !(currentIndex == 0 && lastIndex > 0)) {
            eventMap["story_set_loaded"] =
                if (currentIndex == lastIndex) "last_story" else "next_story_loaded"
        }

        eventMap["like_enabled"] = storiesItem.interaction?.isLikeEnabled ?: false

        sendEvent(eventMap)
    }

    internal fun trackUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "in_app_stories",
            "user_action",
            action
        )
    }

    private fun sendEvent(eventMap: Map<String, Any>) {
        CleverTapUtils2.sendEventWithMap("in_app_stories", eventMap)
    }
}
