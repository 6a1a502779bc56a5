package app.diet.sync

import onboarding.prefs.DiyObPreferences
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelneTorRepositoryImplTest {

    @Test
    fun resettingAnAnsweredFlowLetsItBeAnsweredAgain() {
        val prefs = DiyObPreferences()
        prefs.setFlowAnswered(7)
        WelneTorRepositoryImpl().resetFlow(7)
        assertFalse(prefs.isFlowAnswered(7))
    }
}
