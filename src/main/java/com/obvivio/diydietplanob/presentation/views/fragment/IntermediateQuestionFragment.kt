/*
 * Shows an intermediate card screen in the question flow: the question's JSON settings become an
 * ObLandingPageContent whose title, subtitle, short text and button label are bound to the card.
 * The header image then loads, and whether it succeeds or fails, the content group and card
 * container are animated, and after that the info container. The action button and forward or back
 * navigation both go to navigateQuestion. Parsing or profile failures are logged and never thrown,
 * so the screen stays usable with partial or missing content.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import app.databinding.DialogCardBinding
import app.onboarding6.FlowQuestion2
import app.onboarding6.ObLandingPageContent
import com.obvivio.base.interfaces.ImageLoadListener
import json.GsonProvider
import viewutils.TextUtils2

class IntermediateQuestionFragment : BaseDiyObQuestionFragment<DialogCardBinding>() {
    private val gson: Gson = GsonProvider.gson()

    /**
     * Both image listener outcomes call this, so the reveal animation starts even when the header
     * image fails to load.
     */
    fun onImageLoadFinished() {
        hideIntermediatePage()
    }

    /**
     * The clicked view is ignored; this always moves forward.
     */
    private fun onCtaClicked(view: View?) {
        navigateQuestion(true)
    }

    private fun bindIntermediateScreen(questionSettings: ObLandingPageContent) {
        // The title is first read raw so it still shows if the name lookup fails; for "Hi
        // {username}" it becomes "Hi " plus the profile's shortDisplayName, and on any throwable
        // it keeps the literal placeholder and the error is logged.
        var title = questionSettings.title
        try {
            val userName = BaseApplication.getInstance().getProfile().shortDisplayName
            title = title.replace("{username}", userName)
        } catch (throwable: Throwable) {
            ErrorLogger.logException(throwable)
        }

        binding.titleTextView.text = HtmlUtils.fromHtml(title)
        binding.labelTextView.text = HtmlUtils.fromHtml(questionSettings.subtitle)
        binding.actionButton.text = questionSettings.ctaText

        val colorStateList = ColorStateList.valueOf(viewModel.colorScheme.primaryColor())
        binding.actionButton.backgroundTintList = colorStateList
        ViewUtils2.setTextViewDrawableColor(binding.actionButton, R.color.drawableTint)

        // The short-text view is hidden when questionShortText is empty, so no blank line takes up
        // space in the card.
        val contentDescription = binding.valueTextView
        val isContentDescriptionAdded = TextUtils2.isNotEmpty(questionSettings.questionShortText)
        contentDescription?.setVisibility(if (isContentDescriptionAdded) View.VISIBLE else View.GONE)
        binding.valueTextView.text = HtmlUtils.fromHtml(questionSettings.questionShortText)

        // Loading the header image drives what happens next: both callbacks go to
        // onImageLoadFinished, so the card's animation waits on this load.
        ImageLoader2.loadImage(
            requireActivity(),
            questionSettings.headerImageUrl,
            binding.iconImageView,
            object : ImageLoadListener {
                override fun onLoadingFailed(
                    imageUri: String?,
                    imageView: ImageView?,
                    errorDrawable: Drawable?
                ) {
                    onImageLoadFinished()
                }

                override fun onLoadingSuccess(
                    imageUri: String?,
                    imageView: ImageView?,
                    loadedImageDrawable: Drawable?
                ) {
                    onImageLoadFinished()
                }
            }
        )
    }

    private fun hideIntermediatePage() {
        // The UI check comes first because this is reached from the image callback, which may
        // arrive after the view can no longer be changed.
        try {
            if (!isSafeToUpdateUi()) {
                return
            }

            val group = binding.contentGroup
            val container = binding.cardContainer

            animateGroupIn(group, container, object : AnimatorListenerAdapter() {
                // A new listener object is created on each call, so each run of
                // hideIntermediatePage gets its own one-time guard.
                private var infoShown = false

                // Reached from both cancel and end, but runs once, so the bottom layout appears once
                // the group animation stops either way; the active check is repeated because this fires
                // later again.
                private fun animateLinearLayoutIn() {
                    if (infoShown) return
                    infoShown = true
                    try {
                        if (!isSafeToUpdateUi()) {
                            return
                        }
                        animateViewsIn(listOf(binding.infoContainer))
                    } catch (throwable: Throwable) {
                        ErrorLogger.logException(throwable)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animateLinearLayoutIn()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animateLinearLayoutIn()
                }
            })
        } catch (throwable: Throwable) {
            ErrorLogger.logException(throwable)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogCardBinding {
        return DialogCardBinding.inflate(inflater, container, false)
    }

    override fun onNavigationChanged(isGoingForward: Boolean) {
        navigateQuestion(isGoingForward)
    }

    /**
     * Malformed settings are caught and turned into null, so both a bad parse and JSON that yields
     * null end up in the logged-error branch instead of crashing.
     */
    override fun showQuestion(question: FlowQuestion2) {
        val landingPageContent = try {
            gson.fromJson(question.questionSettings, ObLandingPageContent::class.java)
        } catch (throwable: Throwable) {
            ErrorLogger.logException(throwable)
            null
        }

        if (landingPageContent != null) {
            bindIntermediateScreen(landingPageContent)
        } else {
            ErrorLogger.logError(IllegalStateException("Intermediate screen setting is null"))
        }

        // The click listener is attached even when binding failed, so the user can still go
        // forward from an empty card.
        binding.actionButton.setOnClickListener { onCtaClicked(it) }
    }
}
