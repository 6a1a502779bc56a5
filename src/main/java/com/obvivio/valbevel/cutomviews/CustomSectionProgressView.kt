/*
 * Draws a row of section icons joined by horizontal progress bars and updates them as a one-based
 * current section advances. setSectionCount must run first. It removes earlier views and builds,
 * for N sections, N bars and N+1 icons laid out as icon, bar, icon and so on, keyed by zero-based
 * index in two maps. updateProgress looks those entries up to mark the current section active, the
 * one before it completed and the one after it pending. setTitle only controls the label.
 */
package com.obvivio.valbevel.cutomviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.ui.binding5.ContentRowBinding
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter

class CustomSectionProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: ContentRowBinding = ContentRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by setSectionCount even when the count is too small to add any views.
     */
    private var initialized = false

    /**
     * The bar at key k sits between icons k and k+1; icons use keys 0 to N.
     */
    private val bars = HashMap<Int, ProgressBar>()
    private val icons = HashMap<Int, ImageView>()

    private fun setBarColor(sec : Int, @ColorInt color : Int) {
        try {
            // Unknown sections are ignored.
            if (!bars.containsKey(sec)) return
            bars[sec]?.progressTintList = ColorStateList.valueOf(color)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun addSectionIcon(sec: Int, drawableId : Int) {
        val sectionIcon = ImageView(context)
        val params = LayoutParams(
            AppUtils2.dpToPx(24),
            AppUtils2.dpToPx(24)
        )
        // setMargins takes pixels. The negative start margin pulls each later icon over the end of
        // the preceding bar, while the first icon gets no margin.
        val marginStart = if (sec == 0) 0 else -10
        params.setMargins(marginStart, 0, 0, 0)
        sectionIcon.id = drawableId
        // Every icon starts as pending; updateProgress swaps the drawable later.
        sectionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_section_pending))
        sectionIcon.layoutParams = params
        icons[sec] = sectionIcon
        binding.contentLayout.addView(sectionIcon)
    }

    private fun addProgressBar(sec: Int, progressId : Int) {
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        progressBar.id = progressId
        progressBar.progress = 0
        progressBar.isIndeterminate = false
        // Negative elevation keeps the bar drawn beneath the overlapping icons.
        progressBar.z = -5f
        val params = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            AppUtils2.dpToPx(2),
            1f
        )
        params.setMargins(-10, 0, 0, 0)
        bars[sec] = progressBar
        binding.contentLayout.addView(progressBar, params)
    }

    private fun setUpProgressView(sectionCount : Int) {
        try {
            // A count of 0 or 1 adds no views. Example: 3 gives icon 0, bar 0, icon 1, bar 1, icon
            // 2, bar 2, icon 3.
            if (sectionCount > 1) {
                addSectionIcon(0, 0)
                for (sec in 0 until sectionCount) {
                    addProgressBar(sec, sec)
                    addSectionIcon(sec + 1, sec + 1)
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun updateProgress(section: Int, progress: Int,@ColorInt color : Int) {
        var progress = progress
        try {
            // Section numbers are one-based, so bar section - 1 is the current one. Example:
            // updateProgress(2, 150, c) sets bar 1 to 100 in colour c and marks icon 1 active,
            // fills bar 0 and icon 0 as completed, and resets bar 2 and icon 2 to pending.
            var sec = section - 1

            if (bars.containsKey(sec)) {
                // A missing bar or icon returns from the whole method, skipping the completed and
                // pending updates below.
                val pb = bars[sec] ?: return
                if (progress > 100) { //Let progress can't more than 100%
                    progress = 100
                } else if (progress < 0) {
                    progress = 0
                }
                pb.progress = progress
                setBarColor(sec, color)
                val pi = icons[sec] ?: return
                pi.setImageDrawable(ContextCompat.getDrawable(pi.context, R.drawable.ic_section_active))
                pi.setColorFilter(color)
            }

            sec = section - 2
            // The sec >= 0 check skips this block for section 1, which has no earlier section.
            if (sec >= 0 && bars.containsKey(sec)) { //Set color for completed section
                val pb = bars[sec] ?: return
                val pi = icons[sec] ?: return
                pb.progress = 100
                // Completed bars use a fixed resource colour, not the colour passed in.
                pb.progressTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(pb.context, R.color.section_completed)
                )
                pi.setImageDrawable(ContextCompat.getDrawable(pi.context, R.drawable.ic_section_completed))
                pi.clearColorFilter()
            }

            sec = section
            // Resetting the following section clears any progress shown there, for example after
            // moving back a section.
            if (bars.containsKey(sec)) {
                val pb = bars[sec] ?: return
                val pi = icons[sec] ?: return
                pb.progress = 0
                pi.setImageDrawable(ContextCompat.getDrawable(pi.context, R.drawable.ic_section_pending))
                pi.clearColorFilter()
            }

        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun setSectionCount(sectionCount: Int) {
        // Views already added are removed from the layout before the maps are cleared and rebuilt.
        bars.values.forEach { binding.contentLayout.removeView(it) }
        icons.values.forEach { binding.contentLayout.removeView(it) }
        bars.clear()
        icons.clear()
        setUpProgressView(sectionCount)
        initialized = true
    }

    fun isInitialized(): Boolean = initialized

    fun setTitle(title: String?,@ColorInt color: Int?, isCenterAligned : Boolean) {
        // A null or empty title hides the label and leaves its colour and alignment unchanged.
        if (title.isNullOrEmpty()) {
            binding.labelText.visibility = View.GONE
            return
        }
        color?.let {
            binding.labelText.setTextColor(it)
        }
        binding.labelText.apply {
            textAlignment = if (isCenterAligned) {
                TEXT_ALIGNMENT_CENTER
            } else {
                TEXT_ALIGNMENT_VIEW_START
            }
            visibility = View.VISIBLE
            text = title
        }
    }
    
}
