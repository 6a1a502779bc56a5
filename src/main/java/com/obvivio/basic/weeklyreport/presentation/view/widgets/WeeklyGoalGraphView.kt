/*
 * Draws a seven-bar weekly goal chart: this FrameLayout inflates the bar and tooltip layout,
 * colors each WeeklyGoalGraphViewBar through one shared BarColorResolver and paints a dashed line
 * behind the bars at the 80% goal level. Goal values pass through toBarPercent so that 120% fills
 * a bar, which puts 100% at 83 and 80% at 66 in bar units; the same scaled thresholds drive both
 * the line and the colors. onFinishInflate must run before setGoals for bars to be colored and
 * clickable, and onLayout refreshes the line position that onDraw reads. A bar tap reports the day
 * index 0..6 to listener, which fills the tooltip texts, and then the tooltip is positioned beside
 * that bar.
 */
package com.obvivio.basic.weeklyreport.presentation.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding3.WeeklyGoalGraphBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils

// The built WeeklyGoalGraphBinding names the weekly_goal_graph views by position: the tooltip
// (container) with its week, percentage and calories texts (label1..label3), then the bars Monday..Sunday.
private val WeeklyGoalGraphBinding.llTooltip get() = container
private val WeeklyGoalGraphBinding.tvWeek get() = label1
private val WeeklyGoalGraphBinding.tvPercentage get() = label2
private val WeeklyGoalGraphBinding.tvCalories get() = label3
private val WeeklyGoalGraphBinding.vMonday get() = bar1
private val WeeklyGoalGraphBinding.vTuesday get() = bar2
private val WeeklyGoalGraphBinding.vWednesday get() = bar3
private val WeeklyGoalGraphBinding.vThursday get() = bar4
private val WeeklyGoalGraphBinding.vFriday get() = bar5
private val WeeklyGoalGraphBinding.vSaturday get() = bar6
private val WeeklyGoalGraphBinding.vSunday get() = bar7

class WeeklyGoalGraphView : FrameLayout, View.OnClickListener {

    interface WeekSelectionListener {
        fun onDaySelected(index: Int, tvDate: TextView, tvPercentage: TextView, tvCalorie: TextView)
    }

    private val binding: WeeklyGoalGraphBinding

    private val gridPaint: Paint = Paint()
    /**
     * Set in onLayout from the Monday bar's top and height; their sum is the y of the dashed goal
     * line.
     */
    private var gridTop = 0
    private var gridOffset = 0
    /**
     * Used three ways: as the length of each dash, as the gap between dashes and as the x of the
     * first dash.
     */
    private var gridGap: Int
    private var gridLineWidth: Int
    /**
     * Both hold thresholds in bar units (after toBarPercent), not goal percentages: 83 and 66.
     */
    private var maxPercent: Int
    private var minPercent: Int
    private var lowColor: Int
    private var goalColor: Int
    private var overColor: Int
    /**
     * Set by setGoals; when false, bars above maxPercent get goalColor instead of overColor.
     */
    private var showRedForOverPercent: Boolean = true

    /**
     * One evaluator shared by all seven bars.
     */
    private val colorEvaluator: WeeklyGoalGraphViewBar.ProgressColorEvaluator

    /**
     * Receives the tapped day and the tooltip's three TextViews to fill; when null, the tooltip is
     * still shown with whatever text it already holds.
     */
    var listener: WeekSelectionListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        // A ViewGroup skips onDraw by default; this enables it so the grid line gets painted.
        setWillNotDraw(false)
        gridGap = resources.getDimensionPixelSize(R.dimen.spacing_x_small)
        gridLineWidth = ObvivioUtils.dpToPx(1)

        // 100 / 1.2 = 83.33 truncates to 83, and 80 / 1.2 = 66.67 truncates to 66.
        maxPercent = toBarPercent(100)
        minPercent = toBarPercent(80)

        lowColor = ContextCompat.getColor(context, R.color.yellow)
        goalColor = ContextCompat.getColor(context, R.color.green)
        overColor = ContextCompat.getColor(context, R.color.bt_red)

        gridPaint.color = ContextCompat.getColor(context, R.color.grey_2)


        // It only keeps a reference to this view and reads the fields at call time, so a later
        // change to showRedForOverPercent applies on the next color evaluation.
        colorEvaluator = BarColorResolver(this)

        // Inflated with attachToParent true, so the layout's views become children of this
        // FrameLayout.
        binding = WeeklyGoalGraphBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun drawGridLines(canvas: Canvas) {
        var gridX = gridGap.toFloat()
        // The line sits at the 80% level of the bars; with a 200 px bar, gridOffset = 200 - 200 *
        // 66 / 100 = 68 px below the bar top.
        var gridY = (gridTop + gridOffset).toFloat()
        // The first dash is always drawn, further ones while they start inside the canvas
        do {
            canvas.drawRect(gridX, gridY, gridX + gridGap, gridY + gridLineWidth, gridPaint)
            // Advances one dash plus one gap, so dashes and gaps alternate with equal length.
            gridX += 2 * gridGap
        } while (gridX <= canvas.width)
    }

    /**
     * Scales a goal percentage so 120% fills the bar: values above 120 are capped, then divided by
     * 1.2 and truncated, e.g. 150 -> 100, 100 -> 83, 0 -> 0; negative input stays negative.
     */
    private fun toBarPercent(actualProgressInPercent: Int): Int {
        return ((if (actualProgressInPercent > 120) 120 else actualProgressInPercent) / 1.2).toInt()
    }

    private fun configureBar(bar: WeeklyGoalGraphViewBar, baseLineGraphHeightInPercent: Int) {
        // The track is sized to maxPercent, so its top marks 100% of the goal and progress above
        // the goal rises past it.
        bar.setBarHeight(baseLineGraphHeightInPercent)
        bar.setProgressColorEvaluator(colorEvaluator)
        bar.setOnClickListener(this)
    }

    /**
     * leftPointed picks the arrow background; xValue is the tooltip's left edge in this view's
     * coordinates, applied through x so it overrides the layout position.
     */
    private fun showTooltip(leftPointed: Boolean, xValue: Int, progressColor: Int) {
        val container = binding.llTooltip
        binding.tvPercentage.setTextColor(progressColor)

        if (leftPointed) {
            container.setBackgroundResource(R.drawable.left_down_arrow_weekly_view)
        } else {
            container.setBackgroundResource(R.drawable.right_up_arrow_weekly_view)
        }
        container.x = xValue.toFloat()
        container.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // Taps on the bars and on the tooltip itself arrive here; the listener sees index 0 for
        // Monday through 6 for Sunday.
        if (v != null) {
            when (v.id) {
                binding.vMonday.id -> {
                    //Monday
                    listener?.onDaySelected(
                        0,
                        binding.tvWeek,
                        binding.tvPercentage,
                        binding.tvCalories
                    )

                    // Posted so the positioning runs later on the UI thread, after onDaySelected
                    // returns; an exception thrown while positioning is caught and dropped,
                    // leaving the tooltip as it was.
                    binding.llTooltip.post {
                        try {
                            // Monday to Thursday put the tooltip's left edge at the bar's right
                            // side, inside its padding, so it opens to the right.
                            showTooltip(
                                true, binding.vMonday.right - binding.vMonday.paddingRight,
                                binding.vMonday.progressColor
                            )
                        } catch (e: Exception) {

                        }
                    }
                }
                binding.vTuesday.id -> {
                    //Tuesday
                    listener?.onDaySelected(
                        1,
                        binding.tvWeek,
                        binding.tvPercentage,
                        binding.tvCalories
                    )

                    binding.llTooltip.post {
                        try {
                            showTooltip(
                                true, binding.vTuesday.right - binding.vTuesday.paddingRight,
                                binding.vTuesday.progressColor
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                binding.vWednesday.id -> {
                    //Wednesday
                    listener?.onDaySelected(
                        2,
                        binding.tvWeek,
                        binding.tvPercentage,
                        binding.tvCalories
                    )

                    binding.llTooltip.post {
                        try {
                            showTooltip(
                                true, binding.vWednesday.right - binding.vWednesday.paddingRight,
                                binding.vWednesday.progressColor
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                binding.vThursday.id -> {
                    //Thursday
                    listener?.onDaySelected(
                        3,
                        binding.tvWeek,
                        binding.tvPercentage,
                        binding.tvCalories
                    )

                    binding.llTooltip.post {
                        try {
                            showTooltip(
                                true, binding.vThursday.right - binding.vThursday.paddingRight,
                                binding.vThursday.progressColor
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                binding.vFriday.id -> {
                    //Friday
                    listener?.onDaySelected(
                        4,
                        binding.tvWeek,
                        binding.tvPercentage,
                        binding.tvCalories
                    )

                    binding.llTooltip.post {
                        // Friday to Sunday open to the left: x = bar.left + paddingLeft - tooltip
                        // width puts the tooltip's right edge at the bar's visible left side,
                        // which depends on the tooltip's measured width.
                        try {
                            showTooltip(
                                false, binding.vFriday.left - binding.llTooltip.width +
                                        binding.vFriday.paddingLeft, binding.vFriday.progressColor
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                binding.vSaturday.id -> {
                    //Saturday
                    listener?.onDaySelected(
                        5,
                        binding.tvWeek,
                        binding.tvPercentage,
                        binding.tvCalories
                    )

                    binding.llTooltip.post {
                        try {
                            showTooltip(
                                false, binding.vSaturday.left - binding.llTooltip.width +
                                        binding.vSaturday.paddingLeft, binding.vSaturday.progressColor
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                binding.vSunday.id -> {
                    //Sunday
                    listener?.onDaySelected(
                        6,
                        binding.tvWeek,
                        binding.tvPercentage,
                        binding.tvCalories
                    )

                    // Same placement as Friday and Saturday, through showLeftTooltip, but without
                    // a surrounding try/catch.
                    binding.llTooltip.post { showLeftTooltip(binding) }
                }
                else -> {
                    // Reached for the tooltip's own click, which hides it; INVISIBLE keeps its
                    // space in the layout.
                    binding.llTooltip?.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Painted before super.onDraw, and the children are drawn after onDraw, so the bars cover
        // the dashes.
        drawGridLines(canvas)
        super.onDraw(canvas)
    }

    /**
     * Runs after XML inflation; each bar gets the 100%-goal track height, the shared color
     * evaluator and this click listener, and the tooltip gets the listener so a tap on it hides
     * it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        configureBar(binding.vMonday, maxPercent)
        configureBar(binding.vTuesday, maxPercent)
        configureBar(binding.vWednesday, maxPercent)
        configureBar(binding.vThursday, maxPercent)
        configureBar(binding.vFriday, maxPercent)
        configureBar(binding.vSaturday, maxPercent)
        configureBar(binding.vSunday, maxPercent)
        binding.llTooltip.setOnClickListener(this)
    }

    private fun showLeftTooltip(binding: WeeklyGoalGraphBinding) {
        showTooltip(
            false,
            binding.vSunday.left - binding.llTooltip.width +
                    binding.vSunday.paddingLeft, binding.vSunday.progressColor
        )
    }

    override fun onLayout(
        changed: Boolean, left: Int, top: Int,
        right: Int, bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // The whole line is placed from Monday's bounds; the other bars are not read.
        gridTop = binding.vMonday.top
        // Distance from the bar top down to the 66 level: height minus 66% of height, in integer
        // math.
        gridOffset = binding.vMonday.height - binding.vMonday.height * minPercent / 100
    }

    /**
     * Only the first seven entries are used, Monday first; each is scaled by toBarPercent and
     * animated over one second.
     */
    fun setGoals(goalList: List<Int>, showRedColorForOverPercent: Boolean) {
        // Stored before the size check, so even a rejected list changes which color later
        // evaluations use.
        showRedForOverPercent = showRedColorForOverPercent
        // All bars should get 1 value
        if (goalList.size < 7) {
            // A shorter list is logged as an exception and no bar changes.
            CrashReporter.logException(IllegalStateException("Goal List size should be 7"))
            return
        } else {
            binding.vMonday.setProgressAnimated(toBarPercent(goalList[0]), true)
            binding.vTuesday.setProgressAnimated(toBarPercent(goalList[1]), true)
            binding.vWednesday.setProgressAnimated(toBarPercent(goalList[2]), true)
            binding.vThursday.setProgressAnimated(toBarPercent(goalList[3]), true)
            binding.vFriday.setProgressAnimated(toBarPercent(goalList[4]), true)
            binding.vSaturday.setProgressAnimated(toBarPercent(goalList[5]), true)
            binding.vSunday.setProgressAnimated(toBarPercent(goalList[6]), true)
        }
    }

    private class BarColorResolver(val view: WeeklyGoalGraphView) :
        WeeklyGoalGraphViewBar.ProgressColorEvaluator {

        override fun colorFor(progressInPercent: Int): Int {
            return when {
                // With thresholds 66 and 83: 0..65 is lowColor (a 79% goal becomes 65), 66..83 is
                // goalColor (80% to 100%), and anything above 83 or below 0 falls to the else
                // branch.
                progressInPercent in 0..(view.minPercent - 1) -> view.lowColor
                progressInPercent in view.minPercent..view.maxPercent -> view.goalColor
                else -> {
                    if (view.showRedForOverPercent) view.overColor else view.goalColor
                }
            }
        }
    }

}
