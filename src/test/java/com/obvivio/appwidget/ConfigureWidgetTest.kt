package com.obvivio.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widgetbinding.ConfigureWidgetBinding

/**
 * Placing the home-screen widget: the widget host opens its set-up screen with the new widget's id; the user turns
 * the sleep shortcut off and saves, and the widget keeps the other six. A second widget's save confirms that widget.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigureWidgetTest {

    @Test
    fun placingTheWidgetSavesTheChosenShortcuts() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider::class.java, R.layout.layout_widget)
        // What the host sends, as app_widget_info names the screen.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        assertEquals(ConfigureWidgetActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(ConfigureWidgetActivity::class.java, intent).setup().get()
        val screen = ConfigureWidgetBinding.bind(activity.findViewById<View>(R.id.infoView).parent as View)
        // A first widget shows every shortcut.
        listOf(screen.switchFood, screen.switchWater, screen.switchWorkout, screen.switchSteps, screen.switchWeight,
            screen.switchSleep, screen.switchMedicine).forEach { assertTrue(it.isChecked) }
        screen.switchSleep.performClick()
        shadowOf(activity).clickMenuItem(R.id.action_save_widget)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        val saved = WidgetPreference(app)
        assertFalse(saved.isSleepWidgetEnabled(true))
        assertTrue(saved.isFoodWidgetEnabled(false))
        assertTrue(saved.isMedicineWidgetEnabled(false))
    }

    @Test
    fun placingASecondWidgetConfirmsThatWidget() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.createWidget(WidgetProvider::class.java, R.layout.layout_widget)
        val second = widgets.createWidget(WidgetProvider::class.java, R.layout.layout_widget)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second)

        val activity = Robolectric.buildActivity(ConfigureWidgetActivity::class.java, intent).setup().get()
        shadowOf(activity).clickMenuItem(R.id.action_save_widget)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(second, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }
}
