/*
 * Binds a greeting header: the profile's display name, a food-tracking status line and an optional
 * hook CTA. The holder made in createInnerViewHolder is kept, and each setter updates one field
 * and rebinds that holder at once, so changes appear without a new bind pass. Before any holder
 * exists, the values are only stored and are read on the next bind. Every bind that shows the CTA,
 * including each setter-triggered rebind, also sends a view event.
 */
package app.dashboard.adapter

import ui.pager.ToggleableAdapter as SectionAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.UserNameHookData
import com.obvivio.basic.utils.Profile
import app.binding3.ThreeTextBinding
import app.dashboard.adapter.TrackerCardHolder as DateRow
import app.dashboard.tracking.DashboardHelper
import app.dashboard.tracking.DashboardHookTracker

/**
 * Dashboard greeting header adapter with an optional hook CTA.
 */
class UserNameHookAdapter(private val context: Context,
                          private val profile: Profile,
                          private val enabled: Boolean) :
        SectionAdapter<DateRow>(enabled) {
    /**
     * Only the most recently created holder is kept, and the setters rebind just this one.
     */
    private var boundHolder: DateRow? = null

    private val inflater = LayoutInflater.from(context)

    private var hookData: UserNameHookData? = null

    /**
     * These defaults hold until the setters run; both flags feed the status text from
     * DashboardHelper.
     */
    private var isShowingToday: Boolean = true

    private var isTrackedFood: Boolean = false

    /**
     * Bind the HookCta to the view
     */
    private fun bindHookCta(textView: TextView) {
        val hookCta = hookData
        // The CTA shows only with non-null data and non-empty text; otherwise it is hidden, and no
        // listener or tracking is set.
        if (hookCta != null && !hookCta.text.isNullOrEmpty()) {
            textView?.visibility = View.VISIBLE
        } else {
            textView?.visibility = View.GONE
            return
        }

        textView.text = hookCta.text
        val background = ViewUtils2.getParsedColor(textView.context, hookCta.backgroundColor, R.color.hookCtaBackground)
        textView.backgroundTintList = ColorStateList.valueOf(background)
        val textColor = ViewUtils2.getParsedColor(textView.context, hookCta.textColor, R.color.hookCtaTextColor)
        textView.setTextColor(ColorStateList.valueOf(textColor))

        // A click does nothing without a target link; with one, the link opens first and the click
        // is tracked afterwards.
        textView.setOnClickListener {
            hookCta.targetDeepLink?.let {
                BaseApplication.getInstance().openDeepLink(textView.context, it, null)
                DashboardHookTracker.trackUserNameClick(hookCta)
            }
        }

        // fire the analytics when view is bind!
        DashboardHookTracker.trackUserNameView(hookCta)
    }

    private fun bindHolder(holder: DateRow) {
        val textSwitcherBinding = holder.binding
        textSwitcherBinding.textPrimary.text = context.getString(R.string.greetingWithName, profile.displayName)
        val displayableMessage = DashboardHelper.getFoodStatusText(context, profile, isTrackedFood, isShowingToday)
        textSwitcherBinding.textSecondary.text = displayableMessage
        // The first text view hosts the hook CTA, while the second and third hold the greeting and
        // the status through the aliases at the end of this file.
        val firstSwitchView = textSwitcherBinding.firstText
        bindHookCta(firstSwitchView)
    }

    override fun onBindInnerViewHolder(holder: DateRow) {
        bindHolder(holder)
    }

    override fun createInnerViewHolder(parent: ViewGroup): DateRow {
        val holder = DateRow.inflate(inflater, parent)
        boundHolder = holder
        return holder
    }

    fun setHookCta(hookCta: UserNameHookData?) {
        this.hookData = hookCta
        boundHolder?.let {
            bindHolder(it)
        }
    }

    fun setShowingToday(showingToday: Boolean) {
        isShowingToday = showingToday
        boundHolder?.let {
            bindHolder(it)
        }
    }

    fun setTrackedFood(trackedFood: Boolean) {
        isTrackedFood = trackedFood
        boundHolder?.let {
            bindHolder(it)
        }
    }
}

/**
 * File-private aliases that name which generated binding views hold the greeting and the status
 * line.
 */
private val ThreeTextBinding.textPrimary get() = secondText
private val ThreeTextBinding.textSecondary get() = thirdText
