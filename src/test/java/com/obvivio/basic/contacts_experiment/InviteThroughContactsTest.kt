package com.obvivio.basic.contacts_experiment

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.contacts_experiment.ui.presentation.activity.AccessContactsBookActivity
import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.AllowContactPermissionBottomSheetFragment
import com.obvivio.basic.referral.ReferralActivity
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.models.Data
import com.obvivio.basic.referral.models.ReferralData
import com.obvivio.basic.referral_v2.presentation.ReferralV2Activity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The referral screen's invite-through-contacts button (shown when the referral data allows it) opens the contacts
 * screen; without the contacts permission it asks for it in a sheet, whose "not now" closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class InviteThroughContactsTest {

    @After
    fun tearDown() {
        ReferralManager.getInstance().setReferralData(null).applyChanges() // the referral manager outlives the test
    }

    @Test
    fun withoutContactsPermissionTheSheetAsksAndNotNowClosesTheScreen() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        ReferralManager.getInstance().setReferralData(ReferralData(data = Data(referralCode = "fit123", referThroughContacts = true))).applyChanges()
        val entry = Robolectric.buildActivity(ReferralActivity::class.java, ReferralActivity.createIntent(app, "navigation_menu")).setup().get()
        val referral = Robolectric.buildActivity(ReferralV2Activity::class.java, shadowOf(entry).nextStartedActivity ?: shadowOf(app).nextStartedActivity).setup().visible().get()
        val list = referral.binding.rvReferral
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        StartRoute.startedIntents()

        val invite = ArrayList<View>().also { list.findViewsWithText(it, "Invite contacts (0)", View.FIND_VIEWS_WITH_TEXT) }.single()
        invite.performClick()
        val next = StartRoute.startedIntents().single()
        assertEquals(AccessContactsBookActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(AccessContactsBookActivity::class.java, next).setup().get()
        StartRoute.waitFor(1_000) { false }
        val sheet = screen.supportFragmentManager.findFragmentByTag(AllowContactPermissionBottomSheetFragment::class.java.name) as AllowContactPermissionBottomSheetFragment
        assertTrue(sheet.dialog!!.isShowing)
        sheet.dialog!!.findViewById<TextView>(com.obvivio.basic.R.id.secondary_button).performClick()
        StartRoute.waitFor(500) { false }
        assertTrue(screen.isFinishing)
    }
}
