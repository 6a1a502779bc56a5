package app.diagnostics

import android.app.Activity
import android.widget.TextView
import com.google.gson.Gson
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import app.contract.CoachScreenPresenter
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.activities.GroupChatTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings' debug actions come from the app's Koin (SettingsInteractor.actions): they name the
 * REST host, open the group chat test screen, and keep the ANR detector interval until the debug
 * data is reset.
 */
@RunWith(RobolectricTestRunner::class)
class DebugActionsTest {

    @Test
    fun settingsActionsFromKoin() {
        val settings = KoinJavaComponent.get<CoachScreenPresenter>(CoachScreenPresenter::class.java)
        val actions = settings.actions
        assertTrue(actions is DebugActions)
        assertEquals(ApiUrls2.getHOST(), actions.getTitle())

        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        actions.openReminders(screen)
        assertEquals(GroupChatTestActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        actions.scheduleReminder(screen, 9000L)
        assertEquals(9000L, actions.getLastSyncTime(screen))
        actions.stop()
        assertEquals(5000L, actions.getLastSyncTime(screen))
    }

    /** The SKU list lists the enabled DIY plans' Play SKUs under its heading; a disabled plan's is left out. */
    @Test
    fun skuListFromKoin() {
        val settings = KoinJavaComponent.get<CoachScreenPresenter>(CoachScreenPresenter::class.java)
        val plans = Gson().fromJson(
            """{"diy_plans":[{"info":{"google_pay_sku":"diy_3m"}},{"info":{"google_pay_sku":"diy_off","is_disabled":true}}]}""",
            DiyPlansResponse::class.java
        )
        LorneVikPreference.instance.setDiyPlansResponse(plans)
        CategoryPlansPreference.instance.setAllPlans(null)
        try {
            val tv = TextView(Robolectric.buildActivity(Activity::class.java).setup().get())
            assertEquals(setOf("diy_3m"), settings.adapter.getTags(tv))
            assertTrue(tv.text.toString(), tv.text.startsWith("Available skus"))
        } finally {
            LorneVikPreference.instance.setDiyPlansResponse(null)
        }
    }
}
