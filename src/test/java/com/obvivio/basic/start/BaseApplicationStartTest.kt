package com.obvivio.basic.start

import android.content.Context
import android.os.Bundle
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.AppConfigPreference
import com.obvivio.base.persistence.UserPrefs
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.ActivityStarter
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.ErrorUtilHolder
import com.obvivio.base.utils.PlanBudgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.UnknownHostException
import java.util.Calendar

/**
 * The base of the app's start: BaseApplication.onCreate registers the instance, the wrappers and
 * the Koin graph, and the REST base URL is the stored host setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationStartTest.StartApp::class)
class BaseApplicationStartTest {

    /** The smallest application on BaseApplication: what the start itself doesn't call throws. */
    class StartApp : BaseApplication() {
        override fun trackAction(action: String, bundle: Bundle?) = Unit
        override fun initDependencies() = Unit
        override fun userPrefs(): UserPrefs = UserPrefs(getSharedPreferences("user_prefs", Context.MODE_PRIVATE))
        override fun appConfigPreference(): AppConfigPreference =
            AppConfigPreference(getSharedPreferences("app_config", Context.MODE_PRIVATE))
        override fun appPreferences(): AppPreferences? = null
        override fun planBudgetProvider(): PlanBudgetProvider = throw UnsupportedOperationException()
        override fun isUserLoggedIn(): Boolean = false
        override fun getFoodName(foodId: Long): String? = null
        override fun getStorageConfig(): storage.TokenProvider = throw UnsupportedOperationException()
        override fun updateCalendar(newCalendar: Calendar) = Unit
        override fun refreshSettings(shouldRefreshFeatureAvailability: Boolean, shouldUpdateSettings: Boolean) = Unit
        override fun onConfigChanged() = Unit
        override fun reset() = Unit
        override fun handleDeepLink(context: Context, deepLink: String, source: String?): Boolean = false
        override fun openUrl(context: Context, intentUrl: String, paymentSrcTrack: String?): Boolean = false
    }

    @Test
    fun onCreateRegistersTheAppTheWrappersAndTheKoinGraph() {
        val app = BaseApplication.getInstance()
        assertTrue(app is StartApp)
        assertSame(app, BaseApplication.AppComponentHolder.getApplication())
        // The first start makes and stores the pre-auth key; the app keeps its hash.
        assertEquals(BaseUtils.getPreAuthKey().hashCode(), app.preAuthHash)

        // CoreModules: the stores and providers come from the application.
        val starter = KoinJavaComponent.get<ActivityStarter>(ActivityStarter::class.java)
        assertSame(starter, KoinJavaComponent.get<ActivityStarter>(ActivityStarter::class.java))
        assertFalse(KoinJavaComponent.get<providers.FeatureFlagProvider>(providers.FeatureFlagProvider::class.java).isEnabled())

        // WrapperInitializer: the error classifier reaches ApiErrorUtils through the holder.
        assertTrue(ErrorUtilHolder.isKnownError(UnknownHostException("no network")))
        assertFalse(ErrorUtilHolder.isKnownError(IllegalStateException()))
    }

    @Test
    fun restBaseUrlIsTheStoredHost() {
        // Nothing stored: a debuggable build talks to the staging host, over https.
        ApiUrls2.getHostPref().edit().clear().commit()
        assertTrue(ApiUrls2.isStaging())
        assertEquals("https://" + ApiUrls2.HOST_STAGING_API + "/api/v1/", ApiUrls2.getBaseUrl())

        // A host of one's own (the local stand-in server) is used as it is, over plain http.
        ApiUrls2.setHOST("10.0.2.2:8080")
        assertFalse(ApiUrls2.isProd())
        assertFalse(ApiUrls2.isStaging())
        assertEquals("http://10.0.2.2:8080/api/v1/", ApiUrls2.getBaseUrl())
        assertEquals("http://10.0.2.2:8080/api/v2/", ApiUrls2.getBaseUrl(2))

        ApiUrls2.setHOST(ApiUrls2.HOST_PROD_API)
        assertTrue(ApiUrls2.isProd())
        assertEquals("https://" + ApiUrls2.HOST_PROD_API + "/api/v1/", ApiUrls2.getBaseUrl())
    }
}
