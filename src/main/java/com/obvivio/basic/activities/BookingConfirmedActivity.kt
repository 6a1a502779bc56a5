package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.free_consultations.GarlaNixUtils
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ExpertConnectUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Confirms a booked consultation call: the coach it is with, the slot's day and time and whether it
 * is an audio or a video call. Done opens the dashboard with the booking snackbar, as the free
 * consultation's confirmation does.
 */
class BookingConfirmedActivity : AppCompatActivity() {

    private var expertLookup: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_confirmed)

        val slot = IntentCompat.getParcelableExtra(intent, KEY_SLOT, BookingSlot::class.java)
        val callType = BookingConstants.CallType.values()
            .getOrNull(intent.getIntExtra(KEY_CALL_TYPE, BookingConstants.CallType.CALL_TYPE_AUDIO.ordinal))

        findViewById<TextView>(R.id.tv_booking_confirmed_slot).text =
            slot?.let { "${it.getDisplayDate()} ${it.displayTimeRange}" }.orEmpty()
        findViewById<TextView>(R.id.tv_booking_confirmed_call_type).setText(
            if (callType == BookingConstants.CallType.CALL_TYPE_VIDEO) R.string.booking_confirmed_video_call
            else R.string.booking_confirmed_audio_call
        )
        findViewById<Button>(R.id.btn_booking_confirmed_done).setOnClickListener { openDashboard() }
        showExpert(intent.getStringExtra(KEY_EXPERT_USERNAME))
    }

    /** The coach is read from the stored experts, off the main thread. */
    private fun showExpert(username: String?) {
        username ?: return
        expertLookup = ExpertConnectUtils.getExpertForUsernameSingle(this, username)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ expert ->
                expert.getOrNull()?.name?.let {
                    findViewById<TextView>(R.id.tv_booking_confirmed_expert).text =
                        getString(R.string.booking_confirmed_with_expert, it)
                }
            }, { CrashReporter.logException(it) })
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

    override fun onDestroy() {
        expertLookup?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val KEY_SLOT = "slot"
        private const val KEY_EXPERT_USERNAME = "expert_username"
        private const val KEY_PAGE_SOURCE = "page_source"
        private const val KEY_CALL_TYPE = "call_type"

        @JvmStatic
        fun start(
            activity: Activity,
            slot: BookingSlot?,
            expertUsername: String?,
            pageSource: Int,
            callType: BookingConstants.CallType?
        ) {
            activity.startActivity(
                Intent(activity, BookingConfirmedActivity::class.java)
                    .putExtra(KEY_SLOT, slot)
                    .putExtra(KEY_EXPERT_USERNAME, expertUsername)
                    .putExtra(KEY_PAGE_SOURCE, pageSource)
                    .putExtra(KEY_CALL_TYPE, (callType ?: BookingConstants.CallType.CALL_TYPE_AUDIO).ordinal)
            )
        }
    }
}
