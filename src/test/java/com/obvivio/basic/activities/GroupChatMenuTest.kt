package com.obvivio.basic.activities

import android.content.ContentValues
import androidx.appcompat.widget.Toolbar
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.FirebaseMessageProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A group chat's options menu: an unmuted group offers mute, not unmute, and its group info item opens the group's info screen. */
@RunWith(RobolectricTestRunner::class)
class GroupChatMenuTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theMenuOffersMuteAndOpensTheGroupInfo() {
        val groupId = 5161
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "group-menu-${System.nanoTime()}@example.com", registered = true)
        val app = ObvivioApp.getInstance()
        app.contentResolver.insert(FirebaseMessageProvider.groupInfoUri, ContentValues().apply {
            put("group_id", groupId)
            put("ch_id", 7)
            put("name", "Walkers $groupId")
            put("display_name", "Walkers $groupId")
            put("is_deleted", 0)
            put("is_assistant_group", 0)
        })
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, GroupChatActivity.createIntent(app, "$groupId")).setup().get()
        val menu = chat.findViewById<Toolbar>(R.id.toolbar)!!.menu
        assertTrue(StartRoute.waitFor { menu.findItem(R.id.menuGroupInfo) != null })
        assertTrue(menu.findItem(R.id.menuMute).isVisible)
        assertFalse(menu.findItem(R.id.menuUnmute).isVisible)

        assertTrue(menu.performIdentifierAction(R.id.menuGroupInfo, 0))
        assertEquals(GroupInfoActivity::class.java.name, shadowOf(chat).nextStartedActivity?.component?.className)
    }
}
