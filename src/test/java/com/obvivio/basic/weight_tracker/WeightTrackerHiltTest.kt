package com.obvivio.basic.weight_tracker

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import com.obvivio.healthconnect.data.repo.HealthConnectRepoImpl
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A Hilt screen through the app's component: the weight tracker opens with its injected members. */
@RunWith(RobolectricTestRunner::class)
class WeightTrackerHiltTest {

    @Test
    fun weightTrackerOpensWithItsInjectedMembers() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")

        // The intent the dashboard's weight card starts.
        val intent = WeightTrackerActivity.createIntent(app, "dashboard")

        val activity = Robolectric.buildActivity(WeightTrackerActivity::class.java, intent).setup().get()
        // Injected by the activity component from the app's singleton component.
        assertTrue(activity.healthConnectRepo is HealthConnectRepoImpl)
        assertFalse(activity.isFinishing)
        // The screen's list view model comes from Hilt's view-model factory.
        val viewModel = ViewModelProvider(activity)[RenmeNexListViewModel::class.java]
        assertTrue(viewModel === ViewModelProvider(activity)[RenmeNexListViewModel::class.java])
    }
}
