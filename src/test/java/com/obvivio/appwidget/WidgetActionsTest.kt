package com.obvivio.appwidget

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.WidgetActionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tap on the widget's water slot reaches WidgetActionsActivity, which hands it on and closes. */
@RunWith(RobolectricTestRunner::class)
class WidgetActionsTest {

    @Test
    fun waterSlotReachesWidgetActions() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // The intent the widget's slots send (WidgetProvider.createActionIntent).
        val intent = Intent("com.obvivio.widget.ACTION_WIDGET").setPackage(app.packageName)
            .putExtra("widget_action", "com.obvivio.widget.ACTION_WATER")
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(WidgetActionsActivity::class.java.name, target)

        val activity = Robolectric.buildActivity(WidgetActionsActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        // The tracker's back stack goes out through TaskStackBuilder.startActivities, which Robolectric doesn't record;
        // the screen itself has no layout and closes at once.
    }
}
