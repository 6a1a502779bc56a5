package com.obvivio.basic.stepstrack

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The steps summary's apps list opens the Google Fit setup screen for a user with Fit installed; its connect links Fit on the server. */
@RunWith(RobolectricTestRunner::class)
class ConnectGoogleFitTest {

    @Before
    @After
    fun logOut() {
        GoogleFitPreference.getInstance().setStepsConnected(false).applyChanges()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theAppsListConnectsGoogleFit() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "gfit-connect-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.apps.fitness" })
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION)

        val summary = StartRoute.open(Intent(app, StepsSummaryActivity::class.java).putExtra("source", "apps_devices"))
        var label: TextView? = null
        assertTrue(StartRoute.texts(summary).toString(), StartRoute.waitFor(10_000) {
            label = all(summary.window.decorView).firstOrNull { it.text.toString().equals("Google Fit", true) }
            label != null
        })
        var row: View = label!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val next = shadowOf(summary).nextStartedActivity
        assertEquals(ConnectGoogleFitActivity::class.java.name, next?.component?.className)

        val screen = StartRoute.open(next)
        screen.findViewById<View>(R.id.btnConnectGoogleFit).performClick()

        assertTrue(StartRoute.waitFor(10_000) { GoogleFitPreference.getInstance().isStepsConnected() })
        val sent = server.store.getRecords("connected_devices").last().asJsonObject
        assertEquals(listOf(email, "google_fit"), listOf(sent.get("user").asString, sent.get("connected_pedometer").asString))
    }

    private fun all(root: View, out: MutableList<TextView> = mutableListOf()): List<TextView> {
        if (root is TextView) out += root
        if (root is ViewGroup) for (i in 0 until root.childCount) all(root.getChildAt(i), out)
        return out
    }
}
