package com.obvivio.basic.reminder

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import app.reminder.food.FoodReminderFragment
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.reminder.data.model.ReminderOption
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import reminders.ReminderScheduler
import session.AppSession

/**
 * The meal reminders, as the reminders screen's food row opens them: the lunch reminder turned off and the morning
 * snack's turned on are saved on leaving (the stored reminder config), their alarms follow (1002 set, 1003 gone), and
 * the change reaches the server's app settings. The screen's switch turned off unchecks every meal: the food reminder
 * is stored off and its alarms are cancelled. A time picked for a meal is saved. A remind-once that is turned on replaces the meals' alarms.
 */
@RunWith(RobolectricTestRunner::class)
class FoodReminderEditTest {

    @Before
    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        AppSession.getInstance().clearSavedReminder() // (its store is process-wide)
    }

    @Test
    fun mealsChangedOnTheFoodReminderAreSavedAndScheduled() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        val email = "food-reminder-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        StartRoute.startedIntents()
        Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ReminderOptionsActivity"))).setup()
        val options = StartRoute.open(StartRoute.startedIntents().last())
        var food: View? = null
        StartRoute.waitFor { food = rowButton(options.window.decorView, "food_reminder"); food != null }
        assertNotNull(StartRoute.describe(options), food)
        food!!.performClick()
        val intent = StartRoute.startedIntents().last()
        assertEquals("food_reminder", intent.getStringExtra("view"))
        val controller = Robolectric.buildActivity(ReminderViewsActivity::class.java, intent).setup()
        StartRoute.waitFor(2_000) { false }
        val fragment = controller.get().supportFragmentManager.fragments.single { it is FoodReminderFragment }
        val meal = { id: Int -> fragment.requireView().findViewById<View>(id).findViewById<CheckBox>(R.id.cbReminder) }
        assertTrue(meal(R.id.containerLunch).isChecked) // (the defaults: breakfast, lunch, dinner)
        assertFalse(meal(R.id.containerMorningSnack).isChecked)
        alarms.scheduledAlarms.clear()

        fragment.requireView().findViewById<View>(R.id.containerLunch).findViewById<View>(R.id.titleText).performClick()
        meal(R.id.containerMorningSnack).isChecked = true
        controller.pause().stop()
        StartRoute.waitFor(2_000) { false }

        val food2 = Gson().fromJson(AppSession.getInstance().reminderJson, ReminderWrapper::class.java).reminder!!.foodSchedule!!
        assertEquals(listOf(true, true, false, false, true), food2.options!!.map { it.status })
        val codes = alarms.scheduledAlarms.map { shadowOf(it.operation).requestCode }
        assertTrue(codes.toString(), codes.containsAll(listOf(1001, 1002, 1005)))
        assertFalse(codes.toString(), 1003 in codes)
        val sent = {
            server.store.setting("app_settings").let { synchronized(it) { it.get(email)?.deepCopy() } }
                ?.asJsonObject?.getAsJsonObject("reminder")?.getAsJsonObject("food")
        }
        assertTrue(StartRoute.waitFor(5_000) { sent()?.getAsJsonArray("options")?.get(2)?.asJsonObject?.get("status")?.asBoolean == false })
        assertTrue(sent().toString(), sent()!!.getAsJsonArray("options")[1].asJsonObject["status"].asBoolean)
    }

    @Test
    fun theSwitchTurnedOffClearsEveryMealAndItsAlarms() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food-reminder-off-${System.nanoTime()}@example.com", registered = true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val intent = ReminderViewsActivity.createIntent(app, null).putExtra("view", "food_reminder") // (as the food row opens it)
        val controller = Robolectric.buildActivity(ReminderViewsActivity::class.java, intent).setup()
        StartRoute.waitFor(2_000) { false }
        ReminderScheduler.getInstance(app).scheduleDailyReminders(
            Gson().fromJson(ReminderUtils.getReminderJson(app), ReminderWrapper::class.java), true, true) // (the defaults' alarms)
        assertTrue(alarms.scheduledAlarms.any { shadowOf(it.operation).requestCode == 1001 })

        controller.get().findViewById<CompoundButton>(R.id.settings_bar_toggle_switch).isChecked = false
        controller.pause().stop()
        StartRoute.waitFor(2_000) { false }

        val food = Gson().fromJson(AppSession.getInstance().reminderJson, ReminderWrapper::class.java).reminder!!.foodSchedule!!
        assertFalse(food.status)
        assertTrue(food.options!!.none { it.status })
        val codes = alarms.scheduledAlarms.map { shadowOf(it.operation).requestCode }
        assertTrue(codes.toString(), codes.none { it in 1000..1005 })
    }

    @Test
    fun aLunchTimePickedOnTheFoodReminderIsSaved() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food-reminder-time-${System.nanoTime()}@example.com", registered = true)
        val intent = ReminderViewsActivity.createIntent(app, null).putExtra("view", "food_reminder")
        val controller = Robolectric.buildActivity(ReminderViewsActivity::class.java, intent).setup()
        StartRoute.waitFor(2_000) { false }
        val fragment = controller.get().supportFragmentManager.fragments.single { it is FoodReminderFragment }

        // lunch at 14:00, inside its 12:00-16:00 window (the default is 13:30)
        fragment.requireView().findViewById<View>(R.id.containerLunch).findViewById<View>(R.id.subtitleText).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(14, 0)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        controller.pause().stop()
        StartRoute.waitFor(2_000) { false }

        val food = Gson().fromJson(AppSession.getInstance().reminderJson, ReminderWrapper::class.java).reminder!!.foodSchedule!!
        assertEquals(840, food.options!![2]!!.value.toString().toDouble().toInt())
    }

    @Test
    fun anActiveRemindOnceReplacesTheMealAlarms() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val wrapper = Gson().fromJson(ReminderUtils.getReminderJson(app), ReminderWrapper::class.java) // (the defaults)
        ReminderScheduler.getInstance(app).scheduleDailyReminders(wrapper, true, true)
        assertTrue(alarms.scheduledAlarms.any { shadowOf(it.operation).requestCode == 1001 })

        // Remind once at 21:30, as the advanced reminder screen saves it
        wrapper.reminder!!.foodSchedule!!.remindOnce = ReminderOption().apply { status = true; type = "time"; value = 1290 }
        ReminderScheduler.getInstance(app).scheduleDailyReminders(wrapper, true, true)
        val codes = alarms.scheduledAlarms.map { shadowOf(it.operation).requestCode }
        assertTrue(codes.toString(), 1000 in codes && codes.none { it in 1001..1005 })
    }

    companion object {
        /** A reminder row's edit (or set) button: the view the reminders screen tagged [tag] and listens to. */
        fun rowButton(view: View, tag: String): View? {
            if (view.tag == tag && view.hasOnClickListeners()) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) rowButton(view.getChildAt(i), tag)?.let { return it }
            return null
        }
    }
}
