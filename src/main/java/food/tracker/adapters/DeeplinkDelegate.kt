/*
 * Renders one list row from the selling setup's status model, with title, plan text, plan name,
 * button text and a remote icon. The button listener is attached once, when the view binding is
 * created. A tap sends a get-started analytics event and then passes the model's CTA deeplink to
 * the caller's callback. bind also sends a setup event, guarded by a per-instance flag.
 */
package food.tracker.adapters

import android.view.View
import app.ui.binding4.ButtonRowBinding2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.lanletor.experiments.R
import fasting.tracking.FastingAnalytics
import lanletor.items.ValtaRiaItemSellingSetup
import com.xwray.groupie.viewbinding.BindableItem

internal class DeeplinkDelegate(
    private val data: ValtaRiaItemSellingSetup,
    private val onDeeplinkClick: (ctaDeeplink: String) -> Unit
) : BindableItem<ButtonRowBinding2>() {

    /**
     * Set on the first bind and never reset, so rebinds of the same instance send no further setup
     * event; a new delegate instance starts at false again.
     */
    private var deeplinkHandled = false

    /**
     * The View parameter selects this overload, while the String call inside resolves to the
     * constructor callback.
     */
    private fun onDeeplinkClick(v: View) {
        val ifStatusUiModel = data.ifStatusUiModel
        FastingAnalytics.instance.apply {
            trackGetStartedClick(ifStatusUiModel.clevertapType)
        }
        onDeeplinkClick(ifStatusUiModel.ctaDeeplink)
    }

    override fun initializeViewBinding(view: View) = ButtonRowBinding2.bind(view).apply {
        button.setOnClickListener { v -> onDeeplinkClick(v) }
    }

    override fun getLayout() = R.layout.button_row2

    override fun bind(viewBinding: ButtonRowBinding2, position: Int) {
        viewBinding.apply {
            val ifStatusUiModel = data.ifStatusUiModel
            hint.text = ifStatusUiModel.title
            label.text = ifStatusUiModel.planText
            caption.text = ifStatusUiModel.planName
            button.text = ifStatusUiModel.ctaText

            ImageLoader2.loadImage(icon.context, ifStatusUiModel.iconUrl, icon)

            // The setup event is tracked only on the first bind
            if (!deeplinkHandled) {
                FastingAnalytics.instance.trackFastingSetup(ifStatusUiModel.clevertapType)
                deeplinkHandled = true
            }
        }
    }
}
