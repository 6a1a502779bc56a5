/*
 * Shows one page of a plan detail carousel. readArguments takes the Carousel and the page position
 * from the arguments that newInstance writes under the same keys. createContentView picks a holder
 * by the carousel's viewType and inflates it, setupViews binds the carousel, and onDestroy
 * releases the holder. Between onCreate and onDestroy the fragment listens for TabSelectedEvent
 * and shows or hides its holder depending on whether the selected position is its own.
 */
package app.plans

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.events.TabSelectedEvent
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.BaseFragment
import com.obvivio.basic.plans.model.Carousel
import carousel.ActionCarouselHolder
import carousel.BaseCarouselHolder
import carousel.IntroCarouselHolder
import carousel.IntroOnlyCarouselHolder
import carousel.SubtitleCarouselHolder
import carousel.SubtitleOnlyCarouselHolder
import carousel.TimerCarouselHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment will display the view inside a plan detail page carousel.
 */
class CarouselFragment : BaseFragment() {

    private var carousel: Carousel? = null
    private var renderer: BaseCarouselHolder? = null
    private var position: Int = -1

    override fun readArguments(extras: Bundle) {
        // API 33 and up uses the typed getParcelable overload; older releases fall back to the
        // untyped one.
        carousel = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("carousel_object", Carousel::class.java)
        } else {
            extras.getParcelable("carousel_object")
        }
        // A missing key yields 0, not the field's -1 default.
        position = extras.getInt("position")
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // A null carousel maps to -1 and gets the same holder as type 1. Any unlisted viewType
        // leaves renderer unchanged, which is null the first time, so no view is inflated and
        // later renderer calls do nothing.
        when (carousel?.viewType ?: -1) {
            -1 -> renderer = IntroCarouselHolder()
            1 -> renderer = IntroCarouselHolder()
            2 -> renderer = SubtitleCarouselHolder()
            3 -> renderer = ActionCarouselHolder()
            4 -> renderer = SubtitleOnlyCarouselHolder()
            5 -> renderer = IntroOnlyCarouselHolder()
            // If building the timer holder throws, the error is only logged, and renderer keeps
            // its earlier value.
            6 -> try {
                renderer = TimerCarouselHolder(requireActivity())
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
        return renderer?.inflate(inflater, container)
    }

    override fun setupViews() {
        // The local copy lets the smart cast to non-null hold for the bind call.
        val carousel = carousel
        if (carousel != null) {
            renderer?.bind(carousel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        renderer?.release()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: TabSelectedEvent) {
        // Events that arrive while the fragment is not attached and active are dropped. For
        // example, the page at position 2 animates in on an event for 2 and out on an event for 0.
        if (isAttachedAndActive) {
            if (position != e.position) {
                renderer?.animateVisibility(false)
            } else {
                renderer?.animateVisibility(true)
            }
        }
    }

    companion object {
        /**
         * Fragment factory method.
         */
        fun newInstance(position: Int, carousel: Carousel): CarouselFragment {
            return CarouselFragment().apply {
                retainInstance = false
                arguments = Bundle().apply {
                    putParcelable("carousel_object", carousel)
                    putInt("position", position)
                }
            }
        }
    }
}
