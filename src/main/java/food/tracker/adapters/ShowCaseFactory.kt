/*
 * Builds three coach-mark overlays with FancyShowCaseView, each focusing one view with a
 * rounded-rectangle highlight and inflating a custom panel layout. All three follow one path: the
 * custom-view callback binds the panel and pushes its container below the focused view, using that
 * view's on-screen y plus a fixed offset as the top margin. The callback then sets text where
 * needed and wires firstText to onCtaClick. Any Throwable raised during that setup is reported
 * through ErrorLogger, and the matching hide callback is called instead.
 */
package food.tracker.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding4.CardDetailBinding
import app.ui.binding4.StatsPanelBinding
import app.ui.listeners.ViewClickListener
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape

/**
 * Overflow coach mark: uses the stats_panel layout with a 200 px offset, and sets the message, the
 * CTA text and the CTA background.
 */
fun showOverflowShowCase(
    activity: Activity,
    viewToFocus: View,
    onCtaClick: () -> Unit,
    hideOverflowShowCase: () -> Unit
): FancyShowCaseView {
    return FancyShowCaseView
        .Builder(activity)
        .b(ContextCompat.getColor(activity, R.color.showcase_background))
        .d(false)
        .l(true)
        .focusOn(viewToFocus)
        .focusShape(FocusShape.ROUNDED_RECTANGLE)
        .customView(
            R.layout.stats_panel,
            object : ViewClickListener {
                override fun onViewClicked(view: View) {
                    try {
                        // This offset is in raw pixels, while showLayoutShowCase converts its
                        // offset from dp.
                        val padding = 200
                        val binding = StatsPanelBinding.bind(view)
                        val location = IntArray(2)
                        viewToFocus.getLocationOnScreen(location)

                        // location[1] is the screen y of the focused view's top edge; a top edge
                        // at 400 px gives a top margin of 600.
                        val y = location[1] + padding

                        val params = binding.container.layoutParams
                        // The margin is only applied when the container's params support margins;
                        // otherwise the panel stays where its layout puts it.
                        if (params is ViewGroup.MarginLayoutParams) {
                            params.topMargin = y
                            // The params are assigned back so the view requests a new layout with
                            // the changed margin.
                            binding.container.layoutParams = params
                        }
                        binding.secondText.text = activity.getString(
                            R.string.overflow_showcase_message
                        )

                        binding.firstText.text = activity.getString(
                            R.string.overflow_showcase_cta
                        )
                        binding.thirdView.background =
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.showcase_cta_background
                            )
                        // Only firstText triggers onCtaClick; the rest of the panel has no click
                        // handler here.
                        binding.firstText.setOnClickListener {
                            onCtaClick()
                        }
                    } catch (th: Throwable) {
                        ErrorLogger.logExceptionSafely(th)
                        hideOverflowShowCase()
                    }
                }
            }
        )
        .g()
        .k(null)
        .c()
}

/**
 * Layout coach mark: uses the card_detail layout, takes a ConstraintLayout to focus, and places
 * the panel 250 dp below the focused view's top.
 */
fun showLayoutShowCase(
    activity: Activity,
    viewToFocus: ConstraintLayout,
    onCtaClick: () -> Unit,
    hideLayoutShowCase: () -> Unit
): FancyShowCaseView {
    return FancyShowCaseView
        .Builder(activity)
        .b(ContextCompat.getColor(activity, R.color.showcase_background))
        .d(false)
        .l(true)
        .focusOn(viewToFocus)
        .focusShape(FocusShape.ROUNDED_RECTANGLE)
        .customView(
            R.layout.card_detail,
            object : ViewClickListener {
                override fun onViewClicked(view: View) {
                    try {
                        val binding = CardDetailBinding.bind(view)
                        val location = IntArray(2)
                        viewToFocus.getLocationOnScreen(location)

                        val padding = AppUtils2.dpToPx(250)
                        val y = location[1] + padding

                        val params = binding.container.layoutParams
                        if (params is ViewGroup.MarginLayoutParams) {
                            params.topMargin = y
                            binding.container.layoutParams = params
                        }
                        // The profile name is fetched from the application component when the
                        // panel is set up, so a failure there also leads to the catch branch and
                        // hideLayoutShowCase.
                        binding.thirdText.text =
                            activity.getString(
                                R.string.layout_showcase_message,
                                BaseApplication.AppComponentHolder.getInstance().getProfile()
                                    .shortDisplayName
                            )

                        binding.firstText.setOnClickListener {
                            onCtaClick()
                        }
                    } catch (t: Throwable) {
                        ErrorLogger.logExceptionSafely(t)
                        hideLayoutShowCase()
                    }
                }
            }
        )
        .g()
        .k(null)
        .c()
}

/**
 * CTA coach mark: reuses the stats_panel layout with a 100 px offset and sets no text, so the
 * panel shows the layout's own strings.
 */
fun showCtaShowCase(
    activity: Activity,
    viewToFocus: View,
    onCtaClick: () -> Unit,
    hideCtaShowCase: () -> Unit
): FancyShowCaseView {
    return FancyShowCaseView
        .Builder(activity)
        .b(ContextCompat.getColor(activity, R.color.showcase_background))
        .d(false)
        .l(true)
        .focusOn(viewToFocus)
        .focusShape(FocusShape.ROUNDED_RECTANGLE)
        .customView(
            R.layout.stats_panel,
            object : ViewClickListener {
                override fun onViewClicked(view: View) {
                    try {
                        val padding = 100

                        val binding = StatsPanelBinding.bind(view)
                        val location = IntArray(2)
                        viewToFocus.getLocationOnScreen(location)

                        val y = location[1] + padding

                        val params = binding.container.layoutParams
                        if (params is ViewGroup.MarginLayoutParams) {
                            params.topMargin = y
                            binding.container.layoutParams = params
                        }

                        binding.firstText.setOnClickListener {
                            onCtaClick()
                        }
                    } catch (th: Throwable) {
                        ErrorLogger.logExceptionSafely(th)
                        hideCtaShowCase()
                    }
                }
            }
        )
        .g()
        .k(null)
        .c()
}
