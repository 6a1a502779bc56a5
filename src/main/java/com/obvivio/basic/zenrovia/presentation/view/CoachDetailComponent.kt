/*
 * Builds a card listing coaches, promo rows and up to three plan-feature buttons from a
 * PlanAndCoachDetail, and routes their taps to deep links, WhatsApp or the coach chat screen.
 * setData drives the flow: it picks a plan-button layout by list size, clears the row container
 * and inflates one row per entry, storing each entry's model in the clickable view's tag. One
 * shared listener passes every tap to handleClick, which branches on view id, reads the tag back
 * and calls handleCtaAction or openWhatsapp. Both of these also send the matching analytics event.
 * The unified-chat flag, read once at construction, decides whether each coach row gets its own
 * WhatsApp, unread and status widgets or a single chat entry is shown instead.
 */
package com.obvivio.basic.zenrovia.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.zenrovia.data.CallState
import app.zenrovia.data.CoachDetailedComponent
import app.zenrovia.data.RalreRia
import app.zenrovia.data.ZenveLorCard
import app.zenrovia.data.PlanAndCoachDetail
import app.zenrovia.data.PlanCard
import app.zenrovia.data.RescheduleState
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.zenrovia.data.model.AnalyticsAction
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WhatsappConsentUtils
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.disposables.CompositeDisposable

class CoachDetailComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private lateinit var titleText: TextView
    /**
     * Parent for the inflated coach and promo rows. Every add and clear goes through a safe call,
     * so if the layout has no coachContainer those calls do nothing.
     */
    private var container: LinearLayout? = null
    private lateinit var singlePlanButton: View
    private lateinit var twoPlanButton: View
    private lateinit var threePlanButton: View
    private lateinit var chatWithCoachLayout: View
    private lateinit var viewSeparator: View
    /**
     * Kept so onDetachedFromWindow can dismiss a consent dialog that is still on screen.
     */
    private var whatsappConsentDialog: AlertDialog? = null
    private val hmePref: HmePref = HmePref.getInstance()
    /**
     * Handed to the WhatsApp consent dialog helper and cleared when the view is detached.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Read once per instance. A later change to the preference only takes effect when the view is
     * recreated.
     */
    private val isChatEnabled: kotlin.Boolean = HmePref.getInstance().isUnifiedCoachChatEnabled
    /**
     * Single listener shared by every clickable child. handleClick tells the children apart by
     * view id and reads the data model from the view's tag, so each setter must tag its view with
     * the type that handleClick casts to.
     */
    private val clickListener = OnClickListener { view -> handleClick(this, view) }

    /**
     * Must run before any setter, because every setter touches the lateinit fields bound in
     * initViews.
     */
    init {
        initViews()
    }

    /**
     * Inflates one coach row without attaching it (attachToRoot is false), then adds it to
     * container at the end. The model is stored as the tag on the row, the call button, the
     * call-state section and the reschedule label so each tap can be routed.
     */
    private fun addCoachDetailView(coachDetail: CoachDetailedComponent) {
        val view = LayoutInflater.from(context).inflate(R.layout.coachDetailItem, this, false)
        val coachDetailSection = view.findViewById<ConstraintLayout>(R.id.coachDetailSection)
        val coachNameText = view.findViewById<TextView>(R.id.coachNameText)
        val coachDescTextView = view.findViewById<TextView>(R.id.coachDescriptionText)
        val imageView = view.findViewById<RoundedImageView>(R.id.coachImage)
        val imageButton = view.findViewById<ImageButton>(R.id.callButton)
        val callStateIcon = view.findViewById<ImageView>(R.id.callStateIcon)
        val unreadCountView = view.findViewById<TextView>(R.id.unreadCountText)
        val onlineStatusIndicatorView = view.findViewById<ImageView>(R.id.onlineStatusIndicator)
        val coachName = coachDetail.coachName
        coachNameText.text = coachName
        coachDetailSection.tag = coachDetail
        coachDetailSection.setOnClickListener(clickListener)
        // With unified chat on, the per-coach description and online dot are hidden. Chat is then
        // offered through chatWithCoachLayout, which setData shows instead.
        if (isChatEnabled) {
            coachDescTextView.visibility = GONE
            onlineStatusIndicatorView.visibility = GONE
        } else {
            onlineStatusIndicatorView.visibility = VISIBLE
            coachDescTextView.text = coachDetail.subtitle?.trim()
        }
        ImageLoader2.loadImage(context, coachDetail.imageUrl, imageView, R.drawable.coachImagePlaceholder)
        val callAction = coachDetail.callAction
        // The call button exists only when a call action is supplied. Its icon is loaded from the
        // action's URL.
        if (callAction != null) {
            imageButton.visibility = VISIBLE
            ImageLoader2.loadImage(context, callAction.iconUrl, imageButton, R.drawable.callIconPlaceholder)
            imageButton.tag = coachDetail
            imageButton.setOnClickListener(clickListener)
        } else {
            imageButton.visibility = GONE
        }

        val whatsappMessaging = coachDetail.whatsappMessaging
        val whatsappContainer = view.findViewById<LinearLayout>(R.id.whatsappContainer)

        // The WhatsApp entry needs both a messaging model and unified chat turned off.
        if (whatsappMessaging != null && !isChatEnabled) {
            whatsappContainer.visibility = VISIBLE
            val whatsappTextView = view.findViewById<TextView>(R.id.whatsappText)
            whatsappTextView.text = context.getString(R.string.chatOnWhatsappWith, coachName)
            val size = ObvivioUtils.dpToPx(24)
            val drawable = ContextCompat.getDrawable(context, R.drawable.whatsappIcon)
            // If the bundled WhatsApp icon resolves, it is passed to the loader as well; otherwise
            // the overload without it is used. Either way the icon is sized to 24dp converted to
            // pixels.
            if (null != drawable) {
                ImageLoader2.loadTextViewDrawable(context, whatsappMessaging.iconUrl, size, whatsappTextView, drawable)
            } else {
                ImageLoader2.loadTextViewDrawable(context, whatsappMessaging.iconUrl, size, whatsappTextView)
            }
            whatsappTextView.tag = whatsappMessaging
            whatsappTextView.setOnClickListener(clickListener)
        } else {
            whatsappContainer.visibility = GONE
        }

        val unReadCount = coachDetail.messagesCount
        // The badge is shown only for a positive count: 3 shows "3", and 15 shows the capped text
        // from formatUnreadCount. Zero, null or unified chat hides it.
        if (unReadCount != null && unReadCount > 0 && !isChatEnabled) {
            unreadCountView.visibility = VISIBLE
            unreadCountView.text = formatUnreadCount(unReadCount)
        } else {
            unreadCountView.visibility = GONE
        }

        val callStateSection = view.findViewById<ConstraintLayout>(R.id.callStateSection)
        val callState = coachDetail.callDetails?.state

        if (callState != null) {
            callStateSection.visibility = VISIBLE
            callStateIcon.visibility = VISIBLE
            val titleTextView = callStateSection.findViewById<TextView>(R.id.callStateTitle)
            val descTextView = callStateSection.findViewById<TextView>(R.id.callStateDescription)
            // The state's color string is parsed, with callStateDefaultColor as the fallback. The
            // result tints both the section background and the state icon.
            val parsedColor = ViewUtils2.getParsedColor(callState.color, ContextCompat.getColor(context, R.color.callStateDefaultColor))
            ViewCompat.setBackgroundTintList(callStateSection, ColorStateList.valueOf(parsedColor))
            callStateIcon.setColorFilter(parsedColor)
            titleTextView.text = HMeStringUtils.stringCapitalize(callState.title)
            descTextView.text = callState.description
            callStateIcon.setColorFilter(parsedColor)
            callStateSection.tag = callState
            callStateSection.setOnClickListener(clickListener)
        } else {
            callStateSection.visibility = GONE
            callStateIcon.visibility = GONE
        }

        // Reschedule logic
        val rescheduleState = coachDetail.callDetails?.rescheduleState
        // The reschedule label is looked up inside callStateSection. When there is no call state,
        // that section is GONE, so the label stays off screen even if a reschedule state is set.
        val rescheduleTextView = callStateSection.findViewById<TextView>(R.id.rescheduleText)
        if (rescheduleState != null) {
            rescheduleTextView.visibility = VISIBLE
            rescheduleTextView.text = rescheduleState.ctaText
            // A null or malformed color string falls back to the view's current text color.
            rescheduleTextView.setTextColor(ViewUtils2.getParsedColor(rescheduleState.ctaTextColor, rescheduleTextView.currentTextColor))
            rescheduleTextView.tag = rescheduleState
            rescheduleTextView.setOnClickListener(clickListener)
        } else {
            rescheduleTextView.visibility = GONE
        }

        container?.addView(view)
    }

    /**
     * Inflates a promo row showing text and a rounded icon. The whole row is the click target,
     * tagged with its RalreRia, and handleClick reaches the ralreRiaRoot branch only when this
     * root view carries that id.
     */
    private fun addRalreRiaView(ralreRiaInfo: RalreRia) {
        val view = LayoutInflater.from(context).inflate(
            R.layout.ralreRiaItem,
            this, false
        )
        val ralreRia = view.findViewById<TextView>(R.id.ralreRiaText)
        val coachIconImageView = view.findViewById<RoundedImageView>(R.id.ralreRiaIcon)
        val ralreRiaText = ralreRiaInfo.text
        val coachIcon = ralreRiaInfo.iconUrl
        ImageLoader2.loadImage(context, coachIcon, coachIconImageView, R.drawable.ralreRiaPlaceholder)
        ralreRia.text = ralreRiaText
        view.tag = ralreRiaInfo
        view.setOnClickListener(clickListener)
        container?.addView(view)
    }

    /**
     * Inflates the component layout straight into this LinearLayout as its children. It then binds
     * the title, the row container, the three plan-button variants and the chat entry with its
     * separator.
     */
    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.coachDetailComponent, this)
        titleText = view.findViewById(R.id.titleText)
        container = view.findViewById(R.id.coachContainer)

        singlePlanButton = view.findViewById(R.id.singlePlanButton)
        twoPlanButton = view.findViewById(R.id.twoPlanButton)
        threePlanButton = view.findViewById(R.id.threePlanButton)
        chatWithCoachLayout = view.findViewById(R.id.chatWithCoachLayout)
        viewSeparator = view.findViewById(R.id.viewSeparator)
    }

    /**
     * The branches are tested in order inside one when, so a single call hides at most one layout:
     * the first one found visible among single, two and three.
     */
    private fun hideAllPlanButtons() {
        when {
            singlePlanButton.visibility == VISIBLE -> singlePlanButton.visibility = GONE
            twoPlanButton.visibility == VISIBLE -> twoPlanButton.visibility = GONE
            threePlanButton.visibility == VISIBLE -> threePlanButton.visibility = GONE
        }
    }

    /**
     * Public hook for the chat preview shown inside chatWithCoachLayout; both views are looked up
     * again on each call. The preview is filled only when count and message are both known.
     * Otherwise the description becomes a placeholder and the badge is hidden.
     */
    fun updateChatPreview(unreadCount: Int?, lastMessage: String?, lastAttachmentType: String?) {
        val chatWithCoachUnreadCountText = chatWithCoachLayout.findViewById<TextView>(R.id.unreadCountText)
        val coachDetailDescriptionTextView = chatWithCoachLayout.findViewById<TextView>(R.id.coachDescriptionText)
        if (unreadCount != null && lastMessage != null) {
            // Zero hides the badge. Any other count goes through formatUnreadCount, so 4 gives "4"
            // and 20 gives the unreadCountMax string.
            if (unreadCount == 0) {
                chatWithCoachUnreadCountText?.visibility = GONE
            } else {
                chatWithCoachUnreadCountText?.visibility = VISIBLE
                chatWithCoachUnreadCountText.text = formatUnreadCount(unreadCount)
            }
            // A known attachment type replaces the message with a fixed label and returns early;
            // "unknown", "file" and "link" share one label. Any other type, including null, falls
            // through to show lastMessage itself.
            when (lastAttachmentType) {
                "giphy" -> {
                    coachDetailDescriptionTextView.text = context.getString(R.string.lastMessageGif)
                    return
                }
                "audio" -> {
                    coachDetailDescriptionTextView.text = context.getString(R.string.lastMessageAudio)
                    return
                }
                "unknown", "file", "link" -> {
                    coachDetailDescriptionTextView.text = context.getString(R.string.lastMessageAttachment)
                    return
                }
                "video" -> {
                    coachDetailDescriptionTextView.text = context.getString(R.string.lastMessageVideo)
                    return
                }
                "image" -> {
                    coachDetailDescriptionTextView.text = context.getString(R.string.lastMessageImage)
                    return
                }
            }
            coachDetailDescriptionTextView.text = lastMessage
        } else {
            coachDetailDescriptionTextView.text = "...."
            chatWithCoachUnreadCountText?.visibility = GONE
        }
    }

    /**
     * Counts above 9 become the unreadCountMax resource, while 9 and below are printed as digits;
     * for example, 9 gives "9" and 10 gives the capped text.
     */
    private fun formatUnreadCount(number: Int): String {
        return if (number > 9) context.getString(R.string.unreadCountMax) else number.toString()
    }

    /**
     * The source query parameter is taken from the CTA URL and handed to the consent dialog.
     * Consent is asked for when the second value of the stored WhatsApp consent pair is false;
     * otherwise the deep link opens at once. A null or blank CTA shows an error toast instead. The
     * analytics event is sent whenever an action is given, whatever happened to the CTA.
     */
    private fun openWhatsapp(cta: String?, cleverTapAction: AnalyticsAction?) {
        val source = UrlUtils.getStringParamFromUrl(cta, "source")
        val shouldAskConsent = !hmePref.getWhatsappConsent().second

        if (!cta.isNullOrBlank()) {
            if (!shouldAskConsent) {
                WhatsappConsentUtils.openWhatsappDeepLink(context, cta)
            } else {
                whatsappConsentDialog = WhatsappConsentUtils.showWhatsappConsentDialog(context, cta, compositeDisposable, null, source)
            }
        } else {
            ObvivioUtils.showErrorToast()
        }

        cleverTapAction?.let {
            CleverTapUtils2.sendEventWithMap(it.eventName, it.eventMap)
        }
    }

    /**
     * Opens the CTA as a deep link through the application component when it is non-null. A null
     * CTA skips the link, but the analytics event still fires if one is provided.
     */
    private fun handleCtaAction(cta: String?, cleverTapAction: AnalyticsAction?) {
        cta?.let {
            val appComponent: BaseApplication = BaseApplication.AppComponentHolder.getInstance()
            appComponent.openDeepLink(context, it, null)
        }

        cleverTapAction?.let {
            CleverTapUtils2.sendEventWithMap(it.eventName, it.eventMap)
        }
    }

    /**
     * Shows the three-button layout and fills each slot from list positions 0 to 2. getOrNull lets
     * a shorter list through: missing slots get a null title, icon and tag, and a tap on one
     * reaches handleCtaAction with nulls, which then does nothing. setData calls this only with
     * exactly three entries.
     */
    private fun setAllPlanButtons(planFeatureButtonInfoList: List<PlanCard>) {
        hideAllPlanButtons()
        threePlanButton.visibility = VISIBLE
        val firstPlanButtonLayout = threePlanButton.findViewById<View>(R.id.threePlanFirstButton)
        val secondPlanButtonLayout = threePlanButton.findViewById<View>(R.id.threePlanSecondButton)
        val thirdButtonLayout = threePlanButton.findViewById<View>(R.id.threePlanThirdButton)
        val button1info = planFeatureButtonInfoList.getOrNull(0)
        val button2info = planFeatureButtonInfoList.getOrNull(1)
        val button3info = planFeatureButtonInfoList.getOrNull(2)
        firstPlanButtonLayout.setBackgroundResource(R.drawable.planButtonBackground)
        secondPlanButtonLayout.setBackgroundResource(R.drawable.planButtonBackground)
        thirdButtonLayout.setBackgroundResource(R.drawable.planButtonBackground)
        val planFeatureImagePlaceholder1 = firstPlanButtonLayout.findViewById<ImageView>(R.id.planFeatureImage)
        val firstPlanButtonText = firstPlanButtonLayout.findViewById<TextView>(R.id.planButtonText)
        firstPlanButtonText.text = HMeStringUtils.stringCapitalize(button1info?.title)
        ImageLoader2.loadImage(context, button1info?.iconUrl, planFeatureImagePlaceholder1)
        val planFeatureImagePlaceholder2 = secondPlanButtonLayout.findViewById<ImageView>(R.id.planFeatureImage)
        val secondPlanButtonText = secondPlanButtonLayout.findViewById<TextView>(R.id.planButtonText)
        secondPlanButtonText.text = HMeStringUtils.stringCapitalize(button2info?.title)
        ImageLoader2.loadImage(context, button2info?.iconUrl, planFeatureImagePlaceholder2)
        val planFeatureImagePlaceholder3 = thirdButtonLayout.findViewById<ImageView>(R.id.planFeatureImage)
        val thirdPlanButtonText = thirdButtonLayout.findViewById<TextView>(R.id.planButtonText)
        thirdPlanButtonText.text = HMeStringUtils.stringCapitalize(button3info?.title)
        ImageLoader2.loadImage(context, button3info?.iconUrl, planFeatureImagePlaceholder3)
        firstPlanButtonLayout.tag = button1info
        firstPlanButtonLayout.setOnClickListener(clickListener)
        secondPlanButtonLayout.tag = button2info
        secondPlanButtonLayout.setOnClickListener(clickListener)
        thirdButtonLayout.tag = button3info
        thirdButtonLayout.setOnClickListener(clickListener)
    }

    /**
     * Shows the one-button layout with its title and icon. Without upcoming info, the exclamation
     * icon is shown. With a title but an empty subtitle, the compact planUpcomingInfo line is
     * used. With a subtitle, the two-line upcoming section is shown instead.
     */
    private fun setSinglePlanButton(planFeatureButtonInfo: PlanCard) {
        hideAllPlanButtons()
        singlePlanButton.visibility = VISIBLE
        singlePlanButton.setBackgroundResource(R.drawable.planButtonBackground)
        val singlePlanButtonText = singlePlanButton.findViewById<TextView>(R.id.singlePlanButtonText)
        val planFeatureImagePlaceholder = singlePlanButton.findViewById<ImageView>(R.id.planFeatureImage)
        val planFeatureExclamationIcon = singlePlanButton.findViewById<ImageView>(R.id.planFeatureExclamationIcon)
        val planUpcomingInfo = singlePlanButton.findViewById<TextView>(R.id.planUpcomingInfo)
        val upcomingInfoSection = singlePlanButton.findViewById<ConstraintLayout>(R.id.upcomingInfoSection)
        val upcomingInfoTitle = singlePlanButton.findViewById<TextView>(R.id.upcomingInfoTitle)
        val upcomingInfoDescription = singlePlanButton.findViewById<TextView>(R.id.upcomingInfoDescription)

        singlePlanButtonText.text = HMeStringUtils.stringCapitalize(planFeatureButtonInfo.title)
        ImageLoader2.loadImage(context, planFeatureButtonInfo.iconUrl, planFeatureImagePlaceholder)
        val extraInfo = planFeatureButtonInfo.extraInfo
        if (extraInfo?.upcomingInfo == null) {
            planFeatureExclamationIcon.visibility = VISIBLE
            upcomingInfoSection.visibility = GONE
        } else {
            val upcomingInfoTitleText = extraInfo.upcomingInfo.title
            val upcomingInfoDescriptionText = extraInfo.upcomingInfo.subtitle
            planFeatureExclamationIcon.visibility = GONE
            if (upcomingInfoDescriptionText.isNullOrEmpty()) {
                upcomingInfoSection.visibility = GONE
                planUpcomingInfo.visibility = VISIBLE
                planUpcomingInfo.text = upcomingInfoTitleText
            } else {
                upcomingInfoSection.visibility = VISIBLE
                planUpcomingInfo.visibility = GONE
                upcomingInfoTitle.text = upcomingInfoTitleText
                upcomingInfoDescription.text = upcomingInfoDescriptionText
            }
        }
        singlePlanButton.tag = planFeatureButtonInfo
        singlePlanButton.setOnClickListener(clickListener)
    }

    /**
     * Same pattern as setAllPlanButtons, applied to the two-button layout with list positions 0
     * and 1.
     */
    private fun setTwoPlanButtons(planFeatureButtonInfoList: List<PlanCard>) {
        hideAllPlanButtons()
        twoPlanButton.visibility = VISIBLE
        val firstPlanButtonLayout = twoPlanButton.findViewById<View>(R.id.twoPlanFirstButton)
        val secondPlanButtonLayout = twoPlanButton.findViewById<View>(R.id.twoPlanSecondButton)
        val button1info = planFeatureButtonInfoList.getOrNull(0)
        val button2info = planFeatureButtonInfoList.getOrNull(1)
        firstPlanButtonLayout.setBackgroundResource(R.drawable.planButtonBackground)
        secondPlanButtonLayout.setBackgroundResource(R.drawable.planButtonBackground)
        val planFeatureImagePlaceholder1 = firstPlanButtonLayout.findViewById<ImageView>(R.id.planFeatureImage)
        val firstPlanButtonText = firstPlanButtonLayout.findViewById<TextView>(R.id.planButtonText)
        firstPlanButtonText.text = HMeStringUtils.stringCapitalize(button1info?.title)
        ImageLoader2.loadImage(context, button1info?.iconUrl, planFeatureImagePlaceholder1)
        val planFeatureImagePlaceholder2 = secondPlanButtonLayout.findViewById<ImageView>(R.id.planFeatureImage)
        val secondPlanButtonText = secondPlanButtonLayout.findViewById<TextView>(R.id.planButtonText)
        secondPlanButtonText.text = HMeStringUtils.stringCapitalize(button2info?.title)
        ImageLoader2.loadImage(context, button2info?.iconUrl, planFeatureImagePlaceholder2)
        firstPlanButtonLayout.tag = button1info
        firstPlanButtonLayout.setOnClickListener(clickListener)
        secondPlanButtonLayout.tag = button2info
        secondPlanButtonLayout.setOnClickListener(clickListener)
    }

    /**
     * Dismisses a consent dialog that is still showing so it does not outlive the view, and logs
     * rather than rethrows any error from the dismissal. clear disposes pending subscriptions but
     * leaves the container usable if the view is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            val dialog = whatsappConsentDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        compositeDisposable.clear()
    }

    /**
     * Entry point for binding. The title is set even for null input. With null data nothing else
     * changes, so the previous rows and buttons remain.
     */
    fun setData(planAndCoachDetail: PlanAndCoachDetail?) {
            val title = planAndCoachDetail?.uiInfo?.title
            titleText.text = title

            val data = planAndCoachDetail?.data
            if (data != null) {
                val coachDetailedComponents = data.coachDetailedComponents
                val ralreRiaList = data.ralreRia
                val planFeatureButtonsList = data.planFeatureButtons

                // Only sizes 1, 2 and 3 select a plan-button layout. An empty or longer list
                // leaves the plan buttons as they were.
                when (planFeatureButtonsList.size) {
                    1 -> setSinglePlanButton(planFeatureButtonsList[0])
                    2 -> setTwoPlanButtons(planFeatureButtonsList)
                    3 -> setAllPlanButtons(planFeatureButtonsList)
                }

                // Rows from the previous call are removed first. Promo rows are then added before
                // coach rows, so promos appear above the coaches.
                container?.removeAllViews()
                if (!ralreRiaList.isNullOrEmpty()) {
                    for (ralreRiaInfo in ralreRiaList) {
                        addRalreRiaView(ralreRiaInfo)
                    }
                }

                if (!coachDetailedComponents.isNullOrEmpty()) {
                    for (coachDetail in coachDetailedComponents) {
                        addCoachDetailView(coachDetail)
                    }
                }

                // The shared chat entry appears only when unified chat is enabled and there is at
                // least one coach. Tapping it opens the chat screen through handleClick.
                if (!coachDetailedComponents.isNullOrEmpty()) {
                    if (isChatEnabled) {
                        chatWithCoachLayout.visibility = VISIBLE
                        viewSeparator.visibility = VISIBLE
                        chatWithCoachLayout.setOnClickListener(clickListener)
                    } else {
                        chatWithCoachLayout.visibility = GONE
                        viewSeparator.visibility = GONE
                    }
                } else {
                    chatWithCoachLayout.visibility = GONE
                    viewSeparator.visibility = GONE
                }
            }
    }

    companion object {
        /**
         * Lives in the companion and takes the component explicitly, so all tap routing sits in
         * one place. Each branch matches a view id and casts the tag with as?, so a missing or
         * mismatched tag yields nulls, then hands the CTA and click analytics to the component.
         */
        private fun handleClick(component: CoachDetailComponent, view: View) {
            val id = view.id
            if (id == R.id.ralreRiaRoot) {
                val ralreRiaInfo = view.tag as? RalreRia
                val cta = ralreRiaInfo?.cta
                val analyticsInfo = ralreRiaInfo?.analyticsInfo
                // For promo rows, the click action is rebuilt as an AnalyticsAction carrying its
                // event map. The other branches pass findClickAction's result directly.
                val clevertapAction = analyticsInfo?.findClickAction()
                    ?.let { AnalyticsAction(it.action, it.eventName).apply { eventMap = it.eventMap } }
                component.handleCtaAction(cta, clevertapAction)
            } else if (id == R.id.chatWithCoachLayout) {
                // Opens the chat screen with no arguments and sends a send_chat event tagged as
                // the unified chat entry.
                ChannelActivity.start(component.context, null, null)
                CleverTapUtils2.sendEventWithExtra("send_chat", "chat_type", "unified_chat_new_hook")
            } else if (id == R.id.callButton) {
                val coachDetail = view.tag as? CoachDetailedComponent
                val action = coachDetail?.callAction
                val cta = action?.cta
                val clevertapAction = action?.analyticsInfo?.findClickAction()
                component.handleCtaAction(cta, clevertapAction)
            } else if (id == R.id.rescheduleText) {
                val rescheduleState = view.tag as? RescheduleState
                val cta = rescheduleState?.cta
                val clevertapAction = rescheduleState?.analyticsInfo?.findClickAction()
                component.handleCtaAction(cta, clevertapAction)
            } else if (id == R.id.coachDetailSection) {
                val coachDetail = view.tag as? CoachDetailedComponent
                val cta = coachDetail?.cta
                val clevertapAction = coachDetail?.analyticsInfo?.findClickAction()
                component.handleCtaAction(cta, clevertapAction)
            } else if (id == R.id.whatsappText) {
                // The WhatsApp text view was tagged with the coach's whatsappMessaging in
                // addCoachDetailView, and it is read back here as a ZenveLorCard.
                val zenveLorCard = view.tag as? ZenveLorCard
                val clevertapAction = zenveLorCard?.analyticsInfo?.findClickAction()
                component.openWhatsapp(zenveLorCard?.cta, clevertapAction)
            } else if (id == R.id.callStateSection) {
                val callState = view.tag as? CallState
                val clevertapAction = callState?.analyticsInfo?.findClickAction()
                component.handleCtaAction(callState?.cta, clevertapAction)
            } else if (id == R.id.singlePlanButton || id == R.id.twoPlanFirstButton || id == R.id.twoPlanSecondButton ||
                id == R.id.threePlanThirdButton || id == R.id.threePlanSecondButton || id == R.id.threePlanFirstButton
            ) {
                // All six plan-button views carry a PlanCard tag set by the three plan setters, so
                // one branch serves them all.
                val planFeatureButtonInfo = view.tag as? PlanCard
                val clevertapAction = planFeatureButtonInfo?.analyticsInfo?.findClickAction()
                component.handleCtaAction(planFeatureButtonInfo?.cta, clevertapAction)
            }
        }
    }
}
