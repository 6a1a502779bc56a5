/*
 * Renders a tracker ribbon card whose header, sub-header, colors and artwork come from an optional
 * TrackerRibbonConfig, with default colors as fallbacks. When the config gives no animation name,
 * an image URL is loaded into the animation view. Otherwise updateRibbonIcon chooses a Lottie
 * animation from the lock state and sizes the view. The card's click listener is attached once,
 * when the binding is created.
 */
package food.tracker.adapters

import com.xwray.groupie.viewbinding.BindableItem
import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.ui.binding4.LottieCardBinding
import com.airbnb.lottie.LottieDrawable
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import lanletor.items.LanleTorLockStateInfo
import lanletor.items.RibbonItem
import lanletor.items.TrackerRibbonConfig

class TrackerRibbonDelegate(
    private val context: Context,
    private val ribbonItem: RibbonItem,
    private val trackerRibbonConfig: TrackerRibbonConfig?,
    private val lanleTorLockStateInfo: LanleTorLockStateInfo?,
    private val onRibbonClickListener: () -> Unit
) : BindableItem<LottieCardBinding>() {

    /**
     * These start at the ribbon dimensions, but an unlocked bind overwrites them with the default
     * size, and the item keeps those values for every later bind, locked or not.
     */
    private var ribbonWidth = context.resources.getDimensionPixelSize(R.dimen.ribbon_icon_width)
    private var ribbonHeight = context.resources.getDimensionPixelSize(R.dimen.ribbon_icon_height)
    private val defaultWidth = context.resources.getDimensionPixelSize(R.dimen.default_icon_size)
    private val defaultHeight = context.resources.getDimensionPixelSize(R.dimen.default_icon_size)

    override fun getId(): Long {
        return ribbonItem.groupId
    }

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.lottie_card
    }

    override fun initializeViewBinding(view: View): LottieCardBinding {
        val binding = LottieCardBinding.bind(view)
        // The listener is set on the root view when its binding is created, not on each bind.
        view.setOnClickListener { onRibbonClickListener.invoke() }
        return binding
    }

    override fun bind(viewBinding: LottieCardBinding, position: Int) {

        // The resource color is passed as the fallback to ViewUtils2.getParsedColor for when the
        // config supplies no header color; the same color is used for both the header and the
        // sub-header.
        val textColor =
            ViewUtils2.getParsedColor(
                trackerRibbonConfig?.headerColor(),
                ContextCompat.getColor(context, R.color.ribbon_text_default)
            )

        viewBinding.tvRibbonHeader.text = HtmlUtils.fromHtml(trackerRibbonConfig?.headerText())
        viewBinding.tvRibbonHeader.setTextColor(textColor)
        viewBinding.tvRibbonSubHeader.text = HtmlUtils.fromHtml(trackerRibbonConfig?.subHeaderText())
        viewBinding.tvRibbonSubHeader.setTextColor(textColor)
        val color =
            ViewUtils2.getParsedColor(
                trackerRibbonConfig?.backgroundColor(),
                ContextCompat.getColor(context, R.color.ribbon_background_default)
            )
        viewBinding.card.setCardBackgroundColor(
            color
        )

        // A null config also yields a null animation name, which leads to the image branch; there
        // imageUrl is null too, so nothing is loaded.
        when (val animationName = trackerRibbonConfig?.animationName()) {
            null -> {
                val imageUrl = trackerRibbonConfig?.imageUrl()
                if (imageUrl != null) {
                    ImageLoader2.loadImage(context, imageUrl, viewBinding.animation, R.drawable.ribbon_placeholder)
                }
            }

            else -> {
               updateRibbonIcon(viewBinding, lanleTorLockStateInfo, animationName)
            }
        }
    }

    /**
     * Missing lock-state info counts as unlocked.
     */
    private fun isLocked(lanleTorLockStateInfo: LanleTorLockStateInfo?) =
        lanleTorLockStateInfo?.isShouldShowLockState ?: false

    private fun updateRibbonIcon(
        viewBinding: LottieCardBinding,
        lanleTorLockStateInfo: LanleTorLockStateInfo?,
        animationName: String
    ) {
        val animation = viewBinding.animation
        if (isLocked(lanleTorLockStateInfo)) {
            animation.setAnimation(R.raw.locked_animation)
            // The locked animation runs with a repeat count of 1, while the unlocked state loops
            // indefinitely.
            animation.repeatCount = 1
        } else {
            animation.repeatCount = LottieDrawable.INFINITE
            ribbonWidth = defaultWidth
            ribbonHeight = defaultHeight
            // Only a name containing this file name, in any case, switches to
            // new_tracker_animation; any other name leaves the view's current animation in place.
            if (animationName.contains("plan_upgrade_icon_new_tracker.json", ignoreCase = true)
            ) {
                animation.setAnimation(R.raw.new_tracker_animation)
            }
        }
        // The size is written straight into the existing layout params, using the ribbon size
        // unless an unlocked bind has replaced it with the default size.
        viewBinding.animation.layoutParams.height = ribbonHeight
        viewBinding.animation.layoutParams.width = ribbonWidth
        viewBinding.animation.t()
    }
}
