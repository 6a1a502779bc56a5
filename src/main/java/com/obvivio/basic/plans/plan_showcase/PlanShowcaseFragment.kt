/*
 * Shows one carousel page of a pager. readArguments takes the Carousel and this page's position.
 * createContentView then picks a showcase holder from carousel.viewType and inflates its layout,
 * and initViews binds the carousel into it. Afterwards each PagerPositionEvent fades the holder in
 * when it names this page and hides it otherwise. newInstance writes the argument keys that
 * readArguments reads.
 */
package com.obvivio.basic.plans.plan_showcase

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.BaseKotlinFragment
import com.obvivio.basic.events.PagerPositionEvent
import com.obvivio.basic.plans.model.Carousel
import com.obvivio.basic.plans.plan_showcase.holder.PlanShowcase1
import com.obvivio.basic.plans.plan_showcase.holder.PlanShowcase2
import com.obvivio.basic.plans.plan_showcase.holder.PlanShowcase3
import com.obvivio.basic.plans.plan_showcase.holder.PlanShowcase4
import com.obvivio.basic.plans.plan_showcase.holder.PlanShowcase5
import com.obvivio.basic.plans.plan_showcase.holder.PlanShowcase6
import com.obvivio.basic.plans.plan_showcase.holder.PlanShowcaseBase
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlanShowcaseFragment : BaseKotlinFragment() {

    private var carousel: Carousel? = null
    private var showcase: PlanShowcaseBase? = null
    private var position: Int = -1

    override fun readArguments(extras: Bundle) {
        // From API 33 the class-typed getParcelable is used; older releases only offer the untyped
        // overload.
        carousel = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("carousel_object", Carousel::class.java)
        } else {
            extras.getParcelable("carousel_object")
        }
        position = extras.getInt("position")
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // A missing carousel maps to -1, which falls back to the PlanShowcase1 layout.
        val viewType = carousel?.viewType ?: -1

        // Any viewType other than 1 to 6 or -1 leaves showcase null, so no view is inflated and
        // initViews binds nothing.
        when (viewType) {
            1 -> {
                showcase = PlanShowcase1()
            }

            2 -> {
                showcase = PlanShowcase2()
            }

            3 -> {
                showcase = PlanShowcase3()
            }

            4 -> {
                showcase = PlanShowcase4()
            }

            5 -> {
                showcase = PlanShowcase5()
            }

            6 -> {
                // Only this holder needs the activity. If its constructor throws, the error is
                // logged and showcase stays null, giving a null content view.
                try {
                    showcase = PlanShowcase6(requireActivity())
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            -1 -> {
                showcase = PlanShowcase1()
            }
        }

        return showcase?.inflate(inflater, container)
    }

    override fun initViews() {
        // Binding happens only when both the carousel and a holder exist.
        carousel?.let { showcase?.bindCarousel(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        showcase?.onViewsReady()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PagerPositionEvent) {
        // Events can arrive while the fragment is inactive; those are dropped.
        if (!isFragmentActive) {
            return
        }

        // With position 2, an event for page 2 fades this page in and an event for page 3 hides
        // it, so only the visible page shows.
        if (position != event.position) {
            showcase?.animateVisibility(false)
        } else {
            showcase?.animateVisibility(true)
        }
    }

    companion object {

        /**
         * The keys here must match the ones readArguments reads.
         */
        fun newInstance(position: Int, carousel: Carousel): PlanShowcaseFragment {
            val fragment = PlanShowcaseFragment()
            val args = Bundle()
            args.putParcelable("carousel_object", carousel)
            args.putInt("position", position)
            fragment.arguments = args
            fragment.retainInstance = false
            return fragment
        }
    }
}
