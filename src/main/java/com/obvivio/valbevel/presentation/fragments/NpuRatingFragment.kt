/*
 * Shows one rating question as a row of smiley buttons and keeps the chosen rating in
 * selectedRating and in the isSelected flags of the question's options. initViews restores an
 * earlier choice from those flags, sorts the options and builds the buttons asynchronously, and
 * each inflated button either restores the chosen state or shows a preview face. Picking a rating
 * highlights the lower buttons, swaps in the chosen smiley and label, shows the submit control
 * and, after 300 ms, asks the host to move to the next question. The host reads the answer through
 * getCurrentQuestion, which returns only the selected options.
 */
package com.obvivio.valbevel.presentation.fragments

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
import androidx.core.view.forEachIndexed
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.widgets.hme_selectable_button.HmeSelectableButton
import com.obvivio.basic.R
import com.obvivio.valbevel.RatingResources
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.valbevel.databinding.NpuRatingBinding

class NpuRatingFragment : BaseValbeVelQuestionStyleFragment<NpuRatingBinding>() {

    private var question: ValbeVelQuestion? = null
    /**
     * -1 means nothing is chosen; any value above 0 counts as an answer for isAnswerSelected and
     * isNextEnabled.
     */
    private var selectedRating = -1

    companion object {
        /**
         * The question is stored under "question", the same key that readArguments reads back.
         */
        fun newInstance(question: ValbeVelQuestion) =
            NpuRatingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("question", question)
                }
            }
    }

    override fun readArguments(extras: Bundle) {
        // API 33 and above use the typed getParcelable; older versions fall back to the deprecated
        // untyped one.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("question", ValbeVelQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("question")
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        NpuRatingBinding.inflate(inflater, parent, false)

    /**
     * Returns null when there is no question; otherwise it returns a new question with the same
     * fields and a new options list that holds only the selected options. If ratings 1–5 exist and
     * 4 is chosen, the list holds only option 4, and the option objects are shared with question.
     */
    override fun getCurrentQuestion(): ValbeVelQuestion? = question?.let {
        ValbeVelQuestion().apply {
            category = it.category
            questionId = it.questionId
            style = it.style
            questionDetail = it.questionDetail
            answerType = it.answerType
            options = it.options?.filter { option -> option.isSelected }
        }
    }

    override fun isAnswerSelected(): Boolean {
        return selectedRating > 0
    }

    override fun showInvalidMessage() {
        val context = requireContext()
        val message = errorMessage
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    override fun isNextEnabled(): Boolean {
        return selectedRating > 0
    }

    val errorMessage: String
        get() = getString(R.string.select_rating_error)

    override fun initViews() {
        super.initViews()
        question?.options?.forEach { o ->
            if (o.isSelected) {
                // If more than one option is flagged, the last one in the list wins.
                selectedRating = o.extraInfo?.rating ?: -1
            }
        }
        if (selectedRating > 0) {
            binding.layoutRatingInfo.visibility = View.VISIBLE
            submitListener?.setSubmitVisible(true)
        } else {
            binding.layoutRatingInfo.visibility = View.GONE
            submitListener?.setSubmitVisible(false)
        }

        question?.run {
            binding.layoutQuestionHeader.tvQuestionTitle.text = questionDetail?.title.orEmpty()
            val subtitle = questionDetail?.subtitle
            if (!subtitle.isNullOrEmpty()) {
                binding.layoutQuestionHeader.tvQuestionSubtitle.text =
                    BaseHmeStringUtils.fromHtml(subtitle) ?: ""
                binding.layoutQuestionHeader.tvQuestionSubtitle.visibility = View.VISIBLE
            } else {
                binding.layoutQuestionHeader.tvQuestionSubtitle.visibility = View.GONE
            }
            // sortedBy puts options whose rating is null first.
            options = options?.sortedBy { it.extraInfo?.rating }

            inflateRatingButtons()
        }
    }

    /**
     * Clears the row and asks for one button per RatingResources.ratingValues() entry, passing the
     * rating value as the button's extras. highlightRange assumes that the child at index i holds
     * rating i+1, so the buttons must be added in ascending rating order.
     */
    private fun inflateRatingButtons() {
        binding.hrgRating.removeAllViews()
        val inflater = AsyncLayoutInflater(requireActivity())

        val listener = object : HmeSelectableButton.InflateListener {
            override fun onInflated(hmeSelectableButton: HmeSelectableButton, extras: Any?) {
                // Buttons whose extras are not an Int are never added to the row.
                val rating = extras as? Int ?: return
                val ivRatingSmiley: ImageView =
                    hmeSelectableButton.findViewById(R.id.ivRatingSmiley)

                // A button matching the restored rating is checked and redrawn as chosen; every
                // other button gets the plain preview.
                if (rating == selectedRating) {
                    hmeSelectableButton.isChecked = true
                    highlightRange(rating)
                    selectSmiley(ivRatingSmiley, rating)
                } else {
                    showRatingPreview(ivRatingSmiley, -1, rating)
                }

                binding.hrgRating.addView(hmeSelectableButton)

                hmeSelectableButton.setChangeListener(object : HmeSelectableButton.ChangeListener {
                    override fun onRatingSelected() {
                        highlightRange(rating)
                        selectSmiley(ivRatingSmiley, rating)
                        submitListener?.setSubmitVisible(true)
                        //Move to next question with a delay to show the animation
                        ivRatingSmiley.postDelayed({
                            if (isAdded) {
                                submitListener?.moveToNext()
                            }
                        }, 300L)
                    }

                    override fun onRatingCleared() {
                        // With selectedRating 4, clearing button 2 shows the highlighted face and
                        // clearing button 5 shows the default one.
                        showRatingPreview(ivRatingSmiley, selectedRating, rating)
                    }
                })
            }
        }

        RatingResources.ratingValues().forEach {
            HmeSelectableButton(
                requireContext(),
                inflater,
                R.layout.item_npu_option,
                listener,
                it
            )
        }
    }

    /**
     * Sets isSelected on every option, true only where the rating matches, so only one choice
     * stays flagged; a missing smiley falls back to the placeholder and a missing label hides the
     * label view.
     */
    private fun selectSmiley(ivRatingSmiley: ImageView, rating: Int) {
        animateScale(ivRatingSmiley, 1.0f, 1.3f)

        question?.options?.forEach {
            it.isSelected = it.extraInfo?.rating == rating
        }

        selectedRating = rating

        val imageRes = RatingResources.ratingSmileys()[rating] ?: R.drawable.ic_rating_smiley_placeholder
        ivRatingSmiley.setImageResource(imageRes)
        val labelRes = RatingResources.ratingLabels()[rating]
        if (labelRes != null) {
            binding.tvRatingLabel.text = getString(labelRes)
            binding.tvRatingLabel.visibility = View.VISIBLE
        } else {
            binding.tvRatingLabel.visibility = View.GONE
        }
    }

    fun showRatingPreview(ivRatingSmiley: ImageView, currRating: Int, prevRating: Int) {
        animateScale(ivRatingSmiley, 1.3f, 1.0f)
        // The default face is shown when nothing is chosen or when this button's rating is not
        // below the chosen one.
        if (currRating == -1 || prevRating >= currRating) {
            ivRatingSmiley.setImageResource(R.drawable.ic_smiley_default)
        } else {
            ivRatingSmiley.setImageResource(R.drawable.ic_smiley_highlighted)
        }
    }

    /**
     * For rating 3, indices 0 and 1 are highlighted, index 2 is left for selectSmiley to draw, and
     * indices 3 and up return to the default face; every child is also scaled from 1.3 back to 1.
     */
    fun highlightRange(rating: Int) {
        binding.layoutRatingInfo.visibility = View.VISIBLE
        binding.hrgRating.forEachIndexed { i, view ->
            animateScale(view, 1.3f, 1f)
            if (i + 1 < rating) {
                view.findViewById<ImageView>(R.id.ivRatingSmiley).setImageResource(
                    R.drawable.ic_smiley_highlighted
                )
            } else if (i + 1 > rating) {
                view.findViewById<ImageView>(R.id.ivRatingSmiley).setImageResource(R.drawable.ic_smiley_default)
            }
        }
    }

    private fun animateScale(v: View, from: Float, to: Float) {
        val scaleAnimation = ScaleAnimation(
            from,
            to,
            from,
            to,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )

        // fillAfter keeps the final scale after the 300 ms run, and both axes pivot on the view's
        // centre.
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = 300L
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()

        v.startAnimation(scaleAnimation)
    }
}
