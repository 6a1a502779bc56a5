package com.obvivio.basic.coach_migration

import android.os.Looper
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.coach_migration.presentation.view.CoachMigrationMainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import java.time.Duration

/** Changing the allocated coach: with no coach allocated (the local stand-in allocates none) the screen says so and closes. */
@RunWith(RobolectricTestRunner::class)
class CoachMigrationMainActivityTest {

    @Test
    fun closesWhenNoCoachIsAllocated() {
        ApiUrls2.setHOST(LocalBackend.shared().host)
        val activity = Robolectric.buildActivity(CoachMigrationMainActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue(activity.isFinishing)
    }
}
