package com.obvivio.basic.activities

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.shortcuts.ShortcutHelper
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.FirebaseMessageProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The group chats' list, opened from its app shortcut: a synced group is listed, a tap opens its chat, and the chat's header its info. */
@RunWith(RobolectricTestRunner::class)
class GroupListTest {

    @Test
    fun shortcutListsTheGroupAndOpensItsChat() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // A group as the sync stores it.
        app.contentResolver.insert(FirebaseMessageProvider.groupInfoUri, ContentValues().apply {
            put("group_id", 4242)
            put("ch_id", 7)
            put("name", "Morning walkers")
            put("display_name", "Morning walkers")
            put("is_deleted", 0)
            put("is_assistant_group", 0)
        })
        val intent = GroupListActivity.newIntent(app).putExtra(ShortcutHelper.KEY_IS_SHORTCUT_SOURCE, true)
        val list = Robolectric.buildActivity(GroupListActivity::class.java, intent).setup().get()
        val groups = list.findViewById<RecyclerView>(R.id.resIdGroupsRecycler)
        assertTrue(waitFor { groups.visibility == View.VISIBLE && (groups.adapter?.itemCount ?: 0) > 0 })
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        groups.layout(0, 0, 1080, 1920)
        // Its row (groups an earlier test stored may stand beside it).
        val row = (0 until groups.childCount).map { groups.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.groupListName).text.toString() == "Morning walkers" }

        row.performClick()
        val chatIntent = shadowOf(list).nextStartedActivity
        assertEquals(GroupChatActivity::class.java.name, chatIntent.component?.className)
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, chatIntent).setup().get()
        val title = chat.findViewById<TextView>(R.id.textGroupTitle)
        assertTrue(waitFor { title.text.toString() == "Morning walkers" })

        // The chat's header opens the group's info.
        chat.findViewById<View>(R.id.layoutGroupHeader).performClick()
        val infoIntent = shadowOf(chat).nextStartedActivity
        assertEquals(GroupInfoActivity::class.java.name, infoIntent.component?.className)
        val info = Robolectric.buildActivity(GroupInfoActivity::class.java, infoIntent).setup().get()
        val toolbar = info.findViewById<CollapsingToolbarLayout>(R.id.resIdCollapsingToolbar)
        assertTrue(waitFor { toolbar.title?.toString() == "Morning walkers" })
    }

    private fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }
}
