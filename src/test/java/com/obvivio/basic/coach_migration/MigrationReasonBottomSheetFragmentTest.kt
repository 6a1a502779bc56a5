package com.obvivio.basic.coach_migration

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.R
import com.obvivio.basic.coach_migration.presentation.view.MigrationReasonBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import java.time.Duration

/** The reasons sheet of a coach change: when the reasons can't be fetched it shows its error view (retry) instead of the form. */
@RunWith(RobolectricTestRunner::class)
class MigrationReasonBottomSheetFragmentTest {

    @Test
    fun showsTheErrorViewWhenTheReasonsCantBeFetched() {
        ApiUrls2.setHOST(LocalBackend.shared().host)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = MigrationReasonBottomSheetFragment.newInstance(7, "dietitian", false)
        sheet.show(host.supportFragmentManager, "reasons")
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.requireView()
        val progress = root.findViewById<View>(R.id.progressBarLoader)
        val deadline = System.currentTimeMillis() + 20_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (progress.visibility == View.VISIBLE && System.currentTimeMillis() < deadline)
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.horizontalGroup).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.verticalGroup).visibility)
    }
}
