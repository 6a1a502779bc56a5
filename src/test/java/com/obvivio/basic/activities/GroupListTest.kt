package com.obvivio.basic.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.shortcuts.ShortcutHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The group chats' list, opened from its app shortcut: with no groups synced it says there are none. */
@RunWith(RobolectricTestRunner::class)
class GroupListTest {

    @Test
    fun shortcutOpensTheGroupListEmpty() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = GroupListActivity.newIntent(app).putExtra(ShortcutHelper.KEY_IS_SHORTCUT_SOURCE, true)
        val activity = Robolectric.buildActivity(GroupListActivity::class.java, intent).setup().get()

        val empty = activity.findViewById<TextView>(R.id.resIdEmptyView)
        val deadline = System.currentTimeMillis() + 10_000
        while (empty.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(app.getString(R.string.stringNoGroups), empty.text.toString())
        assertTrue(activity.findViewById<View>(R.id.resIdGroupsRecycler).visibility != View.VISIBLE)
    }
}
