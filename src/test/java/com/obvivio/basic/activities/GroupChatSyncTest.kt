package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The user's group chat from the start: a group the server keeps for the user reaches the Me tab's group chat page
 * through the app's group sync; a tap opens its chat, where a message sent through the chat's sync service shows and
 * the mute opens its time picker.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatSyncTest {

    private var username: String? = null

    @After
    fun logOut() {
        StartRoute.closeAll()
        username?.let { LocalBackend.shared().store.setting("groups").remove(it) } // (the stand-in outlives the test)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aSyncedGroupOpensItsChat() {
        val server = StartRoute.prepare()
        val email = "group-chat-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val user = server.store.findUser(email)!!
        username = user.username
        val groupId = System.nanoTime() % 100_000 + 10_000
        val name = "Morning walkers $groupId" // (groups an earlier test synced stay in the app's store)
        server.store.setting("groups").add(user.username, JsonParser.parseString("""
            [{"grp_id": "$groupId", "challenge_id": "7", "name": "$name",
              "group_members": [{"user_id": "${user.id}", "user__username": "${user.username}", "name": "Asha Rao"}]}]
        """.trimIndent()))

        // The dashboard's first loads run the group sync; the Me tab's third page lists the groups.
        StartRoute.signedInStart()
        StartRoute.startedIntents()
        StartRoute.open(Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/MeTabActivity")).setClass(ObvivioApp.getInstance(), ActivityUrlHandler::class.java))
        val meTab = StartRoute.open(StartRoute.startedIntents().last())
        meTab.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        assertTrue(StartRoute.describe(meTab), StartRoute.waitFor { StartRoute.texts(meTab).contains(name) })
        val groups = meTab.findViewById<RecyclerView>(R.id.rv_groups)
        (0 until groups.childCount).map { groups.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.groupListName)?.text?.toString() == name }.performClick()
        val chat = StartRoute.open(shadowOf(meTab).nextStartedActivity ?: StartRoute.startedIntents().last())
        assertEquals(GroupChatActivity::class.java, chat.javaClass)
        assertTrue(StartRoute.waitFor { chat.findViewById<TextView>(R.id.textGroupTitle).text.toString() == name })

        // A send waits for the chat's service to connect (it signs in to Firebase first); until then the chat says so.
        val input = chat.findViewById<EditText>(R.id.editMessage)
        input.setText("See you at six")
        assertTrue(StartRoute.describe(chat), StartRoute.waitFor {
            if (input.text.isNotEmpty()) chat.findViewById<View>(R.id.buttonSend).performClick()
            input.text.isEmpty() && StartRoute.texts(chat).contains("See you at six")
        })

        val menu = chat.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(StartRoute.waitFor { menu.findItem(R.id.menuMute) != null })
        assertTrue(menu.performIdentifierAction(R.id.menuMute, 0))
        assertTrue(StartRoute.describe(chat), StartRoute.waitFor { StartRoute.texts(chat).containsAll(listOf("8 hours", "1 week", "1 month")) })
    }
}
