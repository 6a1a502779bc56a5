/*
 * Plays a loading sequence that steps through the intents saved in AuthPreference, then switches
 * to a "tell us more" state with a continue button. LaunchIntentData arrives in the arguments
 * under "content" and supplies each intent's name and icon. A ValueAnimator fills the progress bar
 * and calls showIntentStep at each intent's share of the run. A separate pulse loop on ivPulse
 * repeats until animationEnded is set, and two image views take turns sliding out and in.
 */
package com.obvivio.auth

import com.obvivio.auth.LaunchBaseActivity as BaseLaunchActivity
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import databinding.LaunchIntentSaveBinding
import java.util.Locale

class LaunchIntentSavePreferenceFragment : BaseAuthBindingFragment<LaunchIntentSaveBinding>() {

    private val imageSetTranslationX by lazy {
        resources.getDimensionPixelSize(R.dimen.intentImageTranslationX).toFloat()
    }

    private lateinit var intentSelected: Set<String>

    private var launchIntentData: LaunchIntentData? = null

    /**
     * Set when the intent animation ends or is cancelled; repeatPulse stops looping once it is
     * true.
     */
    private var animationEnded: Boolean = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LaunchIntentSaveBinding {
        return LaunchIntentSaveBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // API 33 and up use the typed getParcelable, and older versions fall back to the
            // deprecated untyped one.
            launchIntentData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("content", LaunchIntentData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("content")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing saved set becomes empty, which makes startIntentAnimation do nothing.
        intentSelected =
            AuthPreference.getInstance().getSavedIntents() ?: emptySet()

        // Outside a LaunchBaseActivity the continue button stays unwired and no animation starts.
        val activity = requireActivity() as? BaseLaunchActivity ?: return

        binding.btnContinue.setOnClickListener {
            activity.continueToNextScreen()
        }

        animationEnded = false
        pulseImage()

        startIntentAnimation()
    }

    private fun startIntentAnimation() {
        // count holds the next step to show. Step 1 is shown at once, so the animator starts from
        // 2.
        var count = 1
        if (::intentSelected.isInitialized && intentSelected.isNotEmpty()) {
            val step = launchIntentData?.variantType ?: 1
            AnalyticsHelper.logEvent(step, "psf_screen_name", "loading_intents")
            showIntentStep(count)
            count++
            val info = AuthPreference.getInstance().getOnboardingData()
            // Number of items in the stored onboarding data, at least 1, used only to scale the
            // duration.
            val intentsCount = info?.items?.size?.takeIf { it > 0 } ?: 1
            val valueAnimator = ValueAnimator.ofInt(0, 1)
            valueAnimator.addUpdateListener {
                try {
                    // The bar shows the fraction as 0 to 100. Each selected intent gets an equal
                    // share: with 3 selected, step 2 shows at fraction 1/3 and step 3 at 2/3.
                    // Fraction 1 is excluded, leaving the last step to the end listener.
                    binding.progressIntents.progress = (it.animatedFraction * 100).toInt()
                    // Move to the next intent once its share of the progress is reached
                    if (it.animatedFraction >= (count - 1.0) / intentSelected.size && it.animatedFraction != 1f) {
                        showIntentStep(count)
                        count++
                    }
                } catch (exception: Exception) {
                    ErrorLogger.logException(exception)
                }
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                // count is now one past the last intent, so this shows the tell-us-more state.
                // With 1 selected, the update check never passes and this call shows step 2
                // directly.
                override fun onAnimationEnd(animation: Animator) {
                    try {
                        animationEnded = true
                        showIntentStep(count)
                    } catch (exception: Exception) {
                        ErrorLogger.logException(exception)
                    }
                }

                // Cancelling takes the same path, so the pulse stops and the final state still
                // shows.
                override fun onAnimationCancel(animation: Animator) =
                    onAnimationEnd(animation)

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            // Integer division: 7 items and 3 selected give (7000 / 7) * 3 = 3000 ms, and 10 items
            // give 700 * 3 = 2100 ms.
            valueAnimator.duration = ((7000 / intentsCount) * intentSelected.size).toLong()
            valueAnimator.start()
        }
    }

    /**
     * One cycle takes 1500 ms up to 1.3x and 1500 ms back, chained through scaleImageDown and
     * repeatPulse.
     */
    private fun pulseImage() {
        binding.ivPulse
            .animate()
            .scaleX(1.3f)
            .scaleY(1.3f)
            .setDuration(1500L)
            .withEndAction {
                // Return to original scale
                scaleImageDown()
            }
            .start()
    }

    private fun scaleImageDown() {
        try {
            binding.ivPulse
                .animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(1500L)
                .withEndAction {
                    // Repeat pulse
                    repeatPulse()
                }
                .start()
        } catch (exception: Exception) {
            ErrorLogger.logException(exception)
        }
    }

    private fun repeatPulse() {
        try {
            // The flag is checked only between cycles, so a pulse already running finishes after
            // the intent animation ends.
            if (!animationEnded) {
                pulseImage()
            }
        } catch (exception: Exception) {
            ErrorLogger.logException(exception)
        }
    }

    /**
     * Odd steps fade out the secondary view and bring in the primary, and even steps do the
     * reverse, so the two views alternate.
     */
    private fun showIntentStep(step: Int) {
        val imageViewToShow: ImageView
        val imageViewToSet: ImageView
        if (step % 2 == 0) {
            imageViewToShow = binding.ivIntentPrimary
            imageViewToSet = binding.ivIntentSecondary
        } else {
            imageViewToShow = binding.ivIntentSecondary
            imageViewToSet = binding.ivIntentPrimary
        }

        val intentsCount = intentSelected.size
        // Steps 1 up to the selected count look up the item whose name matches that position in
        // the saved set's iteration order. A missing item leaves the image and title unchanged,
        // but the swap still runs.
        val intentItem = if (step <= intentsCount) {
            val items = launchIntentData?.items
            items?.firstOrNull {
                it.name == intentSelected.elementAt(step - 1)
            }
        } else {
            // Past the last intent: hide the bar, show continue, and put the tell-us-more text and
            // image on the incoming view.
            binding.progressIntents?.visibility = View.GONE
            binding.btnContinue?.visibility = View.VISIBLE
            binding.tvTitle.text = getString(AuthStringRes.tellUsMoreTitle)
            binding.tvSubtitle.text = getString(AuthStringRes.tellUsMoreSubtitle)
            imageViewToSet.setImageResource(AuthDrawableRes.tellUsMoreImage)
            AnalyticsHelper.logEvent(
                launchIntentData?.variantType ?: 1,
                "psf_screen_name",
                "tell_us_more"
            )
            null
        }
        intentItem?.let {
            // Set it to immediate next image view
            if (it.iconUrl.isNotBlank()) {
                ImageUtils.loadImage(requireContext(), it.iconUrl, imageViewToSet)
            } else {
                imageViewToSet.setImageResource(it.iconRes)
            }
            var title = ""
            // Splits on single spaces, lowercases each word with Locale.ROOT, passes it through
            // HtmlUtils.stringCapitalize and rejoins the words with one space.
            it.name.split(" ").forEachIndexed { index, s ->
                val prefix = if (index != 0) " " else ""
                title += prefix + HtmlUtils.stringCapitalize(s.lowercase(Locale.ROOT))
            }
            binding.tvTitle.text = title
        }

        // Next animation
        imageViewToShow.visibility = View.VISIBLE

        // The outgoing view slides 150 px left while fading out. Only after it is hidden does the
        // incoming view jump to imageSetTranslationX and slide back to 0 while fading in.
        imageViewToShow
            .animate()
            .translationX(-150f)
            .alpha(0f)
            .withEndAction {
                // Hide the outgoing image view
                imageViewToShow.visibility = View.GONE

                // Set next image view visible with animation
                imageViewToSet.visibility = View.VISIBLE
                imageViewToSet.translationX = imageSetTranslationX

                imageViewToSet
                    .animate()
                    .translationX(0f)
                    .alpha(1f)
                    .start()
            }
            .start()
    }

    companion object {

        fun newInstance(launchIntentData: LaunchIntentData): LaunchIntentSavePreferenceFragment {
            return LaunchIntentSavePreferenceFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("content", launchIntentData)
                }
            }
        }
    }

    override val isBackEnabled: Boolean
        get() {
        // Each read logs a back_press event and always allows back.
        val step = launchIntentData?.variantType ?: 1
        AnalyticsHelper.logEvent(step, "psf_loading_user_actions", "back_press")
        return true
    }
}
