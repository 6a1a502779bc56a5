package com.obvivio.basic.activities

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The food tracking entry (NutritionTrackActivity) as the points and challenge screens start it with a diary date:
 * a past day becomes the diary's date and the food log opens on it; a future day is refused with a message and the
 * diary goes back to today, the food log still opening. A food id (a search hit) is looked up off the main thread and
 * opens the quantity picker from the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class NutritionTrackTest {

    @After
    fun tearDown() {
        Singletons.CalendarSingleton.reset()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aPastDiaryDateOpensTheFoodLogOnThatDay() {
        val day = DateUtils2.getCalendar().apply { add(Calendar.DAY_OF_YEAR, -3) }
        val foodLog = start(day)
        assertEquals(day.get(Calendar.DAY_OF_YEAR), Singletons.CalendarSingleton.getCalendar().get(Calendar.DAY_OF_YEAR))
        assertEquals("points", foodLog.getStringExtra("source"))
        assertEquals(day.timeInMillis, foodLog.getLongExtra("diary_date", -1))
    }

    @Test
    fun aFutureDiaryDateIsRefusedAndTheDiaryStaysOnToday() {
        Singletons.CalendarSingleton.INSTANCE.setDiaryDate(DateUtils2.getCalendar().apply { add(Calendar.DAY_OF_YEAR, -1) })
        start(DateUtils2.getCalendar().apply { add(Calendar.DAY_OF_YEAR, 2) })
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        assertEquals(app.getString(R.string.future_date_error), ShadowToast.getTextOfLatestToast())
        assertEquals(DateUtils2.getCalendar().get(Calendar.DAY_OF_YEAR),
            Singletons.CalendarSingleton.getCalendar().get(Calendar.DAY_OF_YEAR))
    }

    @Test
    fun aFoodIdOpensTheQuantityPickerFromTheMainThread() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "nutrition-track-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()
        NutritionTrackActivity.startWithFoodId(launcher, 42L)
        val intent = StartRoute.startedIntents().single { it.component?.className == NutritionTrackActivity::class.java.name }
        // The background work runs on one thread, let go only once the screen is up.
        val go = CountDownLatch(1)
        val worker = Executors.newSingleThreadExecutor()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { r -> worker.execute { go.await(10, TimeUnit.SECONDS); r.run() } } }
        try {
            val entry = Robolectric.buildActivity(NutritionTrackActivity::class.java, intent).setup().get()
            go.countDown()
            worker.submit {}.get(10, TimeUnit.SECONDS) // (the food's lookup, and all that ran on its thread, done)
            // Nothing of its result has reached the screen yet: that waits for the main thread.
            assertTrue(StartRoute.startedIntents().none { it.component != null })
            assertFalse(entry.isFinishing)
            val next = ArrayList<Intent>()
            assertTrue(StartRoute.waitFor(5_000) { next += StartRoute.startedIntents(); entry.isFinishing })
            assertEquals(QuantityPickerActivity::class.java.name, next.last { it.component != null }.component?.className)
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
            worker.shutdown()
        }
    }

    /** Starts the entry as PointsActivity does, opens it and answers the food log screen it hands over to. */
    private fun start(day: Calendar): android.content.Intent {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "nutrition-track-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()
        NutritionTrackActivity.startWithDiaryDate(launcher, day, null, "points") // (an activity starts it)
        val entry = StartRoute.open(StartRoute.startedIntents().single { it.component?.className == NutritionTrackActivity::class.java.name })
        assertTrue(entry.isFinishing)
        val next = StartRoute.startedIntents().last { it.component != null }
        assertEquals(FoodLogsActivity::class.java.name, next.component?.className)
        return next
    }
}
