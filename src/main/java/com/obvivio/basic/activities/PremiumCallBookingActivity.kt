/*
 * Turns a booking request, from deeplink extras or from start, into a launch of BookingActivity
 * with a chosen call type, then closes itself. extractArguments settles the call type and the
 * source fields. onCreate resolves the expert and then books at once, shows
 * CoachConsultationDialog so the user can pick audio or video, or falls back to audio. The
 * dialog's choice callbacks lead to openBooking, which passes the incoming extras on with the
 * final call type and a page source number. Transitions are turned off on start and finish so this
 * screen does not flash.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding3.LinearRootBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.constants.BookingConstants.CallType
import com.obvivio.basic.constants.BookingConstants.CallType.CALL_TYPE_AUDIO
import com.obvivio.basic.constants.BookingConstants.CallType.CALL_TYPE_NOT_AVAILABLE
import com.obvivio.basic.constants.BookingConstants.CallType.CALL_TYPE_VIDEO
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.webpage.CoachConsultationDialog
import app.featureflags2.FeatureFlagPreferences

class PremiumCallBookingActivity : BindingActivity<LinearRootBinding>(),
    CoachConsultationDialog.ConsultationChoiceListener {

    private var expert: Expert? = null
    private var callFragment: CoachConsultationDialog? = null
    /**
     * Read once, when the activity object is created.
     */
    private val isVideoCallAvailable = ExpertConnectHelper.isZoomVideoCallEnabled(FeatureFlagPreferences.instance)

    private var expertUsername: String? = null
    private var source: String? = null
    private var callType = CallType.CALL_TYPE_NOT_AVAILABLE
    private var callTypeString: String? = null
    private var callTypeInt = -1
    private var bookingSourceId = -1
    private var expertType: String? = null

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        bookingSourceId = DeepLinkUtils.getIntFromDeeplink(arguments, "booking_source_id", -1)
        expertUsername = arguments.getString(EXTRA_EXPERT_USERNAME)
        expertType = arguments.getString(EXTRA_EXPERT_TYPE)

        // The call type is settled in three steps, and each later step overrides only under its
        // own condition: first a serialized CallType, then a string form, then an integer form.
        callType = arguments.getSerializable(EXTRA_CALL_TYPE)?.let {
            it as? CallType
        } ?: CALL_TYPE_NOT_AVAILABLE

        callTypeString = arguments.getString(EXTRA_CALL_TYPE)
        // When present, the string replaces the serialized result. "audio" and "video" map
        // directly, and any other text, such as "chat", gives CALL_TYPE_NOT_AVAILABLE.
        callTypeString?.let {
            callType = when (it) {
                "audio" -> CALL_TYPE_AUDIO
                "video" -> CALL_TYPE_VIDEO
                else -> CALL_TYPE_NOT_AVAILABLE
            }
        }

        callTypeInt = DeepLinkUtils.getIntFromDeeplink(arguments, EXTRA_CALL_TYPE_INT, -1)
        // The integer is a last resort, used only when no type is known yet and it is 0 or more; a
        // value that fromValue does not recognise leaves CALL_TYPE_NOT_AVAILABLE.
        if (callType == CALL_TYPE_NOT_AVAILABLE && callTypeInt > -1) {
            callType = CallType.fromValue(callTypeInt) ?: CALL_TYPE_NOT_AVAILABLE
        }
    }

    override fun inflateBinding(): LinearRootBinding {
        return LinearRootBinding.inflate(layoutInflater)
    }

    override fun finish() {
        super.finish()
        // Turns off the exit animation on every finish path.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resolveExpert()
        if (expert == null) {
            ObvivioUtils.showErrorToast()
            finish()
            return
        }

        // An explicit audio or video type skips the choice dialog.
        when (callType) {
            CALL_TYPE_VIDEO, CALL_TYPE_AUDIO -> {
                openBooking(callType)
            }

            else -> {
                // When the feature flags allow no choice, audio is booked directly.
                if (isBookingAllowed(expert?.expertType, FeatureFlagPreferences.instance)) {
                    val dialog = CoachConsultationDialog.newInstance().apply {
                        setListener(this@PremiumCallBookingActivity)
                    }
                    callFragment = dialog
                    FragmentUtils.showAppCompatDialog(supportFragmentManager, dialog, CoachConsultationDialog::class.java.name)
                } else {
                    openBooking(CALL_TYPE_AUDIO)
                }
            }
        }
        // Sent on every path that passes the expert check, including those that have already
        // called openBooking.
        CleverTapUtils2.sendEventWithExtra("book_coach_consultation",
            "source", source)
    }

    private fun resolveExpert() {
        // A lookup by type fills both expert and username, and the username lookup below runs only
        // when there is a username and no expert yet. Example: with no username and type "trainer"
        // but no stored expert, both stay null and onCreate shows the error.
        if (ObvivioUtils.isEmpty(expertUsername) && ObvivioUtils.isNotEmpty(expertType)) {
            expert = ExpertConnectUtils.getExpert(this, expertType)
            expertUsername = expert?.username
        }

        if (ObvivioUtils.isNotEmpty(expertUsername) && expert == null) {
            expert = expertUsername?.let { ExpertConnectUtils.getExpertDataForUserName(this, it) }
        }

    }

    private fun isBookingAllowed(expertType: String?, faPreference: FeatureFlagPreferences): Boolean {
        return ExpertConnectHelper.isZoomVideoCallEnabled(faPreference) ||
            ExpertConnectHelper.isConsultationEnabled(expertType, faPreference)
    }

    override fun onStart() {
        overridePendingTransition(0, 0)
        super.onStart()
    }

    override fun onAudioCallSelected() {
        if (expert == null) {
            ObvivioUtils.showErrorToast()
            finish()
            return
        }

        openBooking(CALL_TYPE_AUDIO)
    }

    override fun onVideoCallSelected() {
        if (isVideoCallAvailable) {
            openBooking(CALL_TYPE_VIDEO)
        } else {
            openBooking(CALL_TYPE_VIDEO)
        }
    }

    private fun openBooking(callType: CallType) {
        val extras = intent.extras ?: Bundle()
        // Replaces any call_type already in the incoming extras with the final choice.
        extras.putSerializable("call_type", callType)

        // Priority is a positive deeplink id, then the known source strings, else 0. Example:
        // bookingSourceId 5 with source "nps" gives 5, and bookingSourceId -1 with "nps" gives 34.
        val bookingSource = when {
            bookingSourceId > 0 -> {
                // Send our source through deeplink if valid
                bookingSourceId
            }
            source == "nps" -> {
                PAGE_SOURCE_NPS
            }
            source == "pro_tab" -> {
                PAGE_SOURCE_PRO_TAB
            }
            else -> {
                0
            }
        }

        with(Intent(this, BookingActivity::class.java)) {
            putExtras(extras)
            putExtra(PARAM_PAGE_SOURCE, bookingSource)
            startActivity(this)
        }

        // This activity only routes the request, so it closes after handing off.
        finish()
    }

    override fun onOptionDismissed(optionSelected: Boolean) {
        // When an option was chosen, openBooking in that option's callback has already finished
        // the activity.
        if (!optionSelected) {
            finish()
        }
    }

    companion object {
        private const val EXTRA_EXPERT_USERNAME = "expert_username"
        private const val EXTRA_EXPERT_TYPE = "expert_type"
        private const val EXTRA_CALL_TYPE = "call_type"
        private const val EXTRA_CALL_TYPE_INT = "call_type_int"
        private const val PARAM_PAGE_SOURCE = "page_source"
        private const val PAGE_SOURCE_NPS = 34
        private const val PAGE_SOURCE_PRO_TAB = 33

        @JvmStatic
        fun start(context: Context, expertUserName: String) {
            with(Intent(context, PremiumCallBookingActivity::class.java)) {
                putExtra(EXTRA_EXPERT_USERNAME, expertUserName)
                context.startActivity(this)
            }
        }
    }
}
