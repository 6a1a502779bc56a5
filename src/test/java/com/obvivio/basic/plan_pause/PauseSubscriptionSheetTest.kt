package com.obvivio.basic.plan_pause

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.plan_pause.presentation.view.PauseSubscriptionBottomSheetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The pause-plan sheet opens from its link; a free user can't pause: it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class PauseSubscriptionSheetTest {

    @Test
    fun freeUserCannotPause() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        assertTrue(app.profile.isFreeUser)
        val link = Uri.parse("hmein://activity/PauseSubscriptionBottomSheetActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(PauseSubscriptionBottomSheetActivity::class.java.name, next.component?.className)

        val sheet = Robolectric.buildActivity(PauseSubscriptionBottomSheetActivity::class.java, next).setup().get()
        assertTrue(sheet.isFinishing)
        assertEquals(app.getString(R.string.pauseUnavailableMessage), ShadowToast.getTextOfLatestToast())
    }
}
