package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R

/**
 * Confirms that a call at the user's own preferred time was requested: the coach of [EXTRA_EXPERT_TYPE]
 * gets back with a slot. The button closes the screen.
 */
class CustomSlotBookedActivity : BaseActivity() {

    private var expertType: String = ""
    private var bookingSource: Int = 0
    private var bookingType: Int = 0

    override val defaultLayout: Int
        get() = R.layout.custom_slot_booked

    override fun extractArguments(arguments: Bundle) {
        expertType = arguments.getString(EXTRA_EXPERT_TYPE).orEmpty()
        bookingSource = arguments.getInt(EXTRA_BOOKING_SOURCE, 0)
        bookingType = arguments.getInt(EXTRA_BOOKING_TYPE, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coach = expertType.ifEmpty { getString(R.string.customSlotFallback) }
        findViewById<TextView>(R.id.customSlotTitle).text = getString(R.string.customSlotBookedTitle)
        findViewById<TextView>(R.id.customSlotDescription).text =
            getString(R.string.customSlotBookedDescription, coach, coach)
        findViewById<Button>(R.id.customSlotButton).apply {
            text = getString(R.string.customSlotBookedButton)
            setOnClickListener { finish() }
        }
        CleverTapUtils2.sendEventWithExtra("custom_slot_booked", "booking_source", bookingSource)
    }

    companion object {
        private const val EXTRA_EXPERT_TYPE = "expert_type"
        private const val EXTRA_BOOKING_SOURCE = "booking_source"
        private const val EXTRA_BOOKING_TYPE = "booking_type"

        @JvmStatic
        fun launch(context: Context, expertType: String, bookingSource: Int, bookingType: Int) {
            context.startActivity(
                Intent(context, CustomSlotBookedActivity::class.java)
                    .putExtra(EXTRA_EXPERT_TYPE, expertType)
                    .putExtra(EXTRA_BOOKING_SOURCE, bookingSource)
                    .putExtra(EXTRA_BOOKING_TYPE, bookingType)
            )
        }
    }
}
