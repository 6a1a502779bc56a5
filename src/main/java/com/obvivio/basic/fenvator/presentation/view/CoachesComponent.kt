/*
 * A vertical LinearLayout that inflates one coaches layout into itself and fills it from bind with
 * a header, an optional group-coach row, one of two call-option layouts, a list of RalreRiaItem
 * rows and a card of call-detail rows. Each clickable child carries its data object in its tag,
 * and one of the shared listeners reads that tag back to open a deep link or URL and send the
 * item's click analytics. For call details and the group row, the view id decides which type the
 * tag is cast to. View references are found once at construction and reused by every later bind.
 * bind stores source, which every deep link carries, and rebinding clears and rebuilds the
 * call-detail and RalreRiaItem rows rather than appending to them.
 */
package com.obvivio.basic.fenvator.presentation.view

import analytics.sendAnalytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.model.AnalyticsActionV2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.interfaces.ImageLoadListener
import io.getstream.avatarview.AvatarView
import io.getstream.avatarview.coil.loadImage
import fenvator.RalreRiaItem
import fenvator.FenvaTorCallOption
import fenvator.FenvaTorCallOptionWrapper
import mimerix.FenvaTorHelper
import app.dashboard.model2.GroupCoach
import app.dashboard.model2.GroupMessageDetails
import app.dashboard.model2.JoinCallInfo
import app.dashboard.model2.FenvaTorCallDetails

@Suppress("LongMethod")
@StabilityInferred(parameters = 0)
class CoachesComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var groupInfoView: TextView? = null
    /**
     * Found by id cl_group_coach; this is the view that receives the GroupCoach tag and click,
     * separate from the header view that bindGroupCoach looks up locally.
     */
    private var groupHeaderView: View? = null
    private var titleView: TextView? = null
    private var containerLayout: LinearLayout? = null
    private var callOptionsLayout: LinearLayout? = null
    /**
     * Shown instead of callOptionsLayout when FenvaTorHelper.shouldShowFenvaTor returns true; bind
     * never leaves both visible.
     */
    private var premiumCallOptionsLayout: ConstraintLayout? = null
    private var ralreRiaLayout: LinearLayout? = null
    private var callDetailsCard: CardView? = null
    /**
     * Latest source passed to bind, forwarded with every deep link in openCta; null until bind
     * runs.
     */
    private var source: String? = null

    /**
     * Listeners are created once and shared by every row, so each handler must recover the clicked
     * item from the view's tag rather than from captured state.
     */
    private val ralreRiaClickListener = View.OnClickListener { view ->
        onRalreRiaClick(
            view
        )
    }
    private val callOptionClickListener = View.OnClickListener { view -> onCallOptionClick(view) }
    /**
     * Serves the group header, message count, message icon, call-detail rows, coach icon and join
     * button; onCallDetailsClick tells them apart by view id.
     */
    private val callDetailsClickListener = View.OnClickListener { view ->
        onCallDetailsClick(
            view
        )
    }

    /**
     * Runs during construction, so the child references exist before any bind call.
     */
    init {
        initViews()
    }

    private fun initViews() {
        // Using this as the inflation root attaches the layout's children directly to this
        // LinearLayout, so the following lookups search the component's own tree.
        val parentView =
            LayoutInflater.from(context).inflate(R.layout.layout_coaches_component, this)
        titleView = parentView.findViewById(R.id.tv_header)
        containerLayout = parentView.findViewById(R.id.ll_call_details_container)
        callOptionsLayout = parentView.findViewById(R.id.ll_call_options)
        premiumCallOptionsLayout = parentView.findViewById(R.id.cl_premium_call_options)
        ralreRiaLayout = parentView.findViewById(R.id.ll_coach_selection)
        callDetailsCard = parentView.findViewById(R.id.cv_call_details)
        groupInfoView = parentView.findViewById(R.id.tv_group_info)
        groupHeaderView = findViewById<View>(R.id.cl_group_coach)
    }

    /**
     * Every section is both shown and hidden here, so a later bind with null data hides what an
     * earlier bind showed. The title falls back to coaches_default_header when there is no group
     * coach or it has no header.
     */
    fun bind(
        source: String?,
        callDetails: List<FenvaTorCallDetails>?,
        ralreRiaItems: List<RalreRiaItem>?,
        callOptions: FenvaTorCallOptionWrapper?,
        groupCoach: GroupCoach?,
    ) {
        this.source = source
        titleView?.text = groupCoach?.header ?: context.getString(R.string.coaches_default_header)
        if (groupCoach != null) {
            groupHeaderView?.visibility = VISIBLE
            groupInfoView?.visibility = VISIBLE
            // Visibility is decided here; bindGroupCoach only fills the header's views.
            bindGroupCoach(groupCoach)
        } else {
            groupInfoView?.visibility = GONE
            groupHeaderView?.visibility = GONE
        }
        // When callOptions is null, both the plain and premium option layouts are hidden.
        // Otherwise FenvaTorHelper.shouldShowFenvaTor picks exactly one of them.
        if (callOptions != null) {
            if (FenvaTorHelper.shouldShowFenvaTor(
                    PremiumPreference.getInstance(), FeatureFlagPreferences.getInstance(),
                    callOptions.videoCallOption
                )
            ) {
                callOptionsLayout?.visibility = GONE
                premiumCallOptionsLayout?.visibility = VISIBLE
                bindPremiumCallOptions(callOptions.videoCallOption, callOptions.audioCallOption)
            } else {
                premiumCallOptionsLayout?.visibility = GONE
                callOptionsLayout?.visibility = VISIBLE
                setUpCallOptions(callOptions)
            }
        } else {
            premiumCallOptionsLayout?.visibility = GONE
            callOptionsLayout?.visibility = GONE
        }
        // A non-null but empty list is hidden inside setUpRalreRiaItems instead.
        if (ralreRiaItems != null) {
            setUpRalreRiaItems(ralreRiaItems)
        } else {
            ralreRiaLayout?.visibility = GONE
        }
        // Clearing first keeps repeated bind calls from stacking rows left by earlier calls.
        containerLayout?.removeAllViews()
        if (callDetails.isNullOrEmpty()) {
            callDetailsCard?.visibility = GONE
        } else {
            callDetailsCard?.visibility = VISIBLE
            for (i in callDetails.indices) {
                // The flag is true for every row but the last, so three details give rows 0, 1 and
                // 2 with separators after rows 0 and 1 only.
                addCallDetailView(callDetails[i], callDetails.isNotEmpty() && i != callDetails.size - 1)
            }
        }
    }

    /**
     * Inflates one call-detail row, fills its texts and images, tags its clickable views with the
     * detail or its join info, and appends it to containerLayout, followed by a separator when
     * asked.
     */
    private fun addCallDetailView(callDetail: FenvaTorCallDetails, isSeperatorNeeded: Boolean) {
        // Inflated with this as layout parent but not attached, then added to containerLayout at
        // the end of the method.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_call_details, this, false)
        val separator = LayoutInflater.from(context)
            .inflate(R.layout.layout_separator, this, false)
        val titleView = view.findViewById<TextView>(R.id.tv_title)
        val coachDetailView = view.findViewById<TextView>(R.id.tv_call_details)
        val coachImageView = view.findViewById<ImageView>(R.id.iv_coach_icon)
        val callTypeImageView = view.findViewById<ImageView>(R.id.iv_coach_image)
        val roundedImageView = view.findViewById<RoundedImageView>(R.id.riv_call_type_icon)
        val viewContainer = view.findViewById<ConstraintLayout>(R.id.cl_join_call)
        val joinTimerView = view.findViewById<TextView>(R.id.tv_join_timer)
        val timerTypeIcon = view.findViewById<ImageView>(R.id.iv_timer_type)
        val joinButtonView = view.findViewById<Button>(R.id.btn_join_call)
        val callDetailView = view.findViewById<ConstraintLayout>(R.id.cl_call_details)
        titleView.text = HtmlUtils.fromHtml(callDetail.title)
        coachDetailView.text = buildCallDetailsText(callDetail)
        ImageLoader2.loadImage(
            context,
            callDetail.coachImage,
            callTypeImageView,
            R.drawable.ic_coach_image_placeholder
        )
        // Without a call-type icon the badge is hidden; with one the image is loaded and the badge
        // keeps the visibility given by the inflated layout.
        if (callDetail.callTypeIcon.isNullOrEmpty()) {
            roundedImageView.visibility = GONE
        } else {
            ImageLoader2.loadImage(context, callDetail.callTypeIcon, roundedImageView)
        }
        // The row and the coach icon carry the same FenvaTorCallDetails tag and share one
        // listener, so tapping either opens the detail's cta.
        coachImageView.tag = callDetail
        ImageLoader2.loadImage(
            context,
            callDetail.iconUrl,
            coachImageView,
            ContextCompat.getDrawable(context, R.drawable.ic_placeholder)
        )
        callDetailView.tag = callDetail
        callDetailView.setOnClickListener(callDetailsClickListener)
        coachImageView.setOnClickListener(callDetailsClickListener)


        // The join row is shown only while FenvaTorHelper reports the join window open for the
        // current time. Otherwise the row and its button stay hidden and unclickable.
        if (FenvaTorHelper.isJoinWindowOpen(
                callDetail.joinInfo,
                callDetail.startTimeInUtc,
                callDetail.endTimeInUtc,
                callDetail.joinInfo?.joinCtaTtl,
                DateUtils2.getCalendar()
            )
        ) {
            viewContainer.visibility = VISIBLE

            // The returned pair holds the timer text in first, while second decides whether the
            // timer icon is shown.
            val joinLabel = FenvaTorHelper.getJoinLabel(
                context,
                callDetail.startTimeInUtc,
                DateUtils2.getCalendar()
            )
            if (joinLabel.second) {
                timerTypeIcon.visibility = VISIBLE
            } else {
                timerTypeIcon.visibility = GONE
            }
            joinTimerView.text = joinLabel.first
            // Tagged with joinInfo rather than the detail, because the btn_join_call branch of
            // onCallDetailsClick casts to JoinCallInfo and opens its joinUrl through openUrl.
            joinButtonView.tag = callDetail.joinInfo
            joinButtonView.setOnClickListener(callDetailsClickListener)
        } else {
            viewContainer.visibility = GONE
        }
        containerLayout?.addView(view)
        if (isSeperatorNeeded) {
            containerLayout?.addView(separator)
        }
    }

    /**
     * Public so it can be called outside bind. With isFromNotification it reads messageCount,
     * otherwise messagesCount. It fills the header views but leaves the visibility of
     * groupHeaderView and groupInfoView to the caller.
     */
    fun bindGroupCoach(coachGroup: GroupCoach?, isFromNotification: Boolean = false) {
        // This local view shadows the groupHeaderView field; the field, not this view, is tagged
        // and made clickable at the end.
        val groupHeaderView = findViewById<View>(R.id.layout_group_coach_header)
        val coachImageView = groupHeaderView.findViewById<AvatarView>(R.id.av_group_coach)
        val imageList = coachGroup?.groupImage
        val imageUrl = imageList?.dietUrl
        val imageUrl2 = imageList?.trainerUrl
        val imageUrl3 = imageList?.iconUrl
        val imageUrl4 = imageList?.yogaUrl
        // Holds up to four avatar URLs, added in the fixed order diet, trainer, icon, yoga, with
        // null or blank ones skipped; for example, only trainer and yoga set gives a two-image
        // avatar.
        val images = ArrayList<String>()
        if (!imageUrl.isNullOrBlank()) {
            images.add(imageUrl)
        }
        if (!imageUrl2.isNullOrBlank()) {
            images.add(imageUrl2)
        }
        if (!imageUrl3.isNullOrBlank()) {
            images.add(imageUrl3)
        }
        if (!imageUrl4.isNullOrBlank()) {
            images.add(imageUrl4)
        }
        if (images.isEmpty()) {
            coachImageView.visibility = GONE
        } else {
            coachImageView.visibility = VISIBLE
            coachImageView.loadImage(images)
        }

        val titleView = groupHeaderView.findViewById<TextView>(R.id.tv_title)
        titleView.text = coachGroup?.title ?: ""
        val subTitleView = groupHeaderView.findViewById<TextView>(R.id.tv_subtitle)
        val messageCountView = groupHeaderView.findViewById<TextView>(R.id.tv_message_count)
        val messageIconView = groupHeaderView.findViewById<ImageView>(R.id.iv_message_icon)
        // The group subtitle set here can be replaced further down by the message details subtitle
        // when the message count is non-zero.
        if (coachGroup?.subTitle.isNullOrEmpty()) {
            subTitleView.visibility = GONE
        } else {
            subTitleView.visibility = VISIBLE
            subTitleView.text = coachGroup?.subTitle
        }
        val groupMessageDetails = coachGroup?.messageDetails
        if (groupMessageDetails != null) {
            val messageCount =
                if (isFromNotification) groupMessageDetails.messageCount else groupMessageDetails.messagesCount
            // A non-zero count, say 3, shows "3" and hides the message icon, while zero shows the
            // icon instead. Whichever view is shown is tagged with the message details, so a tap
            // opens their cta.
            if (messageCount != 0) {
                messageCountView.visibility = VISIBLE
                messageCountView.text =
                    messageCount.toString()
                messageCountView.tag = groupMessageDetails
                messageCountView.setOnClickListener(callDetailsClickListener)
                // With a non-zero count, an empty message subtitle hides the subtitle view even if
                // the group subtitle was set above.
                if (groupMessageDetails.subTitle.isNullOrEmpty()) {
                    subTitleView.visibility = GONE
                } else {
                    subTitleView.visibility = VISIBLE
                    subTitleView.text = groupMessageDetails.subTitle
                }
                messageIconView.visibility = GONE
            } else {
                messageCountView.visibility = GONE
                messageIconView.visibility = VISIBLE
                ImageLoader2.loadImage(
                    context,
                    groupMessageDetails.icon,
                    messageIconView,
                    R.drawable.ic_message_placeholder
                )
                messageIconView.tag = groupMessageDetails
                messageIconView.setOnClickListener(callDetailsClickListener)
            }
        }
        // Tagged on the cl_group_coach view so that the matching branch of onCallDetailsClick can
        // cast the tag back to GroupCoach.
        this.groupHeaderView?.tag = coachGroup
        this.groupHeaderView?.setOnClickListener(callDetailsClickListener)
    }

    /**
     * Binds the premium layout in two stages. First it sets the video option's text, color and tap
     * target right away. After a one second delay it loads the video icon, wires the audio option
     * and runs the text animations.
     */
    private fun bindPremiumCallOptions(
        videoCallOption: FenvaTorCallOption?,
        audioCallOption: FenvaTorCallOption?,
    ) {

        // Nothing is bound when the premium layout has no tv_video_call_option view.
        premiumCallOptionsLayout?.findViewById<TextView>(R.id.tv_video_call_option)?.let {
            val optionTapLayout = premiumCallOptionsLayout?.findViewById<LinearLayout>(R.id.ll_option_tap)
            // A null option counts as disabled for the color.
            val callOptionColor = if (videoCallOption?.enabled == true)
                R.color.call_option_enabled else R.color.call_option_disabled

            it.setTextColor(ContextCompat.getColor(context, callOptionColor))
            it.text = videoCallOption?.text

            // The tap layout is tagged with the video option and stays clickable even when that
            // option is disabled; onCallOptionTapped then tracks the tap without opening the cta.
            optionTapLayout?.tag = videoCallOption
            optionTapLayout?.setOnClickListener { view ->
                onPremiumOptionClick(view)
            }

            // The block runs on the text view's message queue after 1000 ms. Any Exception inside
            // it is swallowed, so a failure silently skips the remaining steps.
            it.postDelayed({
                try {
                    val linearLayout =
                        premiumCallOptionsLayout?.findViewById<LinearLayout>(R.id.ll_audio_call_option)
                    val callTypeText =
                        premiumCallOptionsLayout?.findViewById<TextView>(R.id.tv_call_option_primary)
                    val imageView = premiumCallOptionsLayout?.findViewById<ImageView>(R.id.iv_video_call_icon)
                    val titleView = premiumCallOptionsLayout?.findViewById<TextView>(R.id.tv_option_title)
                    if (imageView != null) {
                        ImageLoader2.loadImage(
                            context,
                            videoCallOption?.iconUrl,
                            imageView,
                            R.drawable.ic_video_call_placeholder,
                            object : ImageLoadListener {
                                override fun onLoadingFailed(imageUri: String?, view: ImageView?, loadedImageDrawable: Drawable?) {
                                }

                                // Only a successfully loaded icon starts rocking: it rotates
                                // between -10.5 and 10.5 degrees about its centre, 300 ms each
                                // way, reversing without end.
                                override fun onLoadingSuccess(imageUri: String?, view: ImageView?, loadedImageDrawable: Drawable?) {
                                    val anim = RotateAnimation(
                                        -10.5f,
                                        10.5f,
                                        RotateAnimation.RELATIVE_TO_SELF,
                                        0.5f,
                                        RotateAnimation.RELATIVE_TO_SELF,
                                        0.5f
                                    )
                                    anim.interpolator = AccelerateDecelerateInterpolator()
                                    anim.repeatCount = RotateAnimation.INFINITE
                                    anim.repeatMode = RotateAnimation.REVERSE
                                    anim.duration = 300
                                    imageView.startAnimation(anim)
                                }
                            })
                    }

                    // The audio option container is set to WRAP_CONTENT while its text collapses,
                    // then fixed to premium_option_width once that animation ends.
                    val layoutParams = linearLayout?.layoutParams
                    layoutParams?.width = LayoutParams.WRAP_CONTENT
                    linearLayout?.layoutParams = layoutParams
                    linearLayout?.tag = audioCallOption
                    linearLayout?.setOnClickListener(callOptionClickListener)
                    callTypeText?.text = audioCallOption?.text

                    // The video text grows toward premium_video_call_text while the audio text
                    // shrinks toward empty; only the second animation gets an end listener.
                    val textToUse = context.getString(R.string.premium_video_call_text)
                    animateText(it, textToUse, null)
                    if (callTypeText != null) {
                        animateText(callTypeText, "", object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                try {
                                    // Ends the sequence by showing the option title and setting
                                    // the fixed width; errors here are reported to CrashReporter
                                    // rather than swallowed.
                                    titleView?.visibility = VISIBLE

                                    val width = context.resources.getDimensionPixelSize(R.dimen.premium_option_width)
                                    val tempLayoutParams = linearLayout?.layoutParams
                                    tempLayoutParams?.width = width
                                    linearLayout?.layoutParams = tempLayoutParams
                                } catch (e: Throwable) {
                                    CrashReporter.logException(e)
                                }
                            }
                        })
                    }
                    // Incremented once per delayed block that gets this far, as soon as the
                    // animations have started rather than when they end.
                    PremiumPreference.getInstance().incrementFenvaTorVideoCallObCount()
                } catch (exception: Exception) {
                    // ignored
                }
            }, 1000)
        }
    }

    /**
     * Animates a character count from the text's current length to the length of s over 300 ms;
     * revealText turns each value into a prefix.
     */
    private fun animateText(
        tv: TextView,
        s: String,
        animatorListener: AnimatorListenerAdapter?,
    ) {
        val existingText = tv.text.toString()
        val animator = ValueAnimator.ofInt(existingText.length, s.length)
        animator.duration = 300
        animator.addUpdateListener { valueAnimator -> revealText(s, tv, existingText, valueAnimator) }
        animator.interpolator = AccelerateDecelerateInterpolator()
        animatorListener?.let { animator.addListener(it) }
        animator.start()
    }

    private fun revealText(
        s: String,
        tv: TextView,
        existingText: String,
        valueAnimator: ValueAnimator,
    ) {
        // When text grows, say from 4 to 12 characters, each value n shows the first n characters
        // of s. When text shrinks, a value below the old length shows the first n characters of
        // the old text. The value 0 is skipped, so this method never sets the text to empty.
        val length = valueAnimator.animatedValue as Int
        try {
            if (length > 0) {
                when {
                    length <= s.length -> tv.text = s.subSequence(0, length)
                    length < existingText.length -> tv.text = existingText.subSequence(0, length)
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Handles the tap like any call option, then records in PremiumPreference that the premium
     * video option was shown.
     */
    private fun onPremiumOptionClick(view: View) {
        onCallOptionTapped(view)
        PremiumPreference.getInstance().markFenvaTorVideoCallObShown()
    }

    /**
     * Enabled options get the enabled color, a tag and the shared click listener. Disabled ones
     * get the disabled color and are made disabled, non-clickable and non-focusable instead of
     * being wired.
     */
    private fun bindCallOption(option: FenvaTorCallOption, tv: TextView, iconSize: Int, placeHolder: Drawable?) {
        tv.text = option.text
        val callOptionEnabledState =
            if (option.enabled) R.color.call_option_enabled else R.color.call_option_disabled
        tv.setTextColor(ContextCompat.getColor(context, callOptionEnabledState))
        ImageLoader2.loadTextViewDrawable(
            context, option.iconUrl, iconSize, tv, placeHolder,
            ContextCompat.getColor(context, callOptionEnabledState)
        )
        if (option.enabled) {
            tv.tag = option
            tv.setOnClickListener(callOptionClickListener)
        } else {
            tv.isEnabled = false
            tv.isClickable = false
            tv.isFocusable = false
        }
    }

    /**
     * A null action sends nothing.
     */
    private fun trackAction(cleverTapAction: AnalyticsActionV2?) {
        cleverTapAction?.let {
            it.sendAnalytics()
        }
    }

    /**
     * The wrapper's audioCallOption is bound to the primary text view, which stays visible.
     * videoCallOption goes to the secondary view, which is hidden when that option is null.
     */
    private fun setUpCallOptions(callOptionData: FenvaTorCallOptionWrapper) {
        val audioCallOptionView = findViewById<TextView>(R.id.tv_call_option_secondary)
        val videoCallOptionView = findViewById<TextView>(R.id.tv_call_option_primary)
        val dimen = context.resources.getDimensionPixelSize(R.dimen.call_option_icon_size)
        bindCallOption(
            callOptionData.audioCallOption, videoCallOptionView,
            dimen, ContextCompat.getDrawable(context, R.drawable.ic_placeholder)
        )
        val videoCallOption = callOptionData.videoCallOption
        if (videoCallOption != null) {
            audioCallOptionView?.visibility = VISIBLE
            bindCallOption(
                videoCallOption, audioCallOptionView,
                dimen, ContextCompat.getDrawable(context, R.drawable.ic_call_option_placeholder)
            )
        } else {
            audioCallOptionView?.visibility = GONE
        }
    }

    /**
     * Rebuilds the list on each call. An empty list hides the layout; otherwise old rows are
     * removed and one tagged row per item is added.
     */
    @SuppressLint("InflateParams")
    private fun setUpRalreRiaItems(itemList: List<RalreRiaItem>) {
        if (itemList.isEmpty()) {
            ralreRiaLayout?.visibility = GONE
        } else {
            ralreRiaLayout?.visibility = VISIBLE
            ralreRiaLayout?.removeAllViews()
            val inflater = LayoutInflater.from(context)
            itemList.forEachIndexed { index, data ->
                val view = inflater.inflate(R.layout.item_coach_selection, ralreRiaLayout, false)
                val titleView = view.findViewById<TextView>(R.id.tv_coach_selection_title)
                val iconView = view.findViewById<RoundedImageView>(R.id.riv_coach_selection_icon)
                titleView.text = HtmlUtils.fromHtml(data.title)
                ImageLoader2.loadImage(context, data.iconUrl, iconView)
                view.tag = data
                view.setOnClickListener(ralreRiaClickListener)
                ralreRiaLayout?.addView(view)
                // Separators go only between neighbours, so two items get a single separator,
                // added after index 0.
                if (itemList.isNotEmpty() && index != itemList.size - 1) {
                    val separator = inflater.inflate(R.layout.layout_separator, this, false)
                    ralreRiaLayout?.addView(separator)
                }
            }
        }
    }

    /**
     * Dispatches by view id, then casts the tag to the type that branch expects. A failed cast
     * yields null, which openCta turns into an error toast and a logged exception. Views with
     * other ids do nothing.
     */
    private fun onCallDetailsClick(view: View) {
        when (view.id) {
            R.id.cl_group_coach -> {
                val groupCoach = view.tag as? GroupCoach
                openCta(groupCoach?.cta)
                // let runs even when analyticsInfo is null; trackAction then receives null and
                // sends nothing.
                groupCoach?.analyticsInfo.let {
                    trackAction(it?.findClickAction())
                }
            }
            R.id.tv_message_count -> {
                val groupMessageDetails = view.tag as? GroupMessageDetails
                openCta(groupMessageDetails?.cta)
                // Here the safe call skips tracking entirely when analyticsInfo is null.
                groupMessageDetails?.analyticsInfo?.let {
                    trackAction(it.findClickAction())
                }
            }
            R.id.iv_message_icon -> {
                val groupMessageDetails = view.tag as? GroupMessageDetails
                openCta(groupMessageDetails?.cta)
                groupMessageDetails?.analyticsInfo.let {
                    trackAction(it?.findClickAction())
                }
            }
            R.id.cl_call_details, R.id.iv_coach_icon -> {
                val callDetails = view.tag as? FenvaTorCallDetails
                openCta(callDetails?.cta)
                callDetails?.analyticsInfo.let {
                    trackAction(it?.findClickAction())
                }
            }
            // The join button goes through openUrl rather than a deep link, so a failure is logged
            // instead of shown as a toast.
            R.id.btn_join_call -> {
                val joinInfo = view.tag as? JoinCallInfo
                openUrl(joinInfo?.joinUrl)
                joinInfo?.analyticsInfo.let {
                    trackAction(it?.findClickAction())
                }
            }
        }
    }

    private fun onCallOptionClick(view: View) {
        onCallOptionTapped(view)
    }

    private fun onRalreRiaClick(view: View) {
        // A view without a RalreRiaItem tag is ignored.
        val ralreRiaItem = view.tag as? RalreRiaItem ?: return
        openCta(ralreRiaItem.cta)
        ralreRiaItem.analyticsInfo.let {
            trackAction(it?.findClickAction())
        }
    }

    /**
     * The tap is tracked whether or not the option is enabled, but only enabled options open their
     * cta. A view without a FenvaTorCallOption tag does nothing.
     */
    private fun onCallOptionTapped(view: View) {
        val option = view.tag as? FenvaTorCallOption
        if (option != null) {
            trackAction(option.analyticsInfo.findClickAction())
            if (option.enabled) {
                openCta(option.cta)
            }
        }
    }

    /**
     * Deep links carry the source stored by the latest bind.
     */
    private fun openCta(cta: String?) {
        if (cta != null) {
            BaseApplication.getInstance().handleDeepLink(context, cta, source)
        } else {
            ToastUtils.showMessage(R.string.error_message)
            CrashReporter.logException(Exception("cta is null in openCta"))
        }
    }

    /**
     * Any Throwable from opening the URL is reported to CrashReporter and not rethrown.
     */
    private fun openUrl(cta: String?) {
        try {
            ObvivioUtils.openUrlChooser(context, cta)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Builds one or two lines: a non-empty state comes first, colored from stateTextColor via
     * ViewUtils2 with call_state_default passed as the default, then a newline and the subtitle.
     * For a 7-character state the span covers 0 to 7 only, because it is set before the newline
     * and subtitle are appended.
     */
    private fun buildCallDetailsText(callDetail: FenvaTorCallDetails): CharSequence {
        return SpannableStringBuilder().also {
            if (!callDetail.state.isNullOrEmpty()) {
                it.append(callDetail.state)
                val textColor =
                    ViewUtils2.getParsedColor(
                        callDetail.stateTextColor,
                        ContextCompat.getColor(context, R.color.call_state_default)
                    )
                it.setSpan(
                    ForegroundColorSpan(textColor),
                    0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.append("\n")
            }
            it.append(callDetail.subtitle)
        }
    }
}
