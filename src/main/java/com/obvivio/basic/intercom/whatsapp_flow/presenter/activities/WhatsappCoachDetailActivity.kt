/*
 * Shows one coach's profile from a CoachDetails parcel passed in the launching Intent, then hands
 * the user to WhatsApp or, when that cannot be used, to the in-app chat. The parcel is written by
 * start and read in extractArguments into coachDetails, and onCreate then gates on that field and
 * on CoachConfig before binding views. bindCoachDetails fills or hides each profile section from
 * the model's optional fields. The action button goes through openWhatsappOrChat, which records
 * the chosen expert on the shared WelveRiaViewModel; that view model also supplies remote text
 * that can replace the button label.
 */
package com.obvivio.basic.intercom.whatsapp_flow.presenter.activities

import app.analytics.whatsapp.WhatsAppFunnelTracker
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import whatsapp.coach.CoachConfig
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import com.obvivio.basic.helpers.TagChipRenderer
import com.obvivio.basic.intercom.whatsapp_flow.data.model.CoachDetails
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import app.binding3.ProfileScreenBinding
import app.welveria.WelveRiaViewModel
import util.livedata.ConsumableState
import util.livedata.StateObserver

class WhatsappCoachDetailActivity : BindingActivity<ProfileScreenBinding>() {
    private val viewModel by lazy { ViewModelProvider(this)[WelveRiaViewModel::class.java] }
    private var coachDetails: CoachDetails? = null
    /**
     * Stores the coach parcel in coachDetails; a missing parcel shows a generic error toast and
     * closes the screen.
     */
    override fun extractArguments(arguments: Bundle) {
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // untyped call.
        coachDetails = if(Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(COACH_DETAIL, CoachDetails::class.java)
        }else {
            arguments.getParcelable(COACH_DETAIL)
        }

        if (coachDetails == null) {
            ToastUtils.showMessage(getString(R.string.some_problem))
            finish()
        }

    }

    companion object {
        private const val COACH_DETAIL = "coach_detail"
        /**
         * Builds the Intent with the coach parcel under COACH_DETAIL and starts this screen from
         * the given context.
         */
        fun start(context: Context, coachDetails: CoachDetails) =
            Intent(context, WhatsappCoachDetailActivity::class.java).apply {
                putExtra(COACH_DETAIL, coachDetails)
            }.let { context.startActivity(it) }
    }

    override fun inflateBinding(): ProfileScreenBinding {
        return ProfileScreenBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the field into a local so the null check smart-casts for bindCoachDetails; if the
        // flow is disabled or no coach arrived, the screen closes before any listener or observer
        // is attached.
        val details = coachDetails

        if (CoachConfig.getInstance().isEnabled().not() || details == null) {
            ToastUtils.showMessage(getString(R.string.some_problem))
            finish()
            return
        } else {
            WhatsAppFunnelTracker.trackScreen("coach_details_screen")
            bindCoachDetails(details)
        }

        binding.actionButton.setOnClickListener {
            WhatsAppFunnelTracker.trackClick("talk_to_coach_button_profile")
            // Passes the coach and its phone number together, so a missing number sends the user
            // to in-app chat instead of WhatsApp.
            openWhatsappOrChat(coachDetails,coachDetails?.phoneNumber)
        }
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The observer is registered before the load starts, so the config result can update the
        // button label.
        observeViewModel()
        viewModel.loadWhatsappConfig()
    }

    private fun bindCoachDetails(coachDetails: CoachDetails) {
        val coachName = coachDetails.name

        // A coach with no name is treated as broken data: the problem is logged to the crash
        // reporter and the screen closes.
        if (coachName.isNullOrEmpty()) {
            ToastUtils.showMessage(getString(R.string.some_problem))
            CrashReporter.logException(Exception("Name is Empty"))
            finish()
            return
        } else {
            WhatsAppFunnelTracker.trackView("talk_to_coach_button_profile")
            binding.apply {
                sixthLabel.text = coachName
                ImageLoader.loadImage(
                    this@WhatsappCoachDetailActivity,
                    coachDetails.profilePicUrl,
                    roundedImage,
                    R.drawable.ic_default_user
                )

                val designation = coachDetails.designation
                if (designation != null) {
                    this.secondLabel.text = designation
                    secondLabel.visibility = View.VISIBLE
                } else {
                    secondLabel.visibility = View.GONE
                }

                val languages = coachDetails.languages
                if (languages.isNullOrEmpty().not()) {
                    // joinToString uses the resource string as its prefix, so ["English", "Hindi"]
                    // becomes the prefix followed by "English, Hindi".
                    thirdLabel.text = languages?.joinToString(", ", getString(R.string.coach_languages_prefix))
                    thirdLabel.visibility = View.VISIBLE
                } else {
                    thirdLabel.visibility = View.GONE
                }

                val fromHtml = HtmlUtils.fromHtml(coachDetails.bio)

                // An empty or null HTML result hides the bio label; otherwise the text gets the
                // toggle behaviour from makeTextViewResizable with the toggle string and accent
                // colour.
                if (fromHtml.isNullOrEmpty().not()) {
                    firstLabel.text = fromHtml
                    HMeStringUtils.makeTextViewResizable(
                        firstLabel,
                        3,
                        getString(R.string.text_view_toggle),
                        false, ContextCompat.getColor(this@WhatsappCoachDetailActivity, R.color.colorAccentDark),
                        true,
                        null,
                        null
                    )
                    firstLabel.visibility = View.VISIBLE
                } else {
                    firstLabel.visibility = View.GONE
                }

                val filterNotNull = coachDetails.tags
                // With no tags both the tag label and its section are hidden; with tags only
                // rightSection is made visible and fifthLabel keeps its layout visibility.
                if (filterNotNull.isNullOrEmpty()) {
                    fifthLabel.visibility = View.GONE
                    rightSection.visibility = View.GONE
                } else {
                    TagChipRenderer.addCoachTags(rightSection, filterNotNull)
                    rightSection.visibility = View.VISIBLE

                }

                val qualifications = coachDetails.description?.qualifications
                if (qualifications.isNullOrEmpty()) {
                    fourthLabel.visibility = View.GONE
                    leftSection.visibility = View.GONE
                } else {
                    // Each qualification becomes its own 48dp-high bulleted TextView, appended to
                    // whatever leftSection already holds.
                    qualifications.forEach { qualification ->

                        val qualificationDetails = TextView(this@WhatsappCoachDetailActivity).apply {
                            text = getString(R.string.bullet_placeholder, qualification)
                            TextViewCompat.setTextAppearance(this, R.style.CoachQualificationText)
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                ObvivioUtils.dpToPx(48)
                            )
                        }

                        leftSection.addView(qualificationDetails)
                    }

                    fourthLabel.visibility = View.VISIBLE
                    leftSection.visibility = View.VISIBLE
                }

            }
        }

    }

    private fun openWhatsappOrChat(coachDetail: CoachDetails?, num: String?) {
        // The chat prefill text comes from the remote intro data when present, else from the
        // bundled string.
        val intercomPreFillMMessage =
            CoachConfig.getInstance().introData?.intercomPreFillMsg
                ?: getString(R.string.intercom_prefill_msg)

        if (coachDetail != null && !num.isNullOrEmpty()) {
            // The expert is selected before WhatsApp is opened; a null id is only logged, and the
            // WhatsApp attempt still goes ahead.
            loadExpert(coachDetail.id)
            if (!ObvivioUtils.checkAndOpenWhatsappNumberScreen(
                    this,
                    num,
                    coachDetail.text
                )
            ) {
                // When WhatsApp cannot be opened for this number, the user sees an error toast and
                // is sent to in-app chat with the prefill message.
                ToastUtils.showMessage(R.string.coach_whatsapp_error)
                HmeFreshChatActivity.startWithMessage(this, intercomPreFillMMessage)
            }

            // Every path through this method closes the profile screen after handing off.
            finish()
        } else {
            ToastUtils.showMessage(getString(R.string.coach_whatsapp_error))
            HmeFreshChatActivity.startWithMessage(
                this@WhatsappCoachDetailActivity,
                intercomPreFillMMessage
            )
            finish()
        }
    }

    private fun loadExpert(expertId: Long?) {
        if (expertId == null) {
            CrashReporter.logException(Exception("Expert id is null"))
            return
        } else {
            viewModel.selectExpert(expertId)
        }
    }

    private fun observeViewModel() {
        // Only a Success carrying non-empty CTA text changes the button; loading, failure and
        // empty text leave the label from the layout.
        viewModel.whatsappConfigLiveData.observe(this, StateObserver {
            when (it) {
                is ConsumableState.Success -> {
                    val ctaText = it.value?.ralreRiaConfig?.welriNexCtaText

                    if (ctaText.isNullOrEmpty().not()) {
                        binding.actionButton.text = ctaText
                    }
                }
                else -> Unit
            }
        })
    }





}
