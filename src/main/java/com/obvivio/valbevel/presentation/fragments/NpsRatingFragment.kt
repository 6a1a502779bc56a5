/*
 * Shows an NPS-style question as a seek bar with one numbered label per rating value, reading the
 * question and its type from fragment arguments. initViews builds the labels from the question's
 * min and max, restores a previous selection or default value, and fills the header and footer
 * from the question's layout entries. When nothing was selected before, it then swings the slider
 * back and forth. The seek bar listener recolours the track and icon by percentage, pins the
 * drawable's vertical bounds, restyles the labels and toggles the submit views. isAnimating and
 * the slider's max are shared between the animation and the listener: the max is 1000 while the
 * animation runs and is restored to the rating span afterwards, and listener updates are skipped
 * during that time.
 */
package com.obvivio.valbevel.presentation.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.valbevel.R
import com.obvivio.valbevel.data.model.HeaderText
import com.obvivio.valbevel.data.model.HeaderWithIconText
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.valbevel.databinding.FragmentNpsRatingBinding
import com.obvivio.valbevel.utils.ValbeVelUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class NpsRatingFragment : BaseValbeVelQuestionStyleFragment<FragmentNpsRatingBinding>() {

    /**
     * Set only by readArguments. When it is null, initViews returns before any question content is
     * shown and currentQuestion yields null.
     */
    private var question: ValbeVelQuestion? = null
    /**
     * Used when the argument is missing. It picks the event name, decides whether the day is sent,
     * and with value 48 enables slider-move events.
     */
    private var questionType: Int = 39
    /**
     * Ratings map to slider progress as progress = rating - minProgress, so the slider runs from 0
     * to maxProgress - minProgress; initViews replaces both defaults from extraInfo.
     */
    private var minProgress: Int = 0
    private var maxProgress: Int = 10
    /**
     * True while the intro swing runs, so the listener ignores the 0..1000 animated progress
     * values instead of treating them as ratings.
     */
    private var isAnimating = false
    private var animationCount = 0
    /**
     * The first option's selectedValue, or -1 for none. It blocks the intro animation and lets
     * progress changes that did not come from the user still show the hint.
     */
    private var initialSelection: Int = -1

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNpsRatingBinding {
        return FragmentNpsRatingBinding.inflate(inflater, container, false)
    }

    @Suppress("DEPRECATION")
    override fun readArguments(extras: Bundle) {
        // API 33 and later use the typed getParcelable; older versions fall back to the deprecated
        // overload, hence the suppression.
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("question", ValbeVelQuestion::class.java)
        } else {
            extras.getParcelable("question")
        }
        questionType = extras.getInt("question_type", 39)
    }

    /**
     * Builds a fresh question carrying the current rating, and sends a rating event on every read
     * of this property.
     */
    override val currentQuestion: ValbeVelQuestion?
        get() = question?.let {
            val updatedQuestion = ValbeVelQuestion().apply {
                id = it.id
                category = it.category
                viewType = it.viewType
                this.question = it.question
                extraInfo = it.extraInfo
            }
            // Example: minProgress 1 and slider progress 6 give rating 7.
            val rating = binding.sliderRating.slider.progress + minProgress
            // Every option gets the rating; only those whose range holds it are kept
            val options = it.options?.filter { originalOption ->
                originalOption.rating = rating
                // An option without a range becomes -1..-1 and is dropped for any other rating.
                // Example: ranges 0..6 and 7..8 with rating 7 keep only the second option. The
                // rating is also written onto the original option objects.
                val rangeStart = originalOption.extraInfo?.range?.start ?: -1
                val rangeEnd = originalOption.extraInfo?.range?.end ?: -1
                rating in rangeStart..rangeEnd
            }
            updatedQuestion.options = options
            updatedQuestion.answer = rating.toString()
            sendRatingEvent(rating, it.question?.id)
            updatedQuestion
        }

    /**
     * Always true, so the slider's current position always counts as an answer.
     */
    override val isAnswerSelected: Boolean
        get() = true

    override val isNextEnabled: Boolean
        get() = true

    override val toastMessage: String
        get() = getString(R.string.select_rating_message)

    /**
     * Any exception from building or showing the toast is reported as non-fatal; showing it off
     * the main looper is logged for debugging.
     */
    override fun showInvalidMessage() {
        val context = requireContext()
        val message = toastMessage
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logNonFatal(e, true)
        }
    }

    private fun sendRatingEvent(rating: Int, questionId: Int?) {
        val map = EventMapBuilder.create(4)
            .put("rating", rating)
            .put("screen_name", questionId)
            .put("version", questionType)
        // The current day is added only for types that ValbeVelUtils counts as SP plan reco.
        if (ValbeVelUtils.isSpValbeVel(questionType)) {
            map.put("day", BaseApplication.getInstance().currentDay)
        }
        // Type 48 maps to cp_nps and 52 to coach_nps; every other type, including the default 39,
        // sends sp_nps.
        val eventName: String = when (questionType) {
            48 -> "cp_nps"
            52 -> "coach_nps"
            else -> "sp_nps"
        }
        BaseClevertapUtils.sendEventWithMap(eventName, map.build())
    }

    private fun sendSliderMoveEvent(rating: Int) {
        // Always sent under cp_nps; only handleSliderTouch calls it, and only for type 48.
        BaseClevertapUtils.sendEventWithExtra("cp_nps", "user_actions", "move_slider_to_$rating")
    }

    /**
     * Restores the slider's span after the animation set it to 1000. Example: range 1..5 gives max
     * 4.
     */
    private fun updateSliderMax() {
        try {
            binding.sliderRating.slider.max = maxProgress - minProgress
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Labels are added in order from minProgress, so child index equals slider progress. Example:
     * min 1 and progress 2 highlight label "3". Only a user change enlarges and whitens a label;
     * any other change resets them all.
     */
    private fun styleRatingLabels(progress: Int, isFromUser: Boolean) {
        val llRating = binding.sliderRating.llRating
        for (childIndex in 0 until llRating.childCount) {
            val childView = llRating.getChildAt(childIndex)
            (childView as TextView).apply {
                if (isFromUser && childIndex == progress) {
                    textSize = 20f
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                } else {
                    textSize = 14f
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.textColorSecondary
                        )
                    )
                }
            }
        }
        // A default value placed without a prior selection therefore shows no hint until the user
        // moves the slider.
        if (isFromUser || initialSelection != -1) {
            updateProgressHint(progress + minProgress)
        }
    }

    /**
     * Callers pass the rating, not raw progress, so submitView appears only for rating 0.
     * Visibility of the listener's submit follows shouldShowSubmit separately.
     */
    private fun updateSubmitButton(progress: Int, shouldShowSubmit: Boolean) {
        val isZeroRatingSelected = progress == 0
        val submitView = binding.sliderRating.submitView
        if (isZeroRatingSelected) {
            submitView.visibility = View.VISIBLE
        } else {
            submitView.visibility = View.INVISIBLE
        }
        submitListener?.setSubmitVisible(shouldShowSubmit)
    }

    // Swings the slider back and forth when nothing was selected before
    private fun startInitialAnimation() {
        // A restored answer skips the swing, and the listener is left active.
        if (initialSelection != -1) {
            isAnimating = false
            return
        }
        isAnimating = true
        animationCount = 0
        binding.sliderRating.apply {
            progressHint.visibility = View.INVISIBLE
            submitView.visibility = View.VISIBLE
            ivIcon.visibility = View.INVISIBLE
            // With max 1000, the 100-step swing covers a tenth of the track starting from the
            // current progress; updateSliderMax restores the range when the animation ends or is
            // cancelled.
            slider.max = 1000
            val progress = slider.progress
            animateSlider(progress, progress + 100, true, 500)
        }
    }

    private fun updateProgressHint(progress: Int) {
        // Hints are keyed by the rating as a string; rating 0 never shows a hint, even when one is
        // configured.
        val hint = question?.extraInfo?.ratingHints?.get(progress.toString())
        if (!hint.isNullOrBlank() && progress > 0) {
            binding.sliderRating.progressHint.visibility = View.VISIBLE
            binding.sliderRating.progressHint.text = hint
        } else {
            binding.sliderRating.progressHint.visibility = View.INVISIBLE
        }
    }

    private fun centerSeekBarThumb(actualTopValue: Ref.IntRef, seekBarHeight: Int) {
        try {
            // Vertical offset that centres the bar inside the slider. Example: slider height 60
            // and bar height 12 give 24. It is stored in the shared IntRef that the listener
            // reads.
            actualTopValue.element = binding.sliderRating.slider.height / 2 - seekBarHeight / 2
            distributeRatingLabels()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * On ACTION_UP the hint and submit state are refreshed from the final rating. Returning false
     * lets the SeekBar still handle the touch itself.
     */
    private fun handleSliderTouch(view: View, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            val rating = binding.sliderRating.slider.progress + minProgress
            updateProgressHint(rating)
            updateSubmitButton(rating, true)
            if (questionType == 48) {
                sendSliderMoveEvent(rating)
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        val context = requireActivity()
        val lowRatingIconId = R.drawable.ic_rating_red
        val mediumRatingIconId = R.drawable.ic_rating_yellow
        val highRatingIconId = R.drawable.ic_rating_green

        val seekBarHeight =
            resources.getDimensionPixelSize(R.dimen.seekbar_height)

        // Shared between the posted centring callback and the seek bar listener; -1 means not yet
        // computed, so whichever of them runs first fills it in.
        val actualTopValue = Ref.IntRef()
        actualTopValue.element = -1

        minProgress = question?.extraInfo?.minValue ?: 0
        maxProgress = question?.extraInfo?.maxValue ?: 10
        updateSliderMax()
        // Clears earlier labels before adding one per value in the inclusive range; 0..10 gives 11
        // labels.
        binding.sliderRating.llRating.removeAllViews()
        for (i in minProgress..maxProgress) {
            val textView = LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.item_rating_label,
                    binding.sliderRating.llRating,
                    false
                )
            val tvEmoji = textView.findViewById<AppCompatTextView>(R.id.emoji)
            tvEmoji.text = i.toString()
            binding.sliderRating.llRating.addView(textView)
        }

        // Posted so that the slider and label row have been measured before heights and widths are
        // read.
        binding.sliderRating.slider.post {
            centerSeekBarThumb(actualTopValue, seekBarHeight)
        }
        // Submit stays hidden until a previous answer is restored or the user lifts a finger.
        submitListener?.setSubmitVisible(false)

        binding.sliderRating.slider.setOnTouchListener { view, event ->
            handleSliderTouch(view, event)
        }

        binding.sliderRating.slider.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                if (isAnimating) {
                    return
                }

                // Integer percentage of the rating relative to maxProgress. Example: range 0..10
                // with progress 7 gives 70 (yellow); 9 gives 90 and 10 gives 100, the two gradient
                // variants.
                val percent = (minProgress + progress) * 100 / maxProgress
                when {
                    percent == 0 -> {
                        seekBar?.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.seekbar_gray)
                        binding.sliderRating.ivIcon.visibility = View.INVISIBLE
                    }
                    percent in 1..69 -> {
                        seekBar?.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.seekbar_gray)
                        binding.sliderRating.ivIcon.apply {
                            visibility = View.VISIBLE
                            setImageResource(lowRatingIconId)
                        }
                    }
                    percent in 70..89 -> {
                        seekBar?.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.seekbar_gray_yellow)
                        binding.sliderRating.ivIcon.apply {
                            visibility = View.VISIBLE
                            setImageResource(mediumRatingIconId)
                        }
                    }
                    else -> {
                        // Exactly 90 selects the factory's 9 variant; anything above it selects
                        // the 10 variant.
                        if (percent == 90) {
                            seekBar?.progressDrawable = buildGradientDrawable(context, 9)
                        } else {
                            seekBar?.progressDrawable = buildGradientDrawable(context, 10)
                        }
                        binding.sliderRating.ivIcon.apply {
                            visibility = View.VISIBLE
                            setImageResource(highRatingIconId)
                        }
                    }
                }

                // Each newly assigned drawable has its vertical bounds forced to a band
                // seekBarHeight tall starting at actualTopValue. If that value is not known yet,
                // it is derived from the current bounds: a height of 40 with a bar of 12 gives 14.
                val bounds = seekBar?.progressDrawable?.copyBounds()
                bounds?.let {
                    if (actualTopValue.element == -1) {
                        actualTopValue.element =
                            ((it.bottom - it.top) / 2.0 - seekBarHeight / 2.0).roundToInt()
                    }
                    seekBar?.progressDrawable?.setBounds(
                        it.left,
                        actualTopValue.element,
                        it.right,
                        seekBarHeight + actualTopValue.element
                    )
                    AppLogger.logDebug(
                        "NpsSlider",
                        "Bounds top: ${it.top}, bounds bottom: ${it.bottom}" +
                                " actual top: ${actualTopValue.element}"
                    )
                }

                // Labels are indexed by raw progress, while the submit logic receives the rating.
                styleRatingLabels(progress, fromUser)
                updateSubmitButton(progress + minProgress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // No implementation needed
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // No implementation needed
            }
        })

        // Without a question, initViews ends here, so the header stays empty and the intro
        // animation never starts.
        val qn = question ?: return

        val title = qn.question?.title ?: ""
        binding.header.title.text = title

        val subtitle = qn.question?.subtitle
        if (!subtitle.isNullOrEmpty()) {
            binding.header.subtitle.apply {
                text = BaseHmeStringUtils.fromHtml(subtitle) ?: ""
                visibility = View.VISIBLE
            }
        } else {
            binding.header.subtitle.visibility = View.GONE
        }

        // get(0) on an empty options list throws; the error is logged and the value is treated as
        // no selection.
        initialSelection = try {
            qn.options?.get(0)?.selectedValue ?: -1
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            -1
        }

        // A restored selection in range sets the slider and shows submit. Otherwise a default in
        // range sets the slider but keeps submit hidden. Example: range 0..10 with default 5 gives
        // progress 5. Setting progress fires the listener with fromUser false.
        val defaultRating = qn.extraInfo?.defaultValue ?: -1
        if (initialSelection != -1 && initialSelection in minProgress..maxProgress) {
            binding.sliderRating.slider.progress = initialSelection - minProgress
            submitListener?.setSubmitVisible(true)
        } else if (defaultRating > -1 && defaultRating <= maxProgress && defaultRating >= minProgress) {
            binding.sliderRating.slider.progress = defaultRating - minProgress
            submitListener?.setSubmitVisible(false)
        } else {
            submitListener?.setSubmitVisible(false)
        }
        val gson = Gson()

        // Layouts are scanned in order, and a later entry of the same kind replaces an earlier
        // one.
        var headerIcon: HeaderWithIconText? = null
        var headerText: HeaderText? = null
        qn.extraInfo?.uiInfo?.layouts?.forEach {
            val type = it.type
            val json = it.data
            if (type != null && json != null) {
                if (HeaderWithIconText.isMatchingType(type)) {
                    headerIcon = HeaderWithIconText.fromJson(gson, json)
                } else if (HeaderText.isMatchingType(type)) {
                    headerText = HeaderText.fromJson(gson, json)
                }
            }
        }

        headerIcon?.let {
            binding.iconContainer.visibility = View.VISIBLE
            // The common_ui drawable is passed as the fallback image for iconUrl.
            BaseImageLoader.loadImage(
                binding.icon.context,
                it.iconUrl,
                binding.icon,
                com.obvivio.common_ui.R.drawable.nps_commitment_score_icon
            )
            binding.titleText.text = it.title
            binding.subtitleText.text = it.subtitle
        }

        headerText?.let {
            binding.footerText.visibility = View.VISIBLE
            binding.footerText.text = it.text
        }

        // Runs last, so the swing starts from whatever progress was just restored or defaulted.
        startInitialAnimation()
    }

    private fun distributeRatingLabels() {
        // Labels sit between equal end paddings, with their centres slotWidth apart. Example: a
        // 344 px row and 22 px padding give 300 px active width; span 10 gives 30 px slots,
        // centred at 22, 52, 82 and so on.
        val padding = BaseObviVioUtils.dpToPx(22).toFloat()
        val activeWidth = binding.sliderRating.llRating.width - 2 * padding
        val ratingSpan = (maxProgress - minProgress).toFloat()
        val slotWidth =
            if (ratingSpan == 0f) 0f else activeWidth / ratingSpan

        // A span of 0 means a single label; equal weights are used instead of manual x positions.
        if (ratingSpan == 0f) {
            binding.sliderRating.llRating.forEachIndexed { _, view ->
                val params =
                    view.layoutParams as? LinearLayout.LayoutParams ?: return
                params.width = 0
                params.weight = 1f
                view.layoutParams = params
            }
        } else {
            var previousX = 0f
            var previousHalfWidth = 0f
            binding.sliderRating.llRating.forEachIndexed { index, view ->
                val halfWidth = view.width / 2f
                if (index == 0) {
                    view.x = padding - halfWidth
                } else {
                    // Centre of the previous label plus one slot, minus this label's half width,
                    // so labels of different widths stay evenly centred.
                    view.x = previousX + previousHalfWidth + slotWidth - halfWidth
                }
                previousX = view.x
                previousHalfWidth = view.width / 2f
            }
        }
    }

    private fun buildGradientDrawable(context: FragmentActivity, progress: Int): PaintDrawable {
        val gradientFactory = RatingGradientFactory(
            progress,
            context
        )
        // Rounded 16 px rectangle whose shader is created by the factory whenever the drawable is
        // resized.
        val paintDrawable = PaintDrawable()
        paintDrawable.shape = RectShape()
        paintDrawable.apply {
            setCornerRadius(16f)
            shaderFactory = gradientFactory
        }
        return paintDrawable
    }

    /**
     * Plays one 500 ms leg, then on its end plays the reverse leg without a delay. animationCount
     * goes from 0 to 5, so six legs run in total; that is an even number, so the slider returns to
     * its starting progress.
     */
    private fun animateSlider(
        start: Int,
        end: Int,
        isReverseAnimation: Boolean,
        startInterval: Long = 0
    ) {
        // Stops when isFragmentValid reports false, both before starting and inside the callbacks,
        // so binding is not touched afterwards.
        if (!isFragmentValid()) return

        AppLogger.logDebug(
            "doSeekBarAnim",
            "count:" + animationCount + " - start:" + start + " - end:" + end
        )
        val seekbarAnimator = ObjectAnimator.ofInt(
            binding.sliderRating.slider,
            "progress",
            start,
            end
        ).setDuration(500)
        seekbarAnimator.interpolator = AccelerateInterpolator()
        seekbarAnimator.startDelay = startInterval
        seekbarAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                if (!isFragmentValid()) return
                if (animationCount <= 4) {
                    animationCount++
                    animateSlider(end, start, !isReverseAnimation)
                } else {
                    isAnimating = false
                    updateSliderMax()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                if (!isFragmentValid()) return
                // A cancelled swing re-enables the listener and restores the slider's span, just
                // as a normal finish does.
                isAnimating = false
                updateSliderMax()
            }
        })
        seekbarAnimator.start()
    }

    class RatingGradientFactory(private val progress: Int, private val activity: FragmentActivity) :
        ShapeDrawable.ShaderFactory() {
        /**
         * Diagonal gradient from the top-left to the bottom-right of the drawable. Each colour
         * array resource must hold six colours, because LinearGradient requires as many colours as
         * positions.
         */
        override fun resize(width: Int, height: Int): Shader {
            val positions: FloatArray
            val colorRes: Int
            if (progress == 9) {
                positions = floatArrayOf(0f, 0.5f, 0.7f, 0.8f, 0.85f, 0.9f)
                colorRes = R.array.color_array_shade_of_green
            } else {
                positions = floatArrayOf(0f, 0.6f, 0.7f, 0.82f, 0.9f, 1f)
                colorRes = R.array.color_array_shade_of_red
            }
            return LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                activity.resources.getIntArray(colorRes),
                positions,
                Shader.TileMode.REPEAT
            )
        }
    }

    /**
     * Writes the same keys that readArguments reads.
     */
    companion object {
        fun newInstance(
            question: ValbeVelQuestion,
            questionType: Int
        ): NpsRatingFragment {
            return NpsRatingFragment().apply {
                arguments = Bundle().apply {
                    putInt("question_type", questionType)
                    putParcelable("question", question)
                }
            }
        }
    }
}
