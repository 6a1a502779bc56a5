package com.obvivio.integrations.presentation.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The apps and devices landing's location row: "Allow" opens the location permission screen, which asks for
 * location; once the user grants it, the screen answers OK and the landing shows the row as allowed.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionAllowTest {

    @After
    fun cleanUp() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("app_configs").remove("passive_tracking_settings_config")
    }

    @Test
    fun grantedLocationShowsTheRowAsAllowed() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "location.allow@example.com", true)
        server.store.setting("app_configs").add("passive_tracking_settings_config",
            JsonParser.parseString("""{"landing_page": {}}"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/AppsAndDevicesLandingActivity"))).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val landing = Robolectric.buildActivity(AppsAndDevicesLandingActivity::class.java, next).setup().visible().get()
        val allow = app.getString(R.string.allowButton)
        assertTrue(StartRoute.waitFor(10_000) { allow in StartRoute.texts(landing) })

        click(landing, allow)
        val asked = shadowOf(landing).nextStartedActivityForResult
        assertEquals(LocationPermissionDeeplinkActivity::class.java.name, asked.intent.component?.className)
        val permission = Robolectric.buildActivity(LocationPermissionDeeplinkActivity::class.java, asked.intent).setup().get()
        val request = shadowOf(permission).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // the user grants it in the system's dialog
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertTrue(permission.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(permission).resultCode)

        shadowOf(landing).receiveResult(asked.intent, Activity.RESULT_OK, null)
        assertTrue(StartRoute.waitFor(5_000) { allow !in StartRoute.texts(landing) })
        assertNotNull(find(landing.window.decorView, "Allowed"))
    }

    private fun click(activity: Activity, text: String) {
        var n: SemanticsNode? = find(activity.window.decorView, text) ?: throw AssertionError("nothing shows $text")
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(1_000) { false }
    }

    private fun find(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true) return node
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        for (child in node.children) find(child, text)?.let { return it }
        return null
    }
}
