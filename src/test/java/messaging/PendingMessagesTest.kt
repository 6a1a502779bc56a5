package messaging

import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.PrefUtil
import gcm.GcmHandlerExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The centralized messages: the dashboard's start fetches the events the server holds for the user, hands each one's
 * data to the push dispatch as a push would be (here the corporate join entry's link is stored and the entry shown),
 * and acknowledges them, so the server holds them no longer.
 */
@RunWith(RobolectricTestRunner::class)
class PendingMessagesTest {

    private var username: String? = null

    @After
    fun clear() {
        username?.let { LocalBackend.shared().store.setting("pending_events").remove(it) }
        // (the corporate join entry and its link are the process's)
        AppConfigPreference.getInstance().setShowCorpJoin(false).applyChanges()
        PrefUtil.instance().setNextUrl(null)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aPendingEventIsDispatchedAndAcknowledged() {
        val server = StartRoute.prepare()
        val email = "pending-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val user = server.store.findUser(email)!!.username.also { username = it }
        server.store.setting("pending_events").add(user, JsonParser.parseString(
            """[{"pending_event_id": 7, "data": {"action": "show_corp_join", "url": "https://example.com/corporate/join"}}]"""))
        // The app registers the handlers on its deferred start thread; as it does.
        GcmHandlerExecutor.registerAllHandlers()

        StartRoute.signedInStart()
        assertTrue(StartRoute.waitFor { AppConfigPreference.getInstance().shouldShowCorpJoin() })
        assertEquals("https://example.com/corporate/join", PrefUtil.instance().nextUrl)
        assertTrue(StartRoute.waitFor { server.store.setting("pending_events").getAsJsonArray(user).isEmpty })
    }
}
