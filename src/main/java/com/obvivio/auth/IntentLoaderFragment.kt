/*
 * Plays a timed sequence that shows the user's saved intents one at a time, then switches to a
 * finished state whose button completes the launch. The LaunchIntentData passed through
 * newInstance supplies icons and names, while the saved intents and the item count come from
 * LaunchIntentPreference. onViewCreated starts two loops: a pulse that scales the middle icon
 * until animationFinished is set, and a ValueAnimator whose progress decides when showIntent
 * advances. showIntent alternates between two image views, fading the old one out to the left and
 * sliding the new one in from the right.
 */
package com.obvivio.auth

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ui.binding.ActionButtonsBinding
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.stringCapitalize
import java.util.Locale
import kotlin.jvm.JvmStatic
import com.obvivio.basic.R

class IntentLoaderFragment : BaseAuthBindingFragment<ActionButtonsBinding>() {

    private var launchIntentData: LaunchIntentData? = null
    /**
     * Assigned in onViewCreated, and startIntentCycle checks isInitialized before using it. The
     * intent shown at step index is its (index - 1)-th element in set iteration order.
     */
    private lateinit var intentSelected: Set<String>

    private var animationFinished = false

    /**
     * Lazy because resources need an attached fragment. It is first read when an icon slides in.
     */
    private val shiftDistance by lazy { computeShiftDistance() }
    private fun computeShiftDistance(): Float {
        return resources.getDimensionPixelSize(R.dimen.intent_icon_shift_distance).toFloat()
    }

    /**
     * Logs a back-press event every time this property is read and always allows back. variantType
     * falls back to 3 when no data was passed.
     */
    override val isBackEnabled: Boolean
        get() {
        AnalyticsHelper.logEvent(
            launchIntentData?.variantType ?: 3,
            "psf_loading_user_actions",
            "back_press"
        )
        return true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActionButtonsBinding {
        return ActionButtonsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // TIRAMISU and later use the typed getParcelable overload, and older versions use the
            // deprecated untyped one. Missing arguments leave launchIntentData null, so showIntent
            // then finds no items to match.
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
        intentSelected = LaunchIntentPreference.instance.getSavedIntents() ?: emptySet()
        // If the host is not a LaunchBaseActivity, this returns early, so no click listener is set
        // and neither animation starts.
        val activity = requireActivity() as? LaunchBaseActivity ?: return

        binding.button.setOnClickListener {
            onCtaClicked(activity, it)
        }

        animationFinished = false
        pulseIcon()
        startIntentCycle()
    }

    private fun onCtaClicked(launchBaseActivity: LaunchBaseActivity, it: View) {
        launchBaseActivity.completeLaunch()
    }

    private fun startIntentCycle() {

        // Index of the next intent to show. It starts at 1 and reaches size + 1 at the end, which
        // showIntent treats as the done state.
        var animationIndex = 1

        // With no saved intents, nothing runs here and animationFinished stays false, so the pulse
        // keeps looping.
        if (::intentSelected.isInitialized && intentSelected.isNotEmpty()) {

            AnalyticsHelper.logEvent(
                launchIntentData?.variantType ?: 3,
                "psf_screen_name",
                "loading_intents"
            )

            showIntent(animationIndex)
            animationIndex++

            val data = LaunchIntentPreference.instance.onboardingData
            val iconsCount = data?.items?.size?.takeIf { it > 0 } ?: 1

            val valueAnimator = ValueAnimator.ofInt(0, 1)
            valueAnimator.addUpdateListener {
                try {
                    binding.progressBar.progress = (valueAnimator.animatedFraction * 100).toInt()
                    // Advances once the fraction crosses the boundary (animationIndex - 1) / size.
                    // With 3 intents, intent 1 shows at start, intent 2 at 1/3, intent 3 at 2/3,
                    // and onAnimationEnd shows index 4, the done state. At most one step is taken
                    // per update, and because the test is >= a skipped boundary is caught up on
                    // the following update.
                    if (valueAnimator.animatedFraction >= (animationIndex - 1) / intentSelected.size.toDouble()) {
                        // Nothing is shown on the final frame; onAnimationEnd shows whatever the
                        // current index is.
                        if (valueAnimator.animatedFraction == 1f) {
                            return@addUpdateListener
                        }
                        showIntent(animationIndex)
                        animationIndex++
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    try {
                        // Setting this ends the pulse loop when its current shrink finishes.
                        animationFinished = true
                        showIntent(animationIndex)
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Cancelling is routed through the end handler so the current step is still
                    // shown.
                    onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animator) {}
            })

            // Each selected intent gets 7000 / iconsCount ms, using integer division. For example,
            // 3 selected and 7 items gives 3 * 1000 = 3000 ms. iconsCount falls back to 1 when
            // items are missing or empty, so the divisor is never zero.
            valueAnimator.duration = (intentSelected.size) * ((7000 / iconsCount).toLong())
            valueAnimator.start()
        }
    }

    private fun pulseIcon() {
        // Grows the middle icon to 1.3x over 1500 ms. scaleIconUp then brings it back to 1x over
        // 1500 ms and calls this again unless animationFinished is true.
        binding.secondImage.animate().scaleX(1.3f).scaleY(1.3f).setDuration(1500)
            .withEndAction {
                scaleIconUp()
            }.start()
    }

    private fun scaleIconUp() {
        try {
            binding.secondImage.animate().scaleX(1f).scaleY(1f).setDuration(1500).withEndAction {
                try {
                    if (!animationFinished) {
                        pulseIcon()
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }.start()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun slideInIntentIcon(oldImageView: ImageView?, newImageView: ImageView) {
        // The new view starts shiftDistance pixels to the right and animates back to 0 and full
        // opacity. It was faded to 0 the last time it served as the old view.
        oldImageView?.visibility = View.GONE
        newImageView.apply {
            visibility = View.VISIBLE
            translationX = shiftDistance
            animate().translationX(0f).alpha(1f).start()
        }
    }

    private fun showIntent(
        index: Int,
    ) {
        // Odd indexes draw into firstImage and fade out thirdImage, and even indexes do the
        // reverse, so the two views take turns.
        val newImageView = if (index % 2 != 0) binding.firstImage else binding.thirdImage
        val oldImageView = if (index % 2 == 0) binding.firstImage else binding.thirdImage

        // Past the last intent, the done state hides the progress bar, reveals the button, sets
        // the done texts and icon, and logs tell_us_more.
        if (index > intentSelected.size) {
            binding.progressBar.visibility = View.GONE
            binding.button.visibility = View.VISIBLE

            binding.secondText.text = getString(R.string.intent_loader_done_body)
            binding.firstText.text = getString(R.string.intent_loader_done_heading)

            newImageView.setImageResource(R.drawable.intent_loader_done_icon)

            val variantIndex = launchIntentData?.variantType ?: 3
            AnalyticsHelper.logEvent(variantIndex, "psf_screen_name", "tell_us_more")
        } else {
            // Matches an item by exact name against the saved intent. Without a match, the icon
            // and text keep their previous content, but the swap animation still runs.
            val intent = launchIntentData
                ?.items
                ?.firstOrNull {
                    it.name == intentSelected.elementAt(index - 1)
                }

            if (intent != null) {
                // A non-blank iconUrl is loaded through ImageLoader2; otherwise the bundled
                // iconRes is used.
                if (!intent.iconUrl.isNullOrBlank()) {
                    ImageLoader2.loadImage(requireContext(), intent.iconUrl, newImageView)
                } else {
                    newImageView.setImageResource(intent.iconRes)
                }

                // Splits the name on single spaces, lowercases each word with Locale.ROOT, passes
                // it through stringCapitalize and joins the results with single spaces.
                // Consecutive spaces produce empty words, so the extra spaces are kept.
                binding.secondText.text = intent.name.split(" ").foldIndexed("") { idx, str, s ->
                    "$str${if (idx != 0) " " else ""}${
                        s.lowercase(Locale.ROOT).stringCapitalize()
                    }"
                }
            }

        }

        // The old view is made visible before it slides 150 px left and fades out.
        // slideInIntentIcon runs only when that fade ends.
        oldImageView.visibility = View.VISIBLE
        oldImageView.animate().translationX(-150f).alpha(0f).withEndAction {
            slideInIntentIcon(oldImageView, newImageView)
        }.start()
    }

    companion object {
        @JvmStatic
        fun newInstance(launchIntentData: LaunchIntentData) =
            IntentLoaderFragment().apply {
                // Stored under the same "content" key that onCreate reads.
                arguments = Bundle().apply { putParcelable("content", launchIntentData) }
            }
    }
}
