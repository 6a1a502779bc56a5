/*
 * Fills an inbound-call bottom card from the cached VelnoRex and slides it in after a delay. show
 * reads the cache and hides the card when no call is active at the current minute. Otherwise it
 * binds the title, content, pulsing animation and coach image at once, then posts a runnable to
 * the main-thread handler. hideRunnable doubles as the pending marker, so repeated show calls
 * don't stack posts. hide cancels a pending reveal, and a tap logs a click and opens
 * VelnoRexActivity.
 */
package app.velnorex

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.velnorex.model.VelnoRex
import com.obvivio.basic.R.drawable as DrawableIds
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.inbound_call.R
import com.obvivio.inbound_call.view.VelnoRexActivity
import inbound.VelnoRexCache
import pl.bclogic.pulsator4droid.library.PulsatorLayout

class VelnoRexBanner(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())
    private var hideRunnable: Runnable? = null
    private var dismissed = false

    /**
     * The VelnoRex comes from the view tag set in show, so a click reports whatever was cached at
     * the last show call.
     */
    private val clickListener = View.OnClickListener {
        val velnoRex = it.tag as? VelnoRex
        VelnoRexAnalytics.trackAction("bottom_card_click", velnoRex)
        VelnoRexActivity.start(context)
    }

    /**
     * Runs on the main looper once the delay expires. Clearing hideRunnable lets a later show
     * schedule a new reveal.
     */
    private fun onCardShown(velnoRex: VelnoRex?, view: View, banner: VelnoRexBanner) {
        try {
            VelnoRexAnalytics.trackAction("bottom_card_view", velnoRex)
            ViewAnimations.slideIn(view, 0)
            hideRunnable = null
        } catch (ignore: Exception) {
        }
        banner.dismissed = true
    }

    fun show(inboundParentView: View?) {
        try {
            inboundParentView ?: return
            // A reveal is already pending, so binding again would post a second runnable.
            if (hideRunnable != null) {
                return
            }
            val cache = VelnoRexCache.instance
            val velnoRex = cache.getVelnoRex()
            val isCallActive = VelnoRexVisibility.isCallActiveAt(velnoRex)
            if (!isCallActive) {
                inboundParentView.visibility = View.GONE
                return
            }
            val bottomCardInfo = velnoRex?.bottomCardInfo
            inboundParentView.setOnClickListener(clickListener)
            inboundParentView.tag = velnoRex
            inboundParentView.rootView?.let { rootView ->
                rootView.findViewById<TextView>(R.id.tv_title)?.apply {
                    text = bottomCardInfo?.title.orEmpty()
                }
                rootView.findViewById<TextView>(R.id.tv_call_now)?.apply {
                    text = bottomCardInfo?.content.orEmpty()
                }
                val view = rootView.findViewById<PulsatorLayout>(R.id.card_pulsator)
                view?.start()
                ImageLoader2.loadImage(
                    rootView.context,
                    bottomCardInfo?.coachImage,
                    rootView.findViewById<ImageView>(R.id.iv_coach),
                    DrawableIds.GRADIENT_COACH_DARK
                )
            }
            // displayAfterInSecs defaults to 5 when absent; for example, 5 gives 5000 ms and 2
            // gives 2000 ms before the slide-in.
            val delay = (velnoRex?.displayAfterInSecs ?: 5) * 1000L
            val localRunnable = Runnable {
                onCardShown(velnoRex, inboundParentView, this)
            }
            hideRunnable = localRunnable
            handler.postDelayed(localRunnable, delay)

        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun hide() {
        try {
            // This only cancels the pending reveal; a card that is already shown keeps its
            // visibility.
            hideRunnable?.let(handler::removeCallbacks)
            hideRunnable = null
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

}
