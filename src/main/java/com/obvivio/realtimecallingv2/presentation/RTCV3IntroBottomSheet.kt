/*
 * Shows an intro bottom sheet for real-time calling that loads a remote config through the view
 * model and binds it into pages held in a ViewFlipper: a language picker, a main page with primary
 * and secondary buttons and an optional consent notice, and an options list. onViewCreated starts
 * observeViewModel, and each emitted state is passed to bindSheet, which picks the page and hands
 * pieces of the config to the bind helpers. User choices go to a BottomSheetClickListener that the
 * host registers with setClickListener. Each forwarded choice clears closeEventPending, so a later
 * dismissal is not logged as a close.
 */
package com.obvivio.realtimecallingv2.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import app.onboarding.ui.OptionAdapter
import analytics.RealtimeAnalytics
import com.obvivio.basic.R
import databinding.RtcIntroLanguageBinding
import databinding.RtcIntroOptionsBinding
import app.quaratia.RtcV3IntroViewModelFactory
import app.res2.OnboardingLoadingRepository
import app.apiresult.RTCV3Config.BottomSheet
import app.apiresult.RTCV3Config.BottomSheetLanguage
import app.apiresult.RTCV3Config.BottomSheetV2
import app.apiresult.RTCV3Config.ConsentConfig
import app.apiresult.RTCV3Config.IntroSheetOption
import app.apiresult.RTCV3Config.PrimaryCta
import app.apiresult.RTCV3Config.SecondaryCta
import expert.connect.state.ExpertConnectState
import drawables.DrawableUtils

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DataSyncer
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.realtimecallingv2.presentation.viewmodel.RTCV3IntroViewModel

import org.koin.android.ext.android.inject

class RTCV3IntroBottomSheet : BottomSheetDialogFragment() {

    /**
     * Root view inflated in onCreateView; the three page fields below are looked up inside it and
     * stay null until then, so every bind helper reaches them through safe calls.
     */
    private var viewFlipper: ViewFlipper? = null
    private var languageView: View? = null
    private var mainView: View? = null
    private var optionsView: View? = null
    /**
     * Replaced with a new adapter on every bindOptionsView call, so each config emission rebuilds
     * the list.
     */
    private var optionsAdapter: OptionAdapter? = null

    /**
     * Stays null until setClickListener is called; until then clicks only send analytics and
     * nothing is forwarded.
     */
    private var clickListener: BottomSheetClickListener? = null

    /**
     * The factory lambda runs only when the view model is first created, so the Koin lookups
     * happen then, and the viewModels delegate keeps one instance for this fragment.
     */
    private val viewModel: RTCV3IntroViewModel by viewModels {
        val onboardingLoadingRepository: OnboardingLoadingRepository by inject()
        val rtcRepository: ExpertConnectState by inject()
        val dataSyncer: DataSyncer by inject()
        RtcV3IntroViewModelFactory(onboardingLoadingRepository, rtcRepository, dataSyncer)
    }


    /**
     * Starts true so a plain dismissal logs close_bottom_sheet; each path that calls the listener
     * sets it false first, so a dismissal after that choice sends no close event.
     */
    private var closeEventPending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtevoLogger.debug("RTCV3IntroBottomSheet", "RTCV3IntroBottomSheet - onCreate")
        setStyle(STYLE_NORMAL, R.style.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout root must be a ViewFlipper or this cast throws; page switching elsewhere
        // works by setting its displayedChild.
        viewFlipper = inflater.inflate(R.layout.rtcV3IntroBottomSheet, container, false) as ViewFlipper
        languageView = viewFlipper?.findViewById(R.id.languageView)
        mainView = viewFlipper?.findViewById(R.id.mainView)
        optionsView = viewFlipper?.findViewById(R.id.optionsView)
        return viewFlipper
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reads the flag at dismissal time, so only dismissals with no forwarded choice before
        // them are tracked.
        if (closeEventPending)
            RealtimeAnalytics.trackEvent("real_time_flow_v3", "close_bottom_sheet")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.setSyncEnabled(false)
        // Any non-success state binds with an all-null config: the flipper jumps to child 1, the
        // title, button text and deeplinks keep their layout defaults, and the consent block is
        // hidden.
        viewModel.observeRtcConfig().observe(this) { uiState ->
            if (uiState is UiState.Success) {
                val callAvailable = viewModel.isCallAvailable()
                val introScreen = uiState.data.introScreen
                // When a call is available, the night-call consent config replaces the regular
                // sheet, and the same flag later enables the consent block.
                val bottomSheetConfig = if (callAvailable) introScreen?.nightCallConsentBottomSheet else introScreen?.bottomSheet
                bindSheet(bottomSheetConfig, callAvailable, introScreen?.bottomSheetV2)
            } else {
                bindSheet(null, false, null)
            }
        }

        // The fetch is requested only after the observer is attached, so the observer receives its
        // result.
        viewModel.fetchRtcConfig()
    }

    /**
     * Matching is by identifier string; an unknown identifier, or phone_no_dial with an empty
     * number, does nothing and leaves closeEventPending set.
     */
    private fun onOptionSelected(option: IntroSheetOption) {
        val phoneNumber = option.phoneNo
        if (option.identifier == "phone_no_dial" && !phoneNumber.isNullOrEmpty()) {
            // dial
            RealtimeAnalytics.trackClick("call_now_clicked")
            closeEventPending = false
            clickListener?.onCallNow(phoneNumber)
        } else if (option.identifier == "rtc") {
            RealtimeAnalytics.trackClick("callback_clicked")
            closeEventPending = false
            clickListener?.onCallback(option.deeplink)
        } else if (option.identifier == "scheduler") {
            RealtimeAnalytics.trackClick("book_for_later_clicked")
            closeEventPending = false
            clickListener?.onBookLater(option.deeplink)
        }
    }

    /**
     * hasOptions is true only for a non-null sheet with a non-empty introSheetOptions list; it
     * decides both the flipper target and which page is bound.
     */
    private fun bindSheet(bottomSheet: BottomSheet?, isNightRTCCall: Boolean, bottomSheetV2: BottomSheetV2?) {
        var hasOptions = false
        if (bottomSheet != null && bottomSheet.introSheetOptions != null && bottomSheet.introSheetOptions!!.isNotEmpty()) {
            hasOptions = true
        }
        IxtevoLogger.debug("RTCV3IntroBottomSheet", "isNightRTCCall = $isNightRTCCall")
        // For example, a sheet with three options gives target child 2, and one with none or a
        // null sheet gives 1; the language page may show first and flip there later.
        bindLanguageView(if (hasOptions) 2 else 1, bottomSheetV2, bottomSheet?.secondaryCta)

        bindTitle(bottomSheet?.title, isNightRTCCall)

        if (bottomSheet == null || !hasOptions) {
            bindPrimaryCta(bottomSheet?.primaryCta)
            bindSecondaryCta(bottomSheet?.secondaryCta)
            bindConsent(isNightRTCCall, bottomSheet?.consentConfig)
        } else {
            // The options page title falls back to a string resource when the config has none.
            bindOptionsView(isNightRTCCall, bottomSheet.title ?: getString(R.string.optionsTitle), bottomSheet.introSheetOptions, bottomSheet.consentConfig)
        }

    }

    /**
     * Consent is shown only for a night call that has a consent config; the analytics flag is set
     * to match either way.
     */
    private fun bindConsent(isNightRTCCall: Boolean, consentConfig: ConsentConfig?) {
        val consentLayout = mainView?.findViewById<LinearLayout>(R.id.consentLayout)
        if (isNightRTCCall && consentConfig != null) {
            consentLayout?.visibility = View.VISIBLE
            mainView?.findViewById<ImageView>(R.id.consentIcon)?.apply {
                // The icon is loaded only when a URL is present; otherwise the ImageView keeps
                // whatever the layout gives it.
                if (consentConfig.infoIconUrl.isNullOrEmpty().not()) {
                    ImageLoader.loadImageWithErrorPlaceHolder(
                        requireContext(),
                        consentConfig.infoIconUrl,
                        this,
                        R.drawable.consentIconPlaceholder
                    )
                }
            }
            mainView?.findViewById<TextView>(R.id.consentText)?.apply {
                // Text and its color are applied together and only when a title exists; an
                // unparseable color falls back to the resource color.
                if (consentConfig.title != null) {
                    text = consentConfig.title
                    setTextColor(ViewUtils.getParsedColor(consentConfig.textColor, ContextCompat.getColor(requireContext(), R.color.consentTextColor)))
                }
            }
            RealtimeAnalytics.setConsentShown(true)
        } else {
            IxtevoLogger.debug("RTCV3IntroBottomSheet", "consent config not configured")
            consentLayout?.visibility = View.GONE
            RealtimeAnalytics.setConsentShown(false)
        }
    }

    private fun bindSecondaryCta(secondaryCta: SecondaryCta?) {
        mainView?.findViewById<AppCompatTextView>(R.id.secondaryCta)?.apply {
            secondaryCta?.text?.let { text = it }
            // The deeplink is kept in the view tag and read back at click time, so a null deeplink
            // reaches onBookLater as null.
            tag = secondaryCta?.deeplink
            setOnClickListener {
                RealtimeAnalytics.trackEvent("real_time_flow_v3", "book_later_click")
                closeEventPending = false
                clickListener?.onBookLater(it.tag?.toString())
            }
        }
    }

    private fun bindPrimaryCta(primaryCta: PrimaryCta?) {
        mainView?.findViewById<Button>(R.id.primaryCta)?.apply {
            // Text is overridden only when the config supplies it; otherwise the layout text
            // stays.
            primaryCta?.text?.let { text = it }
            tag = primaryCta?.deeplink
            setOnClickListener {
                RealtimeAnalytics.trackEvent("real_time_flow_v3", "get_call_now_click")
                closeEventPending = false
                clickListener?.onCallback(it.tag?.toString())
            }
            // Background is replaced only when bgColor is given; for example, an unparseable
            // bgColor still yields a rounded drawable in the fallback primaryCtaBackground color.
            primaryCta?.let { cta ->
                cta.bgColor?.let { bgColor ->
                    val color = ViewUtils.getParsedColor(bgColor, ContextCompat.getColor(requireContext(), R.color.primaryCtaBackground))
                    background = DrawableUtils.getRoundedDrawable(color, ContextCompat.getColor(requireContext(), R.color.primaryCtaBorder))
                }
            }
        }
    }

    private fun bindOptionsView(isNightRTCCall: Boolean, title: String, options: List<IntroSheetOption>?, consentConfig: ConsentConfig?) {
        optionsView?.let { view ->
            RtcIntroOptionsBinding.bind(view).apply {
                // A null options list becomes an empty list, and each row tap is routed through
                // onOptionSelected.
                optionsAdapter = OptionAdapter(requireContext(), options.orEmpty()) { introSheetOption ->
                    onOptionSelected(
                        introSheetOption
                    )
                }
                tvTitle.text = HtmlUtils.fromHtml(title)

                rvOptions.adapter = optionsAdapter

                if (isNightRTCCall && consentConfig != null) {
                    clConsentCard?.visibility = View.VISIBLE
                    // Here both the icon and the text are set only when a title exists, and the
                    // icon load is not gated on the URL.
                    if (consentConfig.title != null) {
                        ImageLoader.loadImageWithErrorPlaceHolder(
                            requireContext(),
                            consentConfig.infoIconUrl,
                            ivConsentInfo,
                            R.drawable.consentIconPlaceholder
                        )
                        tvConsentInfo.text = consentConfig.title
                        tvConsentInfo.setTextColor(
                            ViewUtils.getParsedColor(consentConfig.textColor, ContextCompat.getColor(requireContext(), R.color.consentTextColor))
                        )
                    }
                    RealtimeAnalytics.setConsentShown(true)
                } else {
                    IxtevoLogger.debug("RTCV3IntroBottomSheet", "consent config not configured")
                    clConsentCard?.visibility = View.GONE
                    RealtimeAnalytics.setConsentShown(false)
                }
                // Sent each time the options page is bound, including on repeated config
                // emissions.
                CleverTapUtils.sendEventWithExtra("inbound_calling_v2", "bottom_sheet", "viewed", true)
            }
        }
    }

    private fun bindLanguageView(nextViewPosition: Int, bottomSheetV2: BottomSheetV2?, secondaryCta: SecondaryCta?) {
        // Without language choices the flipper goes straight to the next page
        if (bottomSheetV2 == null || bottomSheetV2.languages.isNullOrEmpty()) {
            viewFlipper?.displayedChild = nextViewPosition
            return
        }
        languageView?.let { view ->
            RtcIntroLanguageBinding.bind(view).apply {
                tvBsTitle.text = HtmlUtils.fromHtml(bottomSheetV2.title)
                ImageLoader.loadImage(iconShortcut.context, bottomSheetV2.iconUrl, iconShortcut, R.drawable.languageIconPlaceholder)

                // Clearing first keeps repeated emissions from stacking duplicate chips.
                chipGroupLangCodes.removeAllViews()
                // One listener serves all chips; the chosen language is read back from the tag set
                // on each chip below.
                val chipClickListener = View.OnClickListener { v ->
                    val bottomSheetLanguage = (v.tag as? BottomSheetLanguage)
                    // A tag that is not a BottomSheetLanguage is reported and a short error toast
                    // is shown; the flipper stays on the language page.
                    if (bottomSheetLanguage == null) {
                        CrashReporter.logException(IllegalArgumentException("bottomSheetLanguage was null"))
                        try {
                            Toast.makeText(view.context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT)
                                .show()
                            // Only logs the off-main-thread case; the toast has already been
                            // requested by then.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            CrashReporter.recordException(e, true)
                        }
                    } else {
                        viewModel.applyRtcConfigLanguage(bottomSheetLanguage)
                        RealtimeAnalytics.trackSelection("language_selected", bottomSheetLanguage.value ?: "unknown")
                        CleverTapUtils.sendEventWithExtra(
                            "inbound_calling_v2",
                            "language_selected",
                            bottomSheetLanguage.value ?: "unknown",
                            true
                        )

                        // isRtcSupported must be exactly true to continue; null or false sends the
                        // user to booking with the secondary CTA deeplink from the sheet chosen in
                        // bindSheet.
                        if (bottomSheetLanguage.isRtcSupported == true) {
                            viewFlipper?.displayedChild = nextViewPosition
                        } else {
                            closeEventPending = false
                            clickListener?.onBookLater(secondaryCta?.deeplink)
                        }
                    }
                }

                // Languages with a blank or null name get no chip, so they cannot be selected.
                bottomSheetV2.languages?.forEach { language ->
                    if (!language.name.isNullOrBlank()) {
                        (View.inflate(chipGroupLangCodes.context, R.layout.languageChip, null) as Chip).apply {
                            text = language.name
                            tag = language
                            setOnClickListener(chipClickListener)
                            chipGroupLangCodes.addView(this)
                        }
                    }
                }
                // Logged once per bind, after the chips are added.
                CleverTapUtils.sendEventWithExtra(
                    "inbound_calling_v2",
                    "language_option",
                    "viewed",
                    true
                )
            }
        }
    }

    private fun bindTitle(title: String?, isNightRTCCall: Boolean) {
        mainView?.findViewById<TextView>(R.id.title)?.apply {
            // A null title leaves the layout text and size unchanged, even for a night call.
            if (title != null) {
                text = HtmlUtils.fromHtml(title)
                if (isNightRTCCall) {
                    // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
                    // scaling it a second time.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this@RTCV3IntroBottomSheet.resources.getDimension(R.dimen.nightTitleTextSize))
                }
            }
        }
    }

    /**
     * Only the latest listener is kept; it is stored in a plain field with no other setup.
     */
    fun setClickListener(bottomSheetClickListener: BottomSheetClickListener) {
        clickListener = bottomSheetClickListener
    }

    /**
     * onCallNow always receives a non-empty number; the two deeplink callbacks may receive null
     * when the config has no deeplink.
     */
    interface BottomSheetClickListener {
        fun onCallNow(phoneNumber: String)
        fun onCallback(deeplink: String?)
        fun onBookLater(deeplink: String?)
    }
}
