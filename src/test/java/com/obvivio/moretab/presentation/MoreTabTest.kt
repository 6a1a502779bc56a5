package com.obvivio.moretab.presentation

import androidx.lifecycle.ViewModelProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.moretab.viewmodel.MoreTabViewModel
import moretab.MoreTabMenuUiModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The more tab: a signed-in user's dashboard switches to its fifth tab, which shows the more tab screen. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun dashboardOpensTheMoreTab() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "more-tab@example.com", registered = true)
        StartRoute.signedInStart()
        val dashboard = StartRoute.signedInStart() as DashboardActivity

        DashboardActivity.openTab(dashboard, 4)
        StartRoute.waitFor(2_000) { dashboard.supportFragmentManager.findFragmentByTag("OtherTabFragmentTag") != null }

        StartRoute.waitFor(2_000) { false }
        val shown = dashboard.supportFragmentManager.findFragmentByTag("OtherTabFragmentTag")
        assertTrue("shown: " + StartRoute.describe(dashboard), shown is MoreTabFragment && shown.isAdded)
        // With no config stored yet, the tab shows the built-in menu: the state its screen draws (the activity's view model).
        val reminders = dashboard.getString(com.obvivio.basic.R.string.reminders)
        val viewModel = ViewModelProvider(dashboard)[MoreTabViewModel::class.java]
        StartRoute.waitFor(5_000) { viewModel.getMoreTabState().value is MoreTabState.Success }
        val state = viewModel.getMoreTabState().value as MoreTabState.Success
        val texts = state.data.filterIsInstance<MoreTabMenuUiModel>().flatMap { it.items.orEmpty() }.map { it.text }
        assertTrue("menu: $texts", texts.contains(reminders))
    }
}
