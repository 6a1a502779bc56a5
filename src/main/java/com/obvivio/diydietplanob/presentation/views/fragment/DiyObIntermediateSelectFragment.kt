/*
 * Shows a static screen between questions, built entirely from the question's JSON settings.
 * showQuestion parses the settings and binds them into the title, the subtitle, the CTA text and
 * tint, the optional CTA description and the image. Completion of the image load, success or
 * failure, starts an animation of the page group and then of the CTA container. The continue
 * button and forward navigation advance the flow through navigateQuestion.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseAttrs
import com.obvivio.base.extensions.hasText
import com.obvivio.base.interfaces.ImageLoadListener
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.HtmlUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import app.onboarding6.FlowQuestion2 as DiyDpQuestion
import com.obvivio.diydietplanob.data.model.IntermediateQuestionSettings
import com.obvivio.diydietplanob.databinding.DiyObIntermediateSelectBinding
import android.view.View

/**
 * This screen is used when we want to show an intermediate static screen,
 * between questions.
 */
class DiyObIntermediateSelectFragment : BaseDiyObQuestionFragment<DiyObIntermediateSelectBinding>() {

    private val gson: Gson = BaseGsonSingleton.getGson()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DiyObIntermediateSelectBinding {
        return DiyObIntermediateSelectBinding.inflate(inflater, container, false)
    }

    override fun onNavigationChanged(isGoingForward: Boolean) {
        navigateQuestion(isGoingForward)
    }

    override fun showQuestion(question: DiyDpQuestion) {
        // A parse failure is logged and treated as missing settings, so the screen still opens.
        val questionSettings = try {
            gson.fromJson(question.questionSettings, IntermediateQuestionSettings::class.java)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            null
        }

        // Without settings nothing is bound, only logged; the layout keeps its defaults.
        if (questionSettings == null) {
            ErrorLogger.logError(IllegalStateException("Intermediate screen setting is null"))
        } else {
            bindSettings(questionSettings)
        }

        // The listener is attached even when the settings failed, so the user can still move on.
        binding.btnContinue.setOnClickListener {
            navigateQuestion(true)
        }
    }

    fun bindSettings(questionSettings: IntermediateQuestionSettings) {
        // The "{username}" placeholder is filled from the profile's short name; any failure logs
        // and keeps the raw title with the placeholder.
        val title = try {
            val username = BaseApplication.instance.getProfile().shortDisplayName
            questionSettings.title.replace("{username}", username)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            questionSettings.title
        }

        binding.tvIntermediateTitle.text = BaseHmeStringUtils.fromHtml(title)
        binding.tvIntermediateSubtitle.text = BaseHmeStringUtils.fromHtml(questionSettings.subtitle)
        binding.btnContinue.text = questionSettings.ctaText
        // The button tint comes from the viewModel's color scheme, not from the settings.
        val tintList = ColorStateList.valueOf(viewModel.getColorScheme().primaryColor())
        binding.btnContinue.backgroundTintList = tintList
        BaseUiUtils.setTextViewDrawableColor(binding.btnContinue, BaseAttrs.ctaDrawableColor)

        // The description view is hidden when hasText is false, yet its text is still set below.
        if (questionSettings.ctaDescription.hasText()) {
            binding.tvCtaDesc.visibility = View.VISIBLE
        } else {
            binding.tvCtaDesc.visibility = View.GONE
        }
        binding.tvCtaDesc.text = BaseHmeStringUtils.fromHtml(questionSettings.ctaDescription)


        // Both callbacks call animateOutAndAdvance, so the page and CTA are revealed whether or
        // not the image loads.
        BaseImageLoader.loadImage(requireActivity(), questionSettings.imageUrl, binding.ivIntermediate, object: ImageLoadListener {
            override fun onLoadingFailed(imageUri: String?, imageView: ImageView?, errorDrawable: Drawable?) {
                animateOutAndAdvance()
            }

            override fun onLoadingSuccess(imageUri: String?, imageView: ImageView?, loadedImageDrawable: Drawable?) {
                animateOutAndAdvance()
            }
        })
    }

    fun animateOutAndAdvance() {
        try {
            // Returns early unless isSafeToUpdateUi is true, so the binding is not touched when
            // the image callback comes too late.
            if (!isSafeToUpdateUi()) return
            val viewsToAnimate = binding.groupIntermediatePage
            val container = binding.clIntermediateScreen

            // End and cancel both lead to the CTA animation, so a cancelled group animation still
            // shows the button.
            animateGroupIn(viewsToAnimate, container, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    advanceToNextQuestion()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    advanceToNextQuestion()
                }

                // Android calls onAnimationEnd after onAnimationCancel, and this flag keeps the
                // CTA animation to one run.
                private var ctaAnimated = false

                private fun advanceToNextQuestion() {
                    if (ctaAnimated) return
                    ctaAnimated = true
                    try {
                        if (!isSafeToUpdateUi()) return
                        animateViewsIn(listOf(binding.ctaContainer))
                    } catch (ex: Throwable) {
                        ErrorLogger.logException(ex)
                    }
                }
            })
        } catch (ex: Throwable) {
            // Errors are logged rather than thrown, so a failed animation only leaves the views
            // unanimated.
            ErrorLogger.logException(ex)
        }
    }
}
