/*
 * Shows a confirmation screen after a booking, with the chosen expert's picture and name, the
 * booked slot's date and time range, and two buttons. Launcher puts the expert (or only its user
 * name), the slot and the is_from_ft flag into the intent. extractArguments reads them back into
 * the three fields, which onCreate, setupViews and the click handlers then read. If neither expert
 * nor slot arrives, exitFlow leaves at once. The first button hands the slot to a calendar app,
 * while the second button and Back both run goToQuestionnaire, whose target, like exitFlow's,
 * depends on isFromFt.
 */
package com.obvivio.basic.free_trial.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.CalendarContract
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import databinding.ButtonBarBinding
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.freetrial.FtActivationSuccessActivity
import com.obvivio.basic.freetrial.PremiumQuestionnaireActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.PremiumAppUtils

class FtActivationSuccessActivityV2 : ViewBindingFragment<ButtonBarBinding>(), View.OnClickListener {
    private var slot: BookingSlot? = null
    private var expert: Expert? = null
    /**
     * Starts as true, but extractArguments overwrites it with getBoolean, which yields false when
     * the key is absent; both launchers always put the key.
     */
    private var isFromFt: Boolean = true

    override fun inflateBinding(): ButtonBarBinding = ButtonBarBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // Uses the typed getParcelable on API 33 and above and the deprecated untyped call below
        // that; the as? cast leaves slot null when the extra is missing or of another type.
        slot =
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable("selected_slot", BookingSlot::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>("selected_slot")
                }
            ) as? BookingSlot
        isFromFt = arguments.getBoolean(KEY_IS_FROM_FT)
        // Without a passed expert, look it up by user name
        expert =
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable("selected_expert", Expert::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>("selected_expert")
                }
            ) as? Expert
                ?: ExpertConnectUtils.getExpertDataForUserName(
                    this,
                    arguments.getString("selected_expert_user_name")
                            ?: ""
                )
    }

    companion object Launcher {
        private const val KEY_IS_FROM_FT = "is_from_ft"
        /**
         * Passes the expert object itself, whereas startWithUsername sends only a user name, which
         * extractArguments resolves when no expert object is found.
         */
        fun start(context: Context, expert: Expert?, slot: BookingSlot?, isFromFt: Boolean = true) {
            val intent = Intent(context, FtActivationSuccessActivityV2::class.java)
                .apply {
                    putExtra("selected_expert", expert)
                    putExtra("selected_slot", slot)
                    putExtra(KEY_IS_FROM_FT, isFromFt)
                }
            context.startActivity(intent)
        }

        fun startWithUsername(context: Context, expertUsername: String?, slot: BookingSlot?, isFromFt: Boolean) {
            val intent = Intent(context, FtActivationSuccessActivityV2::class.java)
                .apply {
                    putExtra("selected_expert_user_name", expertUsername)
                    putExtra("selected_slot", slot)
                    putExtra(KEY_IS_FROM_FT, isFromFt)
                }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With neither expert nor slot there is nothing to show, so the screen leaves before
        // doOnFtSuccess and setupViews run.
        if (expert == null && slot == null) {
            exitFlow()
            return
        }

        FreeTrialUtils.doOnFtSuccess(this)
        setupViews()
    }

    /**
     * Used by the second button and by Back. A free-trial flow goes on to the questionnaire, and
     * any other flow goes to the dashboard's expert tab; either way this screen finishes, so it is
     * not returned to.
     */
    private fun goToQuestionnaire() {
        if (isFromFt) {
            startActivity(Intent(this, PremiumQuestionnaireActivity::class.java))
        } else {
            PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
        }
        finish()
    }

    /**
     * Differs from goToQuestionnaire only in the free-trial case, where it opens
     * FtActivationSuccessActivity instead of the questionnaire.
     */
    private fun exitFlow() {
        if (isFromFt) {
            FtActivationSuccessActivity.start(this)
        } else {
            PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
        }
        finish()
    }

    /**
     * Back does not simply pop this screen; it moves forward exactly like the second button.
     */
    override fun onBackPressed() {
        goToQuestionnaire()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private fun setupViews() {
        supportActionBar?.hide()
        ImageLoader2.loadRoundedImage(this, expert?.profile_pic, binding.imageView, R.drawable.placeholder)
        binding.titleText.text = expert?.name
        // Left null when there is no slot; otherwise the string is filled with the slot's display
        // date and time range.
        binding.bodyText.text =
            slot?.let { getString(R.string.meal_type_date, it.getDisplayDate(), it.displayTimeRange) }
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)

        @StringRes
        var subtitleTextRes: Int? = null

        // Holds a resolved colour value from ContextCompat.getColor, not a resource id, and stays
        // null for an unmatched type.
        @ColorInt
        var colorRes: Int? = null
        // The expert type picks the accent colour and subtitle; any other type of a present
        // expert calls exitFlow, which finishes the activity, although the remaining view setup
        // below still runs.
        when (expert?.expertType) {
            "dietitian" -> {
                colorRes = ContextCompat.getColor(this, R.color.orange)
                subtitleTextRes = R.string.using_appointment
            }

            "yoga" -> {
                colorRes = ContextCompat.getColor(this, R.color.purple_text)
                subtitleTextRes = R.string.using_class
            }

            "trainer" -> {
                colorRes = ContextCompat.getColor(this, R.color.blue_trainer)
                subtitleTextRes = R.string.using_class
            }

            // Unknown or missing expert type: leave this screen
            else -> if (expert != null) exitFlow()
        }
        // Tints the first button's text and the second button's background with the same accent;
        // with no match, both keep their layout colours.
        colorRes?.let {
            binding.firstButton.setTextColor(it)
            binding.secondButton.setBackgroundColor(it)
        }

        // Only the free-trial flow shows the dividers and the subtitle; a null subtitleTextRes
        // sets the subtitle text to null.
        if (isFromFt) {
            binding.divider?.isVisible = true
            binding.footerDivider?.isVisible = true
            binding.subtitleText.text = subtitleTextRes?.let(::getString)
        } else {
            binding.divider?.isGone = true
            binding.footerDivider?.isGone = true
            binding.subtitleText?.isGone = true
        }
    }

    override fun onClick(v: View?) {
        // Identity comparison against the bound buttons picks the action; clicks from any other
        // view do nothing.
        if (v === binding.secondButton) {
            goToQuestionnaire()
        } else if (v === binding.firstButton) {
            addToCalendar()
        }
    }

    private fun addToCalendar() {
        // Builds an insert-event intent for a calendar app. The begin and end times come from the
        // slot's start and end objects and are null when the slot or those objects are missing.
        val calendarIntent = Intent(Intent.ACTION_INSERT)
            .setType("vnd.android.cursor.item/event")
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, slot?.startTimeObject?.time)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, slot?.endTimeObject?.time)
            .putExtra(
                CalendarContract.Events.TITLE,
                expert?.let {
                    // The expert's name fills the session title format; without an expert, the
                    // generic title is used.
                    String.format(getString(R.string.coach_session_title), it.name)
                }
                        ?: getString(R.string.coach_generic_session_title)
            )

        // Receives the intent together with the message to use when no app can handle it.
        AppUtils2.startActivitySafely(
            this,
            calendarIntent,
            getString(R.string.no_apps_to_handle)
        )
    }
}
