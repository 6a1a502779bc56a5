package com.obvivio.integrations.presentation.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.PermissionsRationaleActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Location denied on the location permission screen (the apps and devices landing's Allow opens it) opens the
 * permission rationale; its deny ends the request: the screen answers cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionRationaleTest {

    @After
    fun cleanUp() {
        StartRoute.closeAll()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun deniedLocationOpensTheRationaleWhoseDenyCancels() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit() // (a signed-in user's screens)
        val permission = Robolectric.buildActivity(LocationPermissionDeeplinkActivity::class.java,
            Intent(app, LocationPermissionDeeplinkActivity::class.java)).setup().get()
        val request = shadowOf(permission).lastRequestedPermission

        // the user denies it in the system's dialog
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val rationale = shadowOf(permission).nextStartedActivityForResult
        assertEquals(PermissionsRationaleActivity::class.java.name, rationale.intent.component?.className)
        val screen = StartRoute.open(rationale.intent)
        assertEquals(app.getString(R.string.permission_rationale_message_2),
            screen.findViewById<TextView>(R.id.tv_message).text.toString())

        screen.findViewById<TextView>(R.id.btn_deny).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        shadowOf(permission).receiveResult(rationale.intent, shadowOf(screen).resultCode, null)
        assertTrue(permission.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permission).resultCode)
    }
}
