/*
 * Shows a screen after a free-trial booking: a label with the user's short display name, the
 * user's phone number, the booked slot's date and start time, the expert's picture and a WhatsApp
 * consent section. Launcher puts expert and slot into the intent, and extractArguments reads them
 * back. onCreate leaves through exitFlow when both are missing. Otherwise it records free-trial
 * success, builds the consent helper on the body layout, sets that layout's visibility and then
 * fills the views. The action button and Back both submit consent and open the questionnaire.
 */
package com.obvivio.basic.free_trial.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding3.ConstraintGuidelineBinding
import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.freetrial.FtActivationSuccessActivity
import com.obvivio.basic.freetrial.PremiumQuestionnaireActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.Profile

class FtActivationSuccessActivityV3 : ViewBindingFragment<ConstraintGuidelineBinding>(), View.OnClickListener {
    private var slot: BookingSlot? = null
    private var expert: Expert? = null
    /**
     * Created in onCreate only after the early-exit check, and must exist before
     * updateWhatsappVisibility and goToQuestionnaire use it.
     */
    private lateinit var whatsappConsentHelper: WhatsappConsentHelper

    override fun inflateBinding(): ConstraintGuidelineBinding = ConstraintGuidelineBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        slot =
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable("selected_slot", BookingSlot::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>("selected_slot")
                }
            ) as? BookingSlot
        // Reads the expert the same way as the slot; unlike FtActivationSuccessActivityV2 there is
        // no user-name lookup, so a missing expert stays null.
        expert =
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable("selected_expert", Expert::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>("selected_expert")
                }
            ) as? Expert
    }

    companion object Launcher {
        fun start(context: Context, expert: Expert?, slot: BookingSlot?) {
            val intent = Intent(context, FtActivationSuccessActivityV3::class.java)
                .apply {
                    putExtra("selected_expert", expert)
                    putExtra("selected_slot", slot)
                }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (expert == null && slot == null) {
            exitFlow()
            return
        }

        FreeTrialUtils.doOnFtSuccess(this)
        // The helper must be built before updateWhatsappVisibility, which asks it whether to show
        // the body layout.
        whatsappConsentHelper = WhatsappConsentHelper(binding.bodyLayout)
        updateWhatsappVisibility()
        setupViews()
    }

    private fun goToQuestionnaire() {
        // Consent is submitted before leaving, so both the action button and Back record it.
        whatsappConsentHelper.submitConsent()
        startActivity(Intent(this, PremiumQuestionnaireActivity::class.java))
        finish()
    }

    /**
     * Always goes to FtActivationSuccessActivity, since this screen has no separate non-free-trial
     * route.
     */
    private fun exitFlow() {
        FtActivationSuccessActivity.start(this)
        finish()
    }

    override fun onBackPressed() {
        goToQuestionnaire()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Reads the profile from the app instance on each call.
     */
    private fun getProfile(): Profile = ObvivioApp.getInstance().profile

    private fun setupViews() {
        supportActionBar?.hide()

        binding.labelSixth.text =
            getString(
                R.string.call_info_share_number_with_coach,
                getProfile().shortDisplayName
            )
        ImageLoader2.loadRoundedImage(this, expert?.profile_pic, binding.imageCenter, R.drawable.placeholder)
        // With a slot, the label shows its date and start time; without one, the whole content
        // group is hidden instead.
        slot?.let {
            binding.labelFourth.text =
                getString(
                    R.string.coach_info_booking_slot,
                    it.getDisplayDateForZenroViaUpcomingCall(),
                    it.displayStartTime
                )
        } ?: run {
            binding.groupContent?.isGone = true
        }
        binding.labelSecond.text = getProfile().phoneNumber
        binding.actionButton.setOnClickListener(this)
    }

    private fun updateWhatsappVisibility() {
        val viewGroup = binding.bodyLayout
        val visible = whatsappConsentHelper.isVisible()
        // Skipped when the binding has no body layout; otherwise the layout is shown when the
        // helper reports visible and set to gone in every other case.
        viewGroup?.let {
            when (visible) {
                true -> it.isVisible = true
                else -> it.isGone = true
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the action button reacts, and it does the same as Back.
        if (v === binding.actionButton) {
            goToQuestionnaire()
        }
    }
}
