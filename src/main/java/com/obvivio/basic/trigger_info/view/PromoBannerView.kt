/*
 * Shows a sliding promo banner. show fills the child views from PromoBannerData, slides the banner
 * to translationY 0 after an 800 ms delay, logs an impression event and starts a 35 second
 * auto-dismiss timer. dismiss cancels that timer, slides the banner down by its own height, hides
 * it and clears the banner in the repository given to show. Tapping the banner or its primary
 * button runs the CTA, and the secondary button dismisses and logs "close". Child views exist only
 * after onFinishInflate, so show and the listeners need the banner to be inflated from a layout
 * first.
 */
package com.obvivio.basic.trigger_info.view

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.obvivio.basic.R
import com.obvivio.basic.config.FeatureFlags
import com.obvivio.basic.extensions.ApiScheduler
import com.obvivio.basic.extensions.ViewUtils
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.CustomizedViewData
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.trigger_info.data.TriggerInfoRepository
import com.obvivio.basic.trigger_info.data.model.PromoBannerData
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.UserInfoUtil
import com.makeramen.roundedimageview.RoundedImageView

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

class PromoBannerView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Set on each show and passed as the last argument when a CTA link is opened.
     */
    private var deepLink: String? = null
    private var primaryMessage: CustomizedMessage? = null
    /**
     * Replaced only when new data has viewData, so this and primaryMessage can keep values from an
     * earlier show.
     */
    private var viewData: CustomizedViewData? = null
    private var impressionId: String? = null
    /**
     * Null until show runs, and until then clearing the banner in dismiss does nothing.
     */
    private var triggerInfoRepository: TriggerInfoRepository? = null
    /**
     * Disposed on dismiss, on a new show, on child removal and on detach, so an old timer can't
     * call dismiss later.
     */
    private var autoDismissDisposable: Disposable? = null

    private val interpolator = LinearInterpolator()

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_rounded_top_shadow)
        isClickable = true
    }

    /**
     * Constructor used by layout inflation, with no default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(context, R.layout.merge_snackbar_infra, this)
        // The merge layout has just added the buttons. ctaClickListener is already set because
        // property initialisers run during construction.
        bindClickListeners()
    }

    /**
     * Removing any child view cancels the pending auto-dismiss, as detaching does below.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        RxSchedulers.dispose(autoDismissDisposable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RxSchedulers.dispose(autoDismissDisposable)
    }

    fun dismiss() {
        // Once hidden, further calls do nothing, so the banner neither animates again nor clears
        // the repository twice.
        if (visibility != View.VISIBLE) {
            return
        }
        RxSchedulers.dispose(autoDismissDisposable)
        // A positive translation equal to the height moves the banner down by its full height.
        animateTranslation(true, height.toFloat())
        triggerInfoRepository?.setPromoBanner(null)
    }

    fun show(promoBannerData: PromoBannerData, triggerInfoRepository: TriggerInfoRepository) {
        // With the flag off, nothing is bound, shown or logged.
        if (!FeatureFlags.isPromoBannerEnabled()) {
            return
        }
        this.triggerInfoRepository = triggerInfoRepository
        setDisplayModel(promoBannerData)
        animateTranslation(false, 0f)

        val message = primaryMessage ?: CustomizedMessage()
        // With no primary message, an empty CustomizedMessage is decoded. sendImpressionEvent uses
        // "message" if the result is null.
        sendImpressionEvent(UserInfoUtil.decodeParamMessage(message, " , "))

        // Auto-dismiss the banner after 35 seconds
        RxSchedulers.dispose(autoDismissDisposable)
        // Disposing first means a second show restarts the 35 second count rather than leaving two
        // timers. Timer errors are only reported.
        autoDismissDisposable = Completable.complete().delay(35L, TimeUnit.SECONDS)
            .compose { ApiScheduler.applySchedulers(it) }
            .subscribe({ dismiss() }, { CrittericismUtils.handleException(it) })
    }

    private fun bindClickListeners() {
        setOnClickListener { handleCtaClick() }

        findViewById<AppCompatButton>(R.id.btn_secondary).setOnClickListener(ctaClickListener)
        findViewById<AppCompatButton>(R.id.btn_primary).setOnClickListener(ctaClickListener)
    }

    /**
     * handleCtaClick is reached from the whole view and the primary button. Any other id, which
     * here means only the secondary button, dismisses and logs "close".
     */
    private val ctaClickListener = OnClickListener { btnView ->
        if (btnView.id == R.id.btn_primary) {
            handleCtaClick()
        } else {
            dismiss()
            sendClickEvent("close")
        }
    }

    private fun setDisplayModel(promoBannerData: PromoBannerData) {
        deepLink = promoBannerData.deepLink
        impressionId = promoBannerData.impressionId

        // deepLink and impressionId are updated even when viewData is missing, and in that case
        // the views keep their previous content.
        val data = promoBannerData.viewData ?: return
        viewData = data
        primaryMessage = data.primaryText

        // The backdrop is changed only when both colour type and colour are present, with white
        // passed as the default.
        data.takeIf { it.bgColorType != null && it.bgColor != null }?.let {
            UIUtils.checkAndSetBg(
                it.bgColorType,
                it.bgColor,
                findViewById<ImageView>(R.id.iv_back_drop),
                Color.WHITE
            )
        }

        findViewById<AppCompatTextView>(R.id.tv_title).apply {
            text = UserInfoUtil.decodeParamMessage(
                data.primaryText ?: CustomizedMessage(),
                " , "
            )

            // A title that decodes to blank text is hidden. The subtitle below follows the same
            // rule.
            if (text.isBlank()) {
                ViewUtils.hide(this)
            } else {
                ViewUtils.show(this)
            }

            // Text colours are set only when given, with black as the default here and for the
            // subtitle.
            data.primaryTextColor?.let {
                setTextColor(
                    UIUtils.getColorFromString(
                        it,
                        Color.BLACK
                    )
                )
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_sub_title).apply {
            text = UserInfoUtil.decodeParamMessage(
                data.secondaryText ?: CustomizedMessage(),
                " , "
            )

            if (text.isBlank()) {
                ViewUtils.hide(this)
            } else {
                ViewUtils.show(this)
            }

            data.secondaryTextColor?.let {
                setTextColor(
                    UIUtils.getColorFromString(
                        it,
                        Color.BLACK
                    )
                )
            }
        }

        findViewById<AppCompatButton>(R.id.btn_primary).apply {
            text = data.buttonText ?: ""
            data.buttonTextColor?.let {
                setTextColor(
                    UIUtils.getColorFromString(
                        it,
                        Color.WHITE
                    )
                )
            }
        }

        findViewById<AppCompatButton>(R.id.btn_secondary).apply {
            // The secondary button reuses the primary button's text colour, with 64 passed as
            // alpha.
            data.buttonTextColor?.let {
                setTextColor(
                    UIUtils.getColorWithAlphaFromString(
                        it,
                        Color.WHITE,
                        64
                    )
                )
            }
        }

        // A missing image URL becomes an empty string, and the placeholder drawable is passed with
        // it.
        ImageLoader.loadImage(
            context,
            data.productImageUrl ?: "",
            findViewById<RoundedImageView>(R.id.iv_user_img),
            R.drawable.img_placeholder_profile
        )
    }

    private fun sendImpressionEvent(primaryText: String?) {
        // Impression and click events both go out under "snackbar". The id is added only when
        // known, so each map holds one or two entries.
        val eventMap = HashMap<String, Any>(2)

        eventMap["primary_text"] = primaryText ?: "message"
        impressionId?.let { eventMap["impression"] = it }
        CleverTapUtils.sendEventWithMap("snackbar", eventMap)
    }

    private fun sendClickEvent(actionString: String) {
        val eventMap = HashMap<String, Any>(2)
        eventMap["user_action"] = actionString
        impressionId?.let { eventMap["click"] = it }
        CleverTapUtils.sendEventWithMap("snackbar", eventMap)
    }

    private fun openDeepLink(deepLink: String) {
        // The banner is dismissed first and the link opened 200 ms later. Inside the lambda,
        // this.deepLink names the field, so the CTA value goes first and the banner's deepLink
        // goes last.
        dismiss()
        handler.postDelayed({
            UrlUtils.openStackedActivitiesOrWebView(context, deepLink, this.deepLink)
        }, 200L)
    }

    private fun animateTranslation(isDismissing: Boolean, endValue: Float) {
        // A 300 ms linear slide. Showing waits 800 ms before it starts, and dismissing starts at
        // once.
        animate()
            .setInterpolator(interpolator)
            .setDuration(300L)
            .setStartDelay(if (isDismissing) 0L else 800L)
            .translationY(endValue)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (!isDismissing) {
                        ViewUtils.show(this@PromoBannerView)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isDismissing) {
                        ViewUtils.hide(this@PromoBannerView)
                    } else {
                        ViewUtils.show(this@PromoBannerView)
                    }
                }

                // A cancelled animation, such as one cut off by a new animate() call, still leaves
                // the visibility that matches its direction.
                override fun onAnimationCancel(animation: Animator) {
                    if (isDismissing) {
                        ViewUtils.hide(this@PromoBannerView)
                    } else {
                        ViewUtils.show(this@PromoBannerView)
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                    //ignore
                }
            })
            .start()
    }

    private fun handleCtaClick() {
        // also returns the CTA, so run is reached only when viewData or its buttonCta is null. In
        // that case an error toast shows and the banner closes.
        viewData?.buttonCta?.also {
            openDeepLink(it)
            sendClickEvent("cta_click")
        } ?: run {
            ObvivioUtils.showErrorToast()
            dismiss()
        }
    }
}
