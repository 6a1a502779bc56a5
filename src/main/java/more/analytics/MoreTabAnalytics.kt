/*
 * Sends a more_tab_new analytics event whose property map holds two entries: the caller's action
 * key with its value, and user_type with the user type.
 */
package more.analytics

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

object MoreTabAnalytics {

    private const val EVENT_MORE_TAB_NEW = "more_tab_new"
    private const val EVENT_PROPERTY_USER_TYPE = "user_type"

    fun sendMoreTabEvent(userActionKey: String, userAction: String, userType: String) {
        CleverTapUtils2.sendEventWithMap(
            EVENT_MORE_TAB_NEW,
            MapBuilder.create(2)
                .put(userActionKey, userAction)
                .put(EVENT_PROPERTY_USER_TYPE, userType)
                .build()
        )
    }
}
