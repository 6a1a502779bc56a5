/*
 * Shows a consultation hook screen that either sends the user straight to ZaldaDexActivity or lets
 * them choose online or in-person booking. onCreate gets HomeConsultationViewModel, and if the
 * view model is not valid it shows a toast and closes. Otherwise it calls routeBooking with the
 * source type read from the extras. routeBooking asks the view model whether that source type is
 * eligible for the bot. If it is, openZaldaDex launches the bot and finishes; if not,
 * bindClickListeners wires the close and booking buttons to onClick, which starts
 * HomeSalesScheduleActivity with a book type and finishes.
 */
package com.obvivio.basic.home_consultation.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider

import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.BaseActivity2
import com.obvivio.basic.R
import com.obvivio.basic.home_consultation.view.viewModel.HomeConsultationViewModel
import com.obvivio.basic.rosh_bot.view.ZaldaDexActivity
import com.obvivio.basic.utils.ToastUtils

class HomeConsultationActivity : BaseActivity2(), View.OnClickListener {
    private var version: String? = null
    private var initialNode: String? = null
    private var sourceType: String? = null
    private lateinit var viewModel: HomeConsultationViewModel

    override fun readExtras(args: Bundle) {
        version = args.getString("version")
        initialNode = args.getString("initial_node")
        // When the source_type key is absent the value defaults to custom_feed, so the custom-feed
        // eligibility check is the one applied.
        sourceType = args.getString("source_type", "custom_feed")
    }

    private fun routeBooking(sourceType: String?) {
        // The bot needs both a version and an initial node, so without them the booking buttons
        // are shown whatever the source type.
        if (initialNode.isNullOrBlank() || version.isNullOrBlank()) {
            bindClickListeners()
            return
        }

        // Only these three source types are routed, and each one uses its own eligibility check in
        // the view model.
        when (sourceType) {
            "custom_feed" -> {
                if (viewModel.isCustomFeedRoshEligible()) {
                    openZaldaDex()
                } else {
                    bindClickListeners()
                }
            }
            "splash" -> {
                if (viewModel.isSplashRoshEligible()) {
                    openZaldaDex()
                } else {
                    bindClickListeners()
                }
            }
            "notification" -> {
                if (viewModel.isNotificationRoshEligible()) {
                    openZaldaDex()
                } else {
                    bindClickListeners()
                }
            }
        }
    }

    private fun openZaldaDex() {
        AnalyticsUtils.sendEventWithExtra("home_sales",
            "booking_hook_type", "bot")

        // routeBooking has already checked that version and initialNode are non-blank. Finishing
        // afterwards removes this screen from the back stack, so leaving the bot does not return
        // here.
        ZaldaDexActivity.launch(this, version ?: return, initialNode ?: return,
            "home_sales")
        finish()
    }

    private fun bindClickListeners() {
        AnalyticsUtils.sendEventWithExtra("home_sales", "booking_source_type",
                "screen")
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this@HomeConsultationActivity)
        findViewById<AppCompatButton>(R.id.btn_book_online_consultation).setOnClickListener(this@HomeConsultationActivity)
        findViewById<AppCompatButton>(R.id.btn_book_person_consultation).setOnClickListener(this@HomeConsultationActivity)
    }

    /**
     * Views are matched by identity against findViewById results. Book type 1 is passed for online
     * and 2 for in-person, and both choices finish this screen.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<AppCompatButton>(R.id.btn_book_online_consultation) -> {
                AnalyticsUtils.sendEventWithExtra("home_sales",
                    "booking_confirmation_choice",
                    "online")

                HomeSalesScheduleActivity.startWithBookType(this@HomeConsultationActivity, 1)
                finish()
            }
            findViewById<AppCompatButton>(R.id.btn_book_person_consultation) -> {
                AnalyticsUtils.sendEventWithExtra("home_sales",
                    "booking_confirmation_choice",
                    "offline")

                HomeSalesScheduleActivity.startWithBookType(this@HomeConsultationActivity, 2)
                finish()
            }
            findViewById<ImageView>(R.id.iv_close) -> {
                onBackPressed()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main_home_consultation

    override fun setUpToolbar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this@HomeConsultationActivity).get(HomeConsultationViewModel::class.java)

        // An invalid view model ends the screen before any routing or analytics event happens.
        if (!viewModel.isValid()) {
            ToastUtils.showMessage(getString(R.string.some_issue_occurred_please_try_again_later))
            finish()
            return
        }

        routeBooking(sourceType)

        AnalyticsUtils.sendEventWithMap("home_sales",
            mapOf("booking_screen"
                    to "hook_screen",
                    "booking_source_type" to (sourceType ?: "")))
    }
}
