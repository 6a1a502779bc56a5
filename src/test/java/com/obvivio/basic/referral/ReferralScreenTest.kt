package com.obvivio.basic.referral

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.referral.models.Data
import com.obvivio.basic.referral.models.ReferralData
import com.obvivio.basic.referral_v2.presentation.ReferralV2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's referral entry passes on to the referral screen, which lists the user's code from the stored referral data. */
@RunWith(RobolectricTestRunner::class)
class ReferralScreenTest {

    @Test
    fun drawerEntryShowsTheUsersCode() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        ReferralManager.getInstance().setReferralData(ReferralData(data = Data(referralCode = "fit123", shareText = "Join me"))).applyChanges()

        val entry = Robolectric.buildActivity(ReferralActivity::class.java, ReferralActivity.createIntent(app, "navigation_menu")).setup().get()
        assertTrue(entry.isFinishing)
        val next = shadowOf(entry).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ReferralV2Activity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(ReferralV2Activity::class.java, next).setup().visible().get()
        val list = screen.binding.rvReferral
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        assertEquals(View.VISIBLE, screen.binding.clContent.visibility)
        assertEquals("FIT123", list.findViewById<TextView>(R.id.tvReferralCode).text.toString())
    }
}
