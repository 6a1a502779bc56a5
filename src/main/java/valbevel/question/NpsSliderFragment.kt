/*
 * Renders a numeric rating question as a SeekBar whose progress runs from 0 to maxValue minus
 * minValue, so every stored or reported value is progress plus minValue. readArguments supplies
 * the question and type, and setupViews builds one label per value and restores a saved or default
 * answer. When nothing was saved, setupViews plays a back-and-forth intro animation during which
 * the animating flag mutes the change listener and the bar temporarily has a max of 1000. Each
 * non-animated progress change swaps the bar drawable and emoji, pins the drawable height,
 * highlights a label, shows a hint and toggles submit, while reading question builds the answer
 * and sends the rating event.
 */
package valbevel.question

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
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import app.ui.binding5.AvatarCardBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R.drawable as AppImages
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.valbevel.R
import com.obvivio.valbevel.data.model.HeaderText
import com.obvivio.valbevel.data.model.HeaderWithIconText
import com.obvivio.valbevel.data.model.Option
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import valbevel.utils.OptionUtils
import kotlin.math.roundToInt

/**
 * NPS slider question.
 * It handles the Coach NPS, SP NPS and CP NPS question types;
 * [questionType] picks the analytics event that is sent.
 */
class NpsSliderFragment : BaseQuestionFragment<AvatarCardBinding>() {
    companion object {
        /**
         * Packs the question and type under the same keys readArguments reads back, so the two
         * must stay in step.
         */
        fun newInstance(question: ValbeVelQuestion, questionType: Int): NpsSliderFragment {
            val fragment = NpsSliderFragment()
            val args = Bundle()
            args.putInt("question_type", questionType)
            args.putParcelable("question", question)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Filled by readArguments; while it is null setupViews stops after wiring the slider, and
     * question returns null.
     */
    private var valbeVelQuestion: ValbeVelQuestion? = null
    /**
     * Lowest selectable value; the slider itself starts at 0, so this is added to progress to get
     * the real value.
     */
    private var minValue: Int = 0
    private var maxValue: Int = 10
    /**
     * Saved answer taken from the first option's position, or -1 when there is none; any other
     * value skips the intro animation and makes updateRatingLabels show hints for programmatic
     * changes.
     */
    private var selectedValue: Int = -1
    /**
     * Counts reversals of the intro animation; startInitialAnimation resets it to 0.
     */
    private var animationCount: Int = 0
    /**
     * True while the intro animation runs; onProgressChanged ignores every change while it is set.
     */
    private var animating = false
    /**
     * Used when the argument is missing; the type also picks the analytics event name and whether
     * the move-slider event is sent.
     */
    private var questionType: Int = 39

    /**
     * On API 33 and later the typed getParcelable overload is used, and older releases use the
     * untyped one; both read the key written by newInstance.
     */
    override fun readArguments(extras: Bundle) {
        valbeVelQuestion =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(
                        "question",
                        ValbeVelQuestion::class.java
                    )
                } else {
                    extras.getParcelable("question")
                }
        questionType = extras.getInt(
            "question_type",
            39
        )
    }

    /**
     * Needs readArguments to have run, since every range and header decision below reads
     * valbeVelQuestion. The change listener is attached before the saved or default progress is
     * applied so it styles that value, and the intro animation starts last so it begins from that
     * progress.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        val activity = requireActivity()
        val emojiRes = R.drawable.ic_nps_emoji_low
        val normalEmojiDrawable = R.drawable.ic_nps_emoji_medium
        val happyEmojiDrawable = R.drawable.ic_nps_emoji_high
        val ratingBarHeight = resources.getDimensionPixelSize(R.dimen.plan_reco_nps_icon)

        // Top of the progress drawable bounds, shared by the slider layout pass and the listener
        var actualTop = -1
        val extraInfo = valbeVelQuestion?.extraInfo
        // Missing extra info falls back to a 0 to 10 scale, giving 11 labels.
        minValue = extraInfo?.minValue ?: 0
        maxValue = extraInfo?.maxValue ?: 10

        updateSliderMax()

        binding.headerSection.panel.removeAllViews()
        // Labels are added in value order, so child i of the panel stands for value minValue plus
        // i; updateRatingLabels relies on this mapping.
        for (i in minValue..maxValue) {
            //for every drop point create TextView
            val labelView = LayoutInflater.from(requireContext())
                .inflate(R.layout.msq_nps_label, binding.headerSection.panel, false)
            labelView.findViewById<AppCompatTextView>(R.id.tv).text =
                    i.toString()
            binding.headerSection.panel.addView(labelView)
        }

        // Posted so the SeekBar and labels have been measured; it sets the drawable top and spaces
        // the labels. A progress change before it runs computes actualTop from the drawable bounds
        // instead, and this callback then overwrites it.
        binding.headerSection.seekBar.post { centerSliderThumb(ratingBarHeight) { actualTop = it } }
        // Submit stays hidden until a saved answer is restored or the user releases the slider.
        submitListener?.setSubmitVisible(false)

        (binding.headerSection.seekBar).setOnTouchListener { _, event -> onSliderTouch(event) }

        (binding.headerSection.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Does nothing while the intro animation runs, so the temporary 0 to 1000 progress
            // never restyles the bar, changes labels or shows submit.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!animating) {
                    // The absolute value as a share of maxValue, using integer division. On a 0 to
                    // 10 scale, 0 gives the plain bar with no emoji, 1 to 6 give 10 to 60 (low
                    // emoji), 7 and 8 give 70 and 80 (selected bar, medium emoji), and 9 and 10
                    // give 90 and 100 (gradients with the high emoji).
                    val percentage = ((progress + minValue) * 100) / maxValue
                    when (percentage) {
                        0 -> {
                            seekBar?.progressDrawable =
                                    ContextCompat.getDrawable(activity, R.drawable.ic_plan_reco_star_unselected)
                            binding.headerSection.icon.visibility = View.INVISIBLE
                        }

                        in 1..69 -> {
                            seekBar?.progressDrawable =
                                    ContextCompat.getDrawable(activity, R.drawable.ic_plan_reco_star_unselected)
                            binding.headerSection.icon.visibility = View.VISIBLE
                            binding.headerSection.icon.setImageResource(emojiRes)
                        }

                        in 70..89 -> {
                            seekBar?.progressDrawable =
                                    ContextCompat.getDrawable(activity, R.drawable.plan_reco_selected_rating_bar)
                            binding.headerSection.icon.visibility = View.VISIBLE
                            binding.headerSection.icon.setImageResource(normalEmojiDrawable)
                        }

                        else -> {

                            // Only exactly 90 gets the gradient whose stops end at 0.9; everything
                            // above it, including 100, gets the one that runs to the end.
                            if (percentage == 90) {
                                val lv1 = createProgressDrawable(activity, 9)
                                seekBar?.progressDrawable = lv1
                            } else {
                                val lv1 = createProgressDrawable(activity, 10)
                                seekBar?.progressDrawable = lv1
                            }

                            binding.headerSection.icon.visibility = View.VISIBLE
                            binding.headerSection.icon.setImageResource(happyEmojiDrawable)
                        }
                    }

                    // Keep the progress drawable vertically centred with a fixed height
                    val bounds = seekBar?.progressDrawable?.copyBounds()
                    if (null != bounds ) {
                        // -1 means neither the posted layout pass nor an earlier change has set
                        // the top yet. The top is then half the drawable height minus half the bar
                        // height: bounds 0 to 60 with a 20 px bar give 20.
                        if (actualTop == -1) {
                            actualTop = ((((bounds.bottom-bounds.top) /2.0) - (ratingBarHeight /2.0)).roundToInt())
                        }
                        // Runs after each drawable swap, so every new drawable is clamped to
                        // ratingBarHeight starting at actualTop, while left and right stay as
                        // copied.
                        seekBar?.progressDrawable?.setBounds(bounds.left, actualTop, bounds.right,actualTop + ratingBarHeight);
                        IxtevoLogger.d("NpsSlider", "Bounds top: " + bounds.top + ", bounds bottom: " + bounds.bottom + " " +
                                "actual top: $actualTop")
                    }

                    // Label highlighting takes the zero-based progress because it indexes panel
                    // children, while updateSubmitState takes the absolute value.
                    updateRatingLabels(progress,fromUser)
                    // A programmatic change passes fromUser false and so hides submit.
                    updateSubmitState(progress + minValue, fromUser)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        val valbeVelQuestion = this.valbeVelQuestion ?: return
        val question = valbeVelQuestion.question

        // An empty options list makes get(0) throw; that is caught, reported and treated as no
        // answer.
        selectedValue = try {
            valbeVelQuestion.options?.get(0)?.position ?: -1
        } catch (e: Exception) {
            CrashReporter.logException(e)
            -1
        }
        val defaultValue = valbeVelQuestion.extraInfo?.defaultValue ?: -1

        binding.actionSection.titleText.text = question?.content ?: ""
        val subtext = question?.subtext
        if (!subtext.isNullOrEmpty()) {
            binding.actionSection.subtitleText.text = HtmlUtils.fromHtml(subtext) ?: ""
            binding.actionSection.subtitleText.visibility = View.VISIBLE
        } else {
            binding.actionSection.subtitleText.visibility = View.GONE
        }

        when {

            // A saved answer inside the range wins over the default. Setting progress fires the
            // listener with fromUser false, which hides submit, so the call that shows submit must
            // come after it.
            selectedValue != -1 && selectedValue in minValue..maxValue -> {
                binding.headerSection.seekBar.progress = selectedValue - minValue
                submitListener?.setSubmitVisible(true)
            }

            // A default only positions the thumb; submit stays hidden until the user releases the
            // slider.
            defaultValue > -1 && defaultValue in minValue..maxValue -> {
                binding.headerSection.seekBar.progress = defaultValue  - minValue
                submitListener?.setSubmitVisible(false)
            }

            else -> submitListener?.setSubmitVisible(false)
        }

        // bind header components from the layout info
        val gson = Gson()
        var headerIconText: HeaderWithIconText? = null
        var headerText: HeaderText? = null

        // Later entries overwrite earlier ones, so the last header of each kind wins; entries
        // lacking a component or binding info are skipped.
        val layoutInfoList = valbeVelQuestion.extraInfo?.uiInfo?.layoutInfo
        if (layoutInfoList != null) {
            for (layoutInfo in layoutInfoList) {
                val component = layoutInfo.component
                val bindingInfo = layoutInfo.bindingInfo
                if (component != null && bindingInfo != null) {
                    if (HeaderWithIconText.isHeaderWithIconTextComponent(component)) {
                        headerIconText = HeaderWithIconText.parseFromJson(gson, bindingInfo)
                    } else if (HeaderText.isHeaderTextComponent(component)) {
                        headerText = HeaderText.parseFromJson(gson, bindingInfo)
                    }
                }
            }
        }

        if (null != headerIconText) {
            // The card is shown only when an icon header was parsed, with its icon loaded into the
            // avatar image.
            binding.cardLayout.visibility = View.VISIBLE

            ImageLoader2.loadImage(
                binding.avatarImage.context,
                headerIconText.iconUrl,
                binding.avatarImage,
                AppImages.placeholder,
            )

            binding.footerText.text = headerIconText.title
            binding.detailText.text = headerIconText.subtitle
        }

        headerText?.let {
            binding.nameText.visibility = View.VISIBLE
            binding.nameText.text = it.title
        }

        // Runs last so the animation starts from the saved or default progress already applied.
        startInitialAnimation()

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AvatarCardBinding {
        return AvatarCardBinding.inflate(inflater, container, false)
    }


    /**
     * Builds a fresh model that copies five fields of the original, then sets options and the
     * descriptive answer from the current absolute value. Every read also sends the rating event,
     * so each access is reported to analytics once.
     */
    override val question: ValbeVelQuestion? get() {
        val question = this.valbeVelQuestion ?: return null

        val questionModel = ValbeVelQuestion()
        questionModel.sectionInfo = question.sectionInfo
        questionModel.context = question.context
        questionModel.showcaseTemplate = question.showcaseTemplate
        questionModel.question = question.question
        questionModel.extraInfo = question.extraInfo

        val progress = binding.headerSection.seekBar.progress + minValue

        // map changes each original option in place, so the source question's options also carry
        // the new position. The filter keeps options whose range contains the value; an option
        // without a range gets -1 to -1 and drops out. Value 7 keeps a 7 to 8 option and drops a 0
        // to 6 one.
        val options: ArrayList<Option>? = question.options?.map { option ->
            option.position = progress
            return@map option
        }
            ?.filter { option ->
                val min = option.extraInfo?.range?.min ?: -1
                val max = option.extraInfo?.range?.max ?: -1
                progress in min..max
            }?.toCollection(ArrayList<Option>())

        questionModel.options = options
        questionModel.descriptiveAnswer = progress.toString()

        sendRatingEvent(progress, question.question?.questionId)
        return questionModel
    }

    /**
     * Always true, so callers never treat this question as unanswered.
     */
    override fun hasSelection(): Boolean = true

    override fun isNextEnabled(): Boolean {
        return true
    }

    /**
     * Off the main thread the attempt is also logged, and any exception from the toast is recorded
     * instead of propagated.
     */
    override fun showSelectionToast() {
        val context = requireContext()
        val message = getToastMessage()
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                val engToast = "Toast on non UI Thread"
                IxtevoLogger.d("debug-toast", engToast)
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    fun getToastMessage(): String {
        return getString(R.string.plan_reco_rate_meal_toast)
    }

    /**
     * Needs the measured SeekBar height, hence the post from setupViews. With integer maths, an 80
     * px bar and a 20 px rating height give a top of 30.
     */
    private fun centerSliderThumb(ratingBarHeight: Int, setBoundTop: (Int) -> Unit) {
        try {
            val sliderHeight = binding.headerSection.seekBar.height
            val paddingTop = sliderHeight / 2 - ratingBarHeight / 2
            setBoundTop(paddingTop)
            layoutRatingItems() //this will position the labels so that they lie centered on the drop points.
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
    }

    /**
     * Returns false so the SeekBar still handles every touch itself; only on ACTION_UP are the
     * hint, the submit button and, for type 48, the move event updated.
     */
    private fun onSliderTouch(event: MotionEvent?): Boolean {
        if (null != event && event.action == MotionEvent.ACTION_UP) {
            //get the current progress
            val progress = binding.headerSection.seekBar.progress + minValue
            showHintForProgress(progress)
            updateSubmitState(progress, true)

            if (questionType == 48) {
                sendMoveSliderEvent(progress)
            }
        }
        return false
    }

    /**
     * Sends an event when the user moves the slider to a number
     *
     * @param progress -> the number at which user has adjusted the slider
     */
    private fun sendMoveSliderEvent(progress: Int) {
        // With progress 7 the extra value is move_slider_to_7.
        val extraParam = "move_slider_to_$progress"
        CleverTapUtils2.sendEventWithExtra(
            "cp_nps",
            "user_actions",
            extraParam,
        )
    }

    /**
     * Shows the zero-value view when [progress] is 0 and updates the submit button
     */
    private fun updateSubmitState(progress: Int, shouldShowSubmit: Boolean) {
        val icon = binding.headerSection.valueText
        if (progress == 0) {
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.INVISIBLE
        }
        // Visibility follows the flag directly, so a programmatic change hides the button.
        submitListener?.setSubmitVisible(shouldShowSubmit)
    }

    /**
     * Highlights the label at [progress] when the user moved the slider
     * and shows the hint when the user moved it or a value was already selected
     */
    private fun updateRatingLabels(progress: Int, fromUser: Boolean) {
        val panel = binding.headerSection.panel

        val count= panel.childCount
        for (i in 0 until count) {
            val item = panel.getChildAt(i)

            // Each child of the panel must be a TextView, or this cast throws.
            val titleTV = item as TextView
            // Only a user change enlarges a label; any other update resets every label to 14sp and
            // the default colour.
            if (fromUser && i == progress){
                titleTV.textSize = 20.0f
                titleTV.setTextColor(ContextCompat.getColor(requireContext(),R.color.nps_label_selected))
            } else {
                titleTV.textSize = 14.0f
                titleTV.setTextColor(ContextCompat.getColor(requireContext(),R.color.nps_label_default))
            }
        }

        if (fromUser || selectedValue != -1) {
            // Hints are looked up by absolute value, the same value onSliderTouch passes.
            showHintForProgress(progress + minValue)
        }
    }

    private fun updateSliderMax() {
        try {
            // The step count equals the value span, so 0 to 10 gives a max of 10; this also
            // restores the real max after the intro animation widened it to 1000.
            val maxPos = maxValue - minValue
            binding.headerSection.seekBar.max = maxPos
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    private fun startInitialAnimation() {
        if (selectedValue != -1) {
            animating = false
            return
        }

        // Set before the max change and the first leg so the listener ignores every intermediate
        // progress.
        animating = true
        animationCount = 0

        //start animation
        binding.headerSection.run {
            labelText.setVisibility(View.INVISIBLE)
            valueText.setVisibility(View.VISIBLE)
            icon.visibility = View.INVISIBLE
        }

        binding.headerSection.seekBar.run {
            // Progress keeps its current value, such as 5 for a default of 5, and each leg sweeps
            // 100 of the 1000 steps; the sixth leg ends back at the start.
            max = 1000
            doSeekBarAnim(progress, progress + 100, true, 500)
        }
    }

    private fun showHintForProgress(progress: Int) {
        val ratingInfo = valbeVelQuestion?.extraInfo?.ratingInfo
        val hint = ratingInfo?.get(progress.toString())
        // Hints are keyed by the absolute value as a string; a value of 0 never shows a hint, and
        // neither does a blank one.
        if (!hint.isNullOrBlank() && progress > 0) {
            binding.headerSection.labelText.run {
                visibility = View.VISIBLE
                text = hint
            }
        } else {
            binding.headerSection.labelText.visibility = View.INVISIBLE
        }
    }

    /**
     * Each leg animates progress over 500 ms with acceleration; only the first leg waits, by the
     * delay startInitialAnimation passes.
     */
    private fun doSeekBarAnim(startProgress: Int, endProgress: Int, isForward: Boolean, delay: Long = 0) {
        fun reverseAnim() {
            // The count starts at 0 and goes up before each reverse, so five reversals follow the
            // first leg, making six legs in all. animationCount is reset when the animation
            // starts, so every setupView on this instance gets all six legs.
            if (animationCount <= 4) {
                animationCount++
                doSeekBarAnim(endProgress, startProgress, !isForward)
            } else {
                // After the sixth leg the slider is back at its start value, and the listener and
                // the real range are restored.
                animating = false
                updateSliderMax()
            }
        }

        // When isSafeToUpdateUi returns false no leg is started, which ends the chain.
        if (!isSafeToUpdateUi()) {
            return
        }
        IxtevoLogger.d("doSeekBarAnim", "count:$animationCount - start:$startProgress - end:$endProgress")
        val animation = ObjectAnimator.ofInt(binding.headerSection.seekBar, "progress", startProgress, endProgress)
            .setDuration(500)
        animation.interpolator = AccelerateInterpolator()
        animation.startDelay = delay
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isSafeToUpdateUi()) {
                    return
                }
                reverseAnim()
            }

            // A cancel ends the chain early and restores the real range, as a normal finish does.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                if (!isSafeToUpdateUi()) {
                    return
                }
                animating = false
                updateSliderMax()
            }
        })
        animation.start()
    }

    /**
     * Sends an event for the rating the user has currently submitted
     *
     * @param questionId -> question id
     */
    private fun sendRatingEvent(rating: Int, questionId: Int?) {
        // The map carries the absolute value as rating, the question id as screen_name and the
        // question type as version.
        val bd =
            MapBuilder.create(4).put("rating", rating).put("screen_name", questionId)
                .put("version", questionType)

        // Special question types also get the current day of the week.
        if (OptionUtils.isSpecialQuestionType(questionType)) {
            bd.put("day", DateUtils2.getDayofTheWeek(DateUtils2.getCalendar()))
        }

        // 52 and 48 have their own event names; any other type, including the default 39, is
        // reported as sp_nps.
        val event = when (questionType) {
            52 -> "coach_nps"
            48 -> "cp_nps"
            else -> "sp_nps"
        }

        CleverTapUtils2.sendEventWithMap(event, bd.build())
    }

    private fun createProgressDrawable(
        context: FragmentActivity,
        gradientType: Int
    ): PaintDrawable {
        // The factory builds the shader from the drawable's current size, so the gradient spans
        // whatever bounds onProgressChanged sets.
        val shaderFactory = RatingGradientFactory(gradientType, context)
        val drawable = PaintDrawable()
        drawable.shape = RectShape()
        drawable.setCornerRadius(16f)
        drawable.shaderFactory =
            shaderFactory
        return drawable
    }

    /**
     * Spaces labels so each centre sits on a drop point: the first at the padding, then one step
     * of the remaining width per value. With a 344 px panel, 22 px padding and 10 steps, each step
     * is 30 px; a 20 px label starts at 12, and the next at 12 + 10 + 30 - 10 = 42, centre 52.
     */
    private fun layoutRatingItems() {
        val panel = binding.headerSection.panel

        val padding = AppUtils2.dpToPx(22);
        val totalWidth= panel.width - (2 * padding).toFloat()
        val maxAdd = (maxValue - minValue).toFloat()

        // A single value has no step to divide by, so labels share the width by weight; if a
        // label's params are not LinearLayout ones, the method stops.
        if (maxAdd == 0f) {
            for (i in 0 until panel.childCount) {
                val labelView = panel.getChildAt(i)
                val layoutParams = labelView.layoutParams as? LinearLayout.LayoutParams ?: return
                layoutParams.width = 0
                layoutParams.weight = 1.0f
                labelView.layoutParams = layoutParams
            }
            return
        }

        val itemWidth = totalWidth/maxAdd

        var prevItemX = 0.0f
        var prevItemWidth = 0.0f

        for (i in 0 until  panel.childCount) {
            val item = panel.getChildAt(i)
            val centre=item.width/2.0f
            if (i == 0)
            {
                item.x = padding - centre
            }
            else
            {
                // Previous x plus previous half width is the previous centre; adding one step and
                // subtracting this label's half width centres it on the next drop point.
                item.x = prevItemX + prevItemWidth + itemWidth - centre
            }

            prevItemX = item.x
            prevItemWidth = item.width/2.0f
        }
    }

    /**
     * Picks one of two colour arrays and matching stop positions by type; type 9 stops at 0.9, and
     * any other type runs to 1.0.
     */
    class RatingGradientFactory internal constructor(
        private val type: Int,
        private val activity: FragmentActivity
    ) :
        ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader {
            val array: FloatArray
            val	gr = when (type) {
                9 -> {
                    array = floatArrayOf(0.0f, 0.5f, 0.7f, 0.8f, 0.85f, 0.9f)
                    activity.resources.getIntArray(R.array.msq_nps_slider_gradient_array_2)
                }
                else -> {
                    array = floatArrayOf(0.0f, 0.6f, 0.7f, 0.82f, 0.9f, 1.0f)
                    activity.resources.getIntArray(R.array.msq_nps_slider_gradient_array_1)
                }
            }

            // The gradient runs diagonally from the top-left corner to the bottom-right one; each
            // resource colour array must hold six entries to match the positions, or
            // LinearGradient throws.
            return LinearGradient(
                0.0f, 0.0f, width.toFloat(), height.toFloat(),
                gr, array, Shader.TileMode.REPEAT
            )
        }
    }
}
