package com.obvivio.snap.insights.presentation

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nutrition.ScreenState2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The snap meal insight (v2) opens for a signed-in user with its view model from the app's Hilt component. */
@RunWith(RobolectricTestRunner::class)
class TorvaViaV2HiltTest {

    @Test
    fun insightScreenShowsTheErrorWhenTheServerHasNoInsight() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // A signed-in user (the screen closes for a signed-out one), through the local REST stand-in.
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "snap.insight@example.com", registered = true)
        // The intent the snap review starts with its meal's payload.
        val intent = Intent(app, TorvaViaV2Activity::class.java)
            .putExtra("payload", TorvaViaV2Payload(42L, 350.0, 10.0, 4.0, 20.0, 40.0, true))

        val activity = Robolectric.buildActivity(TorvaViaV2Activity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        val viewModel = ViewModelProvider(activity)[TorvaViaV2ViewModel::class.java]
        // The local server keeps no snap insights: the nutrition request fails and the screen shows the generic error.
        // The state the screen draws (collected here as the screen collects it).
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.nutritionAndMealStateUiFlow.collect {} }
        val error = app.getString(resources.R.string.generic_error)
        StartRoute.waitFor(10_000) { viewModel.nutritionAndMealStateUiFlow.value is ScreenState2.Error }
        collector.cancel()
        assertEquals(ScreenState2.Error(error), viewModel.nutritionAndMealStateUiFlow.value)
    }
}
