package com.obvivio.basic.startup

import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.places.PlacesSdkHelper
import com.google.android.libraries.places.api.Places
import com.obvivio.basic.ObvivioApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Places start-up step hands the app's key to PlacesSdkHelper, so a screen's Places client can be made. */
@RunWith(RobolectricTestRunner::class)
class PlacesSDKLateInitializerTest {

    @Test
    fun startupStepLetsScreensCreateAPlacesClient() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        AppInitializer.getInstance(app).initializeComponent(PlacesSDKLateInitializer::class.java) // as InitializationProvider runs it

        assertNotNull(PlacesSdkHelper.createClient2(app)) // what the city search and location screens call
        assertTrue(Places.isInitialized())
    }
}
