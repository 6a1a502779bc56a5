package com.obvivio.basic.free_consultations.questions_flow.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.GarlaNixUtils
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.models.BookingSlot

/**
 * Confirms a free consultation booking: the expert that was booked and the slot's day and time.
 * Done opens the dashboard with the booking snackbar, as the booking screens do when no
 * confirmation can be shown.
 */
class FCBookingConfirmationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fc_booking_confirmation)

        @Suppress("DEPRECATION")
        val expert = intent.getSerializableExtra(KEY_EXPERT) as? RecommendedExpert
        val slot = IntentCompat.getParcelableExtra(intent, KEY_SLOT, BookingSlot::class.java)

        findViewById<TextView>(R.id.tv_booking_expert).text =
            expert?.name?.let { getString(R.string.fc_booking_with_expert, it) }.orEmpty()
        findViewById<TextView>(R.id.tv_booking_slot).text =
            slot?.let { "${it.getDisplayDate()} ${it.displayTimeRange}" }.orEmpty()
        findViewById<Button>(R.id.btn_booking_done).setOnClickListener { openDashboard() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        openDashboard()
    }

    private fun openDashboard() {
        val bundle = Bundle()
        bundle.putInt("snackbar_icon", R.drawable.ic_success_booking)
        bundle.putString("snackbar_message", "")
        GarlaNixUtils.openDashboard(this, bundle)
        finish()
    }

    object Launcher {
        fun start(context: Context, recommendedExpert: RecommendedExpert, slotPick: BookingSlot) {
            FCBookingConfirmationActivity.start(context, recommendedExpert, slotPick)
        }
    }

    companion object {
        private const val KEY_EXPERT = "expert"
        private const val KEY_SLOT = "slot"
        private const val KEY_SP_FC = "sp_fc"
        private const val KEY_LOW_COST_FC = "low_cost_fc"
        private const val KEY_SHOW_RESCHEDULE_SLOTS = "show_reschedule_slots"

        @JvmField
        val launcher = Launcher

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            recommendedExpert: RecommendedExpert,
            slotPick: BookingSlot,
            isSpFc: Boolean = false,
            isLowCostFc: Boolean = false,
            showRescheduleSlots: Boolean = false
        ) {
            val intent = Intent(context, FCBookingConfirmationActivity::class.java)
                .putExtra(KEY_EXPERT, recommendedExpert)
                .putExtra(KEY_SLOT, slotPick)
                .putExtra(KEY_SP_FC, isSpFc)
                .putExtra(KEY_LOW_COST_FC, isLowCostFc)
                .putExtra(KEY_SHOW_RESCHEDULE_SLOTS, showRescheduleSlots)
            context.startActivity(intent)
        }
    }
}
