package com.obvivio.basic.activities

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shortcuts.ShortcutHelper
import com.google.android.material.appbar.CollapsingToolbarLayout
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

/** The group chats' list, opened from its app shortcut: a synced group is listed, a tap opens its chat, and the chat's header its info. */
@RunWith(RobolectricTestRunner::class)
class GroupListTest {

    private var username: String? = null

    @After
    fun logOut() {
        StartRoute.closeAll()
        username?.let { LocalBackend.shared().store.setting("groups").remove(it) } // (the stand-in outlives the test)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun shortcutListsTheGroupAndOpensItsChat() {
        val server = StartRoute.prepare()
        val email = "group-list-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        username = server.store.findUser(email)!!.username
        // The user's group on the server: the list's group sync stores it.
        server.store.setting("groups").add(username, JsonParser.parseString("""[{"grp_id": "4242", "challenge_id": "7", "name": "Morning walkers"}]"""))
        val app = ObvivioApp.getInstance()
        val intent = GroupListActivity.newIntent(app).putExtra(ShortcutHelper.KEY_IS_SHORTCUT_SOURCE, true)
        val list = StartRoute.open(intent)
        val groups = list.findViewById<RecyclerView>(R.id.resIdGroupsRecycler)
        // Its row, once the sync has stored it (groups an earlier test stored may stand beside it).
        fun row() = (0 until groups.childCount).map { groups.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.groupListName).text.toString() == "Morning walkers" }
        assertTrue(StartRoute.waitFor {
            groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            groups.layout(0, 0, 1080, 1920)
            groups.visibility == View.VISIBLE && row() != null
        })

        row()!!.performClick()
        val chatIntent = shadowOf(list).nextStartedActivity
        assertEquals(GroupChatActivity::class.java.name, chatIntent.component?.className)
        val chat = StartRoute.open(chatIntent)
        val title = chat.findViewById<TextView>(R.id.textGroupTitle)
        assertTrue(StartRoute.waitFor { title.text.toString() == "Morning walkers" })

        // The chat's header opens the group's info.
        chat.findViewById<View>(R.id.layoutGroupHeader).performClick()
        val infoIntent = shadowOf(chat).nextStartedActivity
        assertEquals(GroupInfoActivity::class.java.name, infoIntent.component?.className)
        val info = StartRoute.open(infoIntent)
        val toolbar = info.findViewById<CollapsingToolbarLayout>(R.id.resIdCollapsingToolbar)
        assertTrue(StartRoute.waitFor { toolbar.title?.toString() == "Morning walkers" })
    }
}
