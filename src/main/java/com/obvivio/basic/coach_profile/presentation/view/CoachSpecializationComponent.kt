/*
 * Fills a two-column card from a specialisation and qualification section: qualification strings
 * go into the left container under labelText, and testimonial strings go into the right container
 * under valueText. Each column reuses the child rows already in its container, hiding surplus ones
 * or inflating more, so repeated setData calls do not pile up views. Rows are then filled by index
 * through SingleTextBinding, which expects every child to be a text_view_card_text root. The two
 * columns are processed one after the other and share one divider.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.welrinex.SpecialisationQualificationSection as CoachSpecializationData
import com.obvivio.basic.R
import databinding.SingleTextBinding
import app.binding3.TwoColumnLinearBinding
import kotlin.math.abs

class CoachSpecializationComponent : FrameLayout {
    private lateinit var binding: TwoColumnLinearBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = TwoColumnLinearBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * A null section returns early and leaves the previous content in place.
     */
    fun setData(data: CoachSpecializationData?) {
        if (data == null) {
            return
        }

        val qualifications = data.qualifications

        val qualificationsList = qualifications?.data

        // An empty or missing qualification list hides the label, the divider and the whole left
        // column; its child rows stay in the container for later reuse.
        if (qualificationsList.isNullOrEmpty()) {
            binding.run {
                labelText?.visibility = View.GONE
                divider?.visibility = View.GONE
                leftContainer?.visibility = View.GONE
            }
        } else {
            binding.run {
                labelText?.visibility = View.VISIBLE
                divider?.visibility = View.VISIBLE
                leftContainer?.visibility = View.VISIBLE

                labelText.text = data.qualifications?.title

                val leftCount = data.qualifications?.data?.size ?: 0

                binding.leftContainer?.run {
                    // diff compares existing rows with needed rows. For example, 5 children and 3
                    // qualifications give diff 2, so children 0 to 2 are shown and 3 and 4 are
                    // hidden. With 2 children and 4 qualifications, diff is -2, so both children
                    // are shown and two more are inflated.
                    val diff = childCount - leftCount
                    when {
                        diff > 0 -> {
                            // Too many views, hide extra views
                            for (i in 0 until childCount) {
                                val v = getChildAt(i)
                                if (i < leftCount) {
                                    v?.visibility = View.VISIBLE
                                } else {
                                    v?.visibility = View.GONE
                                }
                            }
                        }

                        diff < 0 -> {
                            // Too few views, add extra views to the container

                            var extraViewCount = childCount

                            for (i in 0 until extraViewCount) {
                                getChildAt(i)?.visibility = View.VISIBLE
                            }

                            extraViewCount = abs(diff)

                            for (i in 1..extraViewCount) {
                                // View.inflate with this as root attaches the new row to the
                                // container, so childCount grows and the rows exist before the
                                // text-filling loop runs.
                                inflate(context, R.layout.text_view_card_text, this)
                            }
                        }
                        else -> {
                            // Equal views
                            for (i in 0 until childCount) {
                                getChildAt(i)?.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                // After the adjustment the container has at least as many children as there are
                // qualifications, so each index finds a row to write into.
                data.qualifications?.data?.forEachIndexed { index, qualification ->
                    binding.leftContainer.getChildAt(index)?.apply {
                        SingleTextBinding.bind(this).root.text = qualification
                    }
                }
            }
        }

        val testimonial = data.testimonials
        val testimonialList = testimonial?.items

        // The divider's final visibility is decided here, because this block runs after the
        // qualification block and overwrites its setting; an empty testimonial list hides the
        // divider even when qualifications are shown.
        if (testimonialList.isNullOrEmpty()) {
            binding.run {
                valueText?.visibility = View.GONE
                divider?.visibility = View.GONE
                rightContainer?.visibility = View.GONE
            }
        } else {
            binding.run {
                valueText?.visibility = View.VISIBLE
                divider?.visibility = View.VISIBLE
                rightContainer?.visibility = View.VISIBLE

                valueText.text = data.testimonials?.title

                val rightCount = data.testimonials?.items?.size ?: 0

                // Applies the same row-reuse rule as the left column, driven here by the
                // testimonial count.
                rightContainer?.run {
                    val diff = childCount - rightCount
                    when {
                        diff > 0 -> {
                            // Too many views, hide extra views
                            for (i in 0 until childCount) {
                                val v = getChildAt(i)
                                if (i < rightCount) {
                                    v?.visibility = View.VISIBLE
                                } else {
                                    v?.visibility = View.GONE
                                }
                            }
                        }

                        diff < 0 -> {
                            // Too few views, add extra views to the container

                            var extraViewCount = childCount

                            for (i in 0 until extraViewCount) {
                                getChildAt(i)?.visibility = View.VISIBLE
                            }

                            extraViewCount = abs(diff)

                            for (i in 1..extraViewCount) {
                                inflate(context, R.layout.text_view_card_text, this)
                            }
                        }
                        else -> {
                            // Equal views
                            for (i in 0 until childCount) {
                                getChildAt(i)?.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                data.testimonials?.items?.forEachIndexed { index, testimonial ->
                    binding.rightContainer.getChildAt(index)?.apply {
                        SingleTextBinding.bind(this).root.text = testimonial
                    }
                }
            }
        }
    }
}
