/*
 * Shows a rating question as a row of smiley buttons, one per entry in levels, and reports the
 * chosen rating to the host through SubmitListener. initViews restores any earlier selection into
 * selectedRating, fills the footer, sorts the options and starts async inflation of the buttons.
 * Each button's listener highlights smileys up to its level, marks the matching option selected
 * and advances after a short delay. The question getter hands back a copy that holds only the
 * selected options.
 */
package valbevel.question

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.basic.R
import app.core.colorsByLevel
import app.core.levels
import app.core.secondaryIcons
import app.ui.binding5.OptionGroupBinding
import widgets.selectable.FrameLayoutRadioButton

class RatingQuestionFragment : BaseQuestionFragment<OptionGroupBinding>() {
    /**
     * Filled in readArguments, and selectRating updates its options' isSelected flags in place, so
     * the flags always carry the current choice.
     */
    private var valbeVelQuestion: ValbeVelQuestion? = null
    /**
     * The chosen level, or -1 when there is none; values of 0 or below count as unanswered in
     * hasSelection and isNextEnabled.
     */
    private var selectedRating = -1

    override fun readArguments(extras: Bundle) {
        // API 33 added the typed getParcelable overload, and older releases need the deprecated
        // one.
        valbeVelQuestion = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable(EXTRA_PLAN_QUESTION, ValbeVelQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<ValbeVelQuestion>(EXTRA_PLAN_QUESTION)
        }
    }

    override fun initViews() {
        super.initViews()

        // Restores the selected rating from the options
        valbeVelQuestion?.options?.also {
            // If several options are selected, the last one in list order wins; a selected option
            // with no order gives -1.
            for (option in it) {
                if (option.isSelected) {
                    selectedRating = option.extraInfo?.order ?: -1
                }
            }
        }
        // Submit visibility is set before the null check below, so a missing question still hides
        // submit.
        if (selectedRating > 0) {
            // Show the separator and submit
            binding.separator?.visibility = View.VISIBLE
            submitListener?.setSubmitVisible(true)
        } else {
            binding.separator?.visibility = View.GONE
            // Hide submit
            submitListener?.setSubmitVisible(false)
        }

        if (valbeVelQuestion == null) {
            return
        }
        //
        // Update the footer panel with question name and question description.
        //
        binding.footerSection
                .titleText
                .text = valbeVelQuestion!!.question?.content ?: ""

        val subtext = valbeVelQuestion!!.question?.subtext
        if (subtext.isNullOrEmpty()) {
            binding.footerSection.subtitleText.visibility = View.GONE
        } else {
            // HtmlUtils.fromHtml may return null, which is shown as an empty string.
            binding.footerSection.subtitleText.text = HtmlUtils.fromHtml(subtext) ?: ""
            binding.footerSection.subtitleText.visibility = View.VISIBLE
        }

        // Stores a copy sorted by extraInfo.order with null orders first, and later selection
        // changes go to the options in this list.
        valbeVelQuestion?.options = valbeVelQuestion!!.options?.sortedWith(QuestionOptionComparator())

        inflateRatingOptions()
    }

    /**
     * Sets each child's smiley by its 1-based position: positions below rating are highlighted,
     * positions above it are reset, and the child at rating is left for selectRating. For rating 3
     * with five children, 1 and 2 are highlighted and 4 and 5 are reset. Only children already in
     * optionGroup are reached, and each one animates from 1.3 back to normal size.
     */
    private fun highlightRatingUpTo(rating: Int) {
        binding.separator?.visibility = View.VISIBLE
        binding.optionGroup.apply {
            for (i in 0..<childCount) {
                val view = getChildAt(i)
                // Reset the scale animation on all child. This will bring back the size to normal view state
                animateScale(view, 1.3F, 1f)
                val position = i + 1 // Need the position as 1 based.
                if (position < rating) {
                    view.findViewById<ImageView>(R.id.ratingSmiley).setImageResource(R.drawable.ratingHighlighted)
                } else if (position > rating) {
                    view.findViewById<ImageView>(R.id.ratingSmiley).setImageResource(R.drawable.ratingDefault)
                }
            }
        }
    }

    private fun animateScale(v: View, start: Float, end: Float) {
        // The pivot is the view's centre, and fillAfter keeps the end scale after the 300 ms run,
        // so a selected smiley stays enlarged.
        with(ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)) {
            fillAfter = true
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            v.startAnimation(this)
        }
    }

    /**
     * Selects the given rating and updates its smiley and label.
     */
    private fun selectRating(ivRatingSmiley: ImageView, currRating: Int) {
        animateScale(ivRatingSmiley, 1F, 1.3F)
        // An option is selected only when its order equals currRating, so any earlier choice is
        // cleared.
        valbeVelQuestion?.options?.forEach {
            it.isSelected = it.extraInfo?.order == currRating
        }
        selectedRating = currRating
        // secondaryIcons and colorsByLevel are keyed by rating. A rating with no icon falls back
        // to the default smiley, and one with no label hides messageText.
        secondaryIcons[selectedRating]?.also {
            ivRatingSmiley.setImageResource(it)
        } ?: ivRatingSmiley.setImageResource(R.drawable.defaultRatingSmiley)
        // Used below with getString, so the map's values are string resource ids.
        val labelId = colorsByLevel[selectedRating]

        if (labelId != null) {
            binding
                .messageText
                .apply {
                    text = getString(labelId)
                    visibility = View.VISIBLE
                }
        } else {
            binding
                .messageText
                ?.visibility = View.GONE
        }
    }

    private fun inflateRatingOptions() {
        // Clears earlier buttons so a repeated initViews does not add a second row.
        binding.optionGroup.removeAllViews()
        val asyncInflater = AsyncLayoutInflater(requireActivity())
        // Each button gets its level as its tag, which onInflate reads back.
        for (level in levels) {
            FrameLayoutRadioButton(requireContext(), asyncInflater, R.layout.ratingOptionLayout, object : FrameLayoutRadioButton.InflateListener {
                override fun onInflate(frameLayoutRadioButton: FrameLayoutRadioButton, tag: Any?) {
                    // A non-Int tag ends the callback, and that button is never added to the
                    // group.
                    val ratingRadioGroupIndex = tag as? Int ?: return
                    val ivRatingSmiley = frameLayoutRadioButton.findViewById<ImageView>(R.id.ratingSmiley)
                    // The restored selection is checked and highlighted here, and
                    // highlightRatingUpTo reaches only the children added before this one.
                    if (ratingRadioGroupIndex == selectedRating) {
                        frameLayoutRadioButton.isChecked = true
                        highlightRatingUpTo(ratingRadioGroupIndex)
                        selectRating(ivRatingSmiley, ratingRadioGroupIndex)
                    } else {
                        updateSmiley(ivRatingSmiley, -1, ratingRadioGroupIndex)
                    }

                    binding.optionGroup.addView(frameLayoutRadioButton)
                    // The listener is attached only after isChecked is set for the restored
                    // button, so restoring does not run onChecked or auto-advance.
                    frameLayoutRadioButton.setChangeListener(object : FrameLayoutRadioButton.CheckedStateListener {
                        override fun onChecked() {
                            highlightRatingUpTo(ratingRadioGroupIndex)
                            selectRating(ivRatingSmiley, ratingRadioGroupIndex)
                            submitListener?.setSubmitVisible(true)
                            // The 300 ms delay matches the scale animation, and isAdded skips
                            // moveToNext if the fragment has been removed in the meantime.
                            ivRatingSmiley.postDelayed({
                                if (isAdded) {
                                    submitListener?.moveToNext()
                                }
                            }, 300)
                        }

                        override fun onUnchecked() {
                            // Passing selectedRating highlights this button when its level is
                            // below the current choice.
                            updateSmiley(ivRatingSmiley, selectedRating, ratingRadioGroupIndex)
                        }
                    })
                }
            }, level)
        }
    }

    /**
     * Shrinks the smiley back to normal size and highlights it only when currRating is set and
     * previousRating is lower. With currRating 4, a previousRating of 2 is highlighted and 5 is
     * reset; a currRating of -1 always gives the default icon.
     */
    private fun updateSmiley(ivRatingSmiley: ImageView, currRating: Int, previousRating: Int) {
        animateScale(ivRatingSmiley, 1.3F, 1F)
        if (currRating != -1 && previousRating < currRating) {
            ivRatingSmiley.setImageResource(R.drawable.ratingHighlighted)
        } else {
            ivRatingSmiley.setImageResource(R.drawable.ratingDefault)
        }
    }
    //
    // Validation API
    //
    /**
     * Checks if the question has been answered.
     */
    override fun hasSelection(): Boolean {
        return selectedRating > 0
    }

    /**
     * Show a toast.
     */
    override fun showSelectionToast() {
        val context = requireContext()
        val message = getToastMessage()
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Logs only for diagnosis after show() has been called, and any exception from the
            // toast goes to CrashReporter instead.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    fun getToastMessage(): String {
        return getString(R.string.rateQuestionToast)
    }

    override fun isNextEnabled(): Boolean {
        // Same rule as hasSelection: next is enabled only once a rating above 0 is chosen.
        return selectedRating > 0
    }

    override val question: ValbeVelQuestion?
        get() {
            if (valbeVelQuestion == null) return null
            // Builds a new object instead of returning the stored one, copying its fields but
            // keeping only options with isSelected set; null options stay null.
            val toReturn = ValbeVelQuestion()
            toReturn.sectionInfo = valbeVelQuestion!!.sectionInfo
            toReturn.context = valbeVelQuestion!!.context
            toReturn.showcaseTemplate = valbeVelQuestion!!.showcaseTemplate
            toReturn.question = valbeVelQuestion!!.question
            toReturn.extraInfo = valbeVelQuestion!!.extraInfo
            toReturn.options = valbeVelQuestion!!.options?.filterTo(ArrayList()) { option -> option.isSelected }
            return toReturn
        }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): OptionGroupBinding {
        return OptionGroupBinding.inflate(inflater, container, false)
    }

    companion object Factory {
        /**
         * Bundle key shared by newInstance and readArguments.
         */
        private const val EXTRA_PLAN_QUESTION = "question"

        fun newInstance(question: ValbeVelQuestion): RatingQuestionFragment {
            return RatingQuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PLAN_QUESTION, question)
                }
            }
        }
    }
}
