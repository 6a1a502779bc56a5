package com.obvivio.basic.dashboard

import android.view.View
import android.webkit.WebView
import app.webview.WebViewFragment
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard's customized tab (its fourth) shows the tab's web page inside the dashboard, under the tab's title. */
@RunWith(RobolectricTestRunner::class)
class CustomizedTabTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theTabShowsItsWebPage() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "customized-tab-${System.nanoTime()}@example.com", registered = true)
        StartRoute.signedInStart()
        val dashboard = StartRoute.signedInStart() as DashboardActivity

        DashboardActivity.openTab(dashboard, 3)
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(5_000) {
            dashboard.supportFragmentManager.findFragmentByTag("OtherTabFragmentTag") is WebViewFragment
        })
        val tab = dashboard.supportFragmentManager.findFragmentByTag("OtherTabFragmentTag") as WebViewFragment
        // The page itself loads once safe browsing has started, whose answer Robolectric's WebView never sends: the tab
        // is checked up to the load it asks for.
        assertEquals(AppUtils.getImmunityTabUrl(), tab.requireArguments().getString("url"))
        assertEquals(View.VISIBLE, (tab.webView as WebView).visibility)
        assertTrue(StartRoute.describe(dashboard), StartRoute.texts(dashboard).contains(AppUtils.getImmunityTabTitle(dashboard)))
    }
}
