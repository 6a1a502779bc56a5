package com.obvivio.basic.activities

import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** A group chat's options menu: an unmuted group offers mute, not unmute, and its group info item opens the group's info screen. */
@RunWith(RobolectricTestRunner::class)
class GroupChatMenuTest {

    private var username: String? = null

    @After
    fun logOut() {
        StartRoute.closeAll()
        username?.let { LocalBackend.shared().store.setting("groups").remove(it) } // (the stand-in outlives the test)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theMenuOffersMuteAndOpensTheGroupInfo() {
        val groupId = 5161
        val server = StartRoute.prepare()
        val email = "group-menu-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        // The user's group on the server: the chat, finding it not stored yet, runs the group sync.
        server.store.setting("groups").add(server.store.findUser(email)!!.username.also { username = it }, JsonParser.parseString(
            """[{"grp_id": "$groupId", "challenge_id": "7", "name": "Walkers $groupId"}]"""))
        val app = ObvivioApp.getInstance()
        val chat = StartRoute.open(GroupChatActivity.createIntent(app, "$groupId"))
        val menu = chat.findViewById<Toolbar>(R.id.toolbar)!!.menu
        assertTrue(StartRoute.waitFor { menu.findItem(R.id.menuGroupInfo) != null })
        assertTrue(menu.findItem(R.id.menuMute).isVisible)
        assertFalse(menu.findItem(R.id.menuUnmute).isVisible)

        assertTrue(menu.performIdentifierAction(R.id.menuGroupInfo, 0))
        assertEquals(GroupInfoActivity::class.java.name, shadowOf(chat).nextStartedActivity?.component?.className)
    }
}
