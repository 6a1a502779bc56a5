package com.obvivio.basic.renmenex

import android.widget.EditText
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.renmenex.presentation.AddRenmeNexActivity
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A measurement row opens the health log's entry screen: a new entry asks for today's value and the plus button steps it by 0.5. */
@RunWith(RobolectricTestRunner::class)
class AddRenmeNexTest {

    @Test
    fun newEntryStepsByHalf() {
        val measurement = Measurement(7, null, 200f, 0f, "mg/dL", "Cholesterol", null, "cholesterol", null)
        val row = MeasurementDisplayModel(measurement, "Lipids", null, false, null, null, null, true)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AddRenmeNexActivity.start(host, row)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AddRenmeNexActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(AddRenmeNexActivity::class.java, next).setup().get()
        assertEquals(activity.getString(R.string.add_todays_entry, "Cholesterol").uppercase(),
            activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertEquals("Cholesterol", activity.supportActionBar?.title)

        activity.findViewById<android.view.View>(R.id.iv_menu).performClick()
        assertEquals("0.5", activity.findViewById<EditText>(R.id.et_search).text.toString())
    }
}
