/*
 * Sends rewards analytics events through the imported helper. Three methods send the "cruiser"
 * category with a fixed action and a value from the caller, and one sends a bare event name. The
 * spotlight method runs its screen event inside the one-time event store's executeOnce.
 */
package com.obvivio.basic.rewards.analytics

import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsHelper
import com.obvivio.basic.persistence.OneTimeEventHelper as OneTimeEventStore

object RewardsCleverTapUtils {

    private const val CATEGORY_CRUISER = "cruiser"
    private const val ACTION_USER_ACTIONS = "user_actions"
    private const val ACTION_SCREEN_NAME = "screen_name"
    private const val ACTION_REWARD_STATE = "reward_state"
    private const val ACTION_JOIN_CHALLENGE_SPOTLIGHT_TO_EARN_REWARDS =
        "spotlight_card_to_join_challenge"
    private const val ACTION_JOIN_CHALLENGE_INTERESTED = "cruiser_join_challenge"

    fun trackUserAction(action: String) {
        AnalyticsHelper.sendEventWithExtra(CATEGORY_CRUISER, ACTION_USER_ACTIONS, action)
    }

    fun trackScreen(screenName: String) {
        AnalyticsHelper.sendEventWithExtra(CATEGORY_CRUISER, ACTION_SCREEN_NAME, screenName)
    }

    fun trackRewardState(state: String) {
        AnalyticsHelper.sendEventWithExtra(CATEGORY_CRUISER, ACTION_REWARD_STATE, state)
    }

    /**
     * The same string is both the executeOnce key and the screen name that trackScreen reports.
     */
    fun trackJoinChallengeSpotlightOnce() {
        OneTimeEventStore.executeOnce(ACTION_JOIN_CHALLENGE_SPOTLIGHT_TO_EARN_REWARDS) {
            trackScreen(ACTION_JOIN_CHALLENGE_SPOTLIGHT_TO_EARN_REWARDS)
        }
    }

    /**
     * Unlike the other methods, this sends only an event name, with no category, action or extra
     * value.
     */
    fun trackJoinChallengeEvent() = AnalyticsHelper.sendEvent(ACTION_JOIN_CHALLENGE_INTERESTED)

}
