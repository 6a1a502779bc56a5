package com.obvivio.basic.fragments

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The week strip of an earlier week: its today button moves the selection to today, off the shown day. */
@RunWith(RobolectricTestRunner::class)
class WeekViewHeaderTest {

    @After
    fun today() = Singletons.CalendarSingleton.reset()

    @Test
    fun todayButtonClearsThePastDaysSelection() {
        StartRoute.prepare()
        val pastDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -14) }
        Singletons.CalendarSingleton.INSTANCE.setDiaryDate(pastDay)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val header = WeekViewHeaderFragment.newInstance(pastDay, false, false, false) as WeekViewHeaderFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val cell = header.childFragmentManager.fragments.filterIsInstance<WeekViewDayFragment>()
            .single { DateUtils2.areSameDays(it.calendar, pastDay) }
        fun background() = (cell.containerLayout.background as ColorDrawable).color
        assertEquals(cell.selectedColor, background())

        header.todayButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(cell.selectedColor, background())
    }
}
