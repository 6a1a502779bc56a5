package com.obvivio.basic.diy

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.binding3.CoordinatorScreenBinding6
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.diy.view.activity.DiyEditPreferencesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** The DIY edit-preferences screen opens from its link and loads its options; when they can't be had its loader goes and no list shows. */
@RunWith(RobolectricTestRunner::class)
class DiyEditPreferencesTest {

    /** Later tests find the REST clients on the local stand-in again. */
    @After
    fun backToTheLocalServer() {
        ApiUrls2.setHOST(LocalBackend.shared().host)
        BaseApiUtils.onUserLogout()
    }

    @Test
    fun unloadablePreferencesShowNoList() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host: the next call makes them anew
        val link = Uri.parse("hmein://activity/DiyEditPreferencesActivity?source=diy_home")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DiyEditPreferencesActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(DiyEditPreferencesActivity::class.java, next).setup().get()
        assertEquals(app.getString(R.string.editPreferencesTitle), screen.title.toString())
        val binding = screen.binding as CoordinatorScreenBinding6
        StartRoute.waitFor(20_000) { binding.progressBar.visibility == View.GONE }
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertNull(binding.recyclerView.adapter)
        assertFalse(screen.isFinishing)
    }
}
