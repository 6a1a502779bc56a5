/*
 * Shows the fasting status card, with status and timer text, a time-left or time-elapsed ring, an
 * optional CTA button and a group toggled by the home-screen flag. Listeners for the more icon,
 * the button and the footer text are attached once, when the view binding is created. The more
 * icon opens a popup menu whose choices lead to the settings callback or the edit-log callback.
 * The main button also reaches the edit-log callback, with a different flag value.
 */
package food.tracker.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.obvivio.basic.R.drawable as DrawableIds
import app.ui.binding4.ButtonOverlayBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.lanletor.experiments.R
import lanletor.items.ValtaRiaItem
import com.xwray.groupie.viewbinding.BindableItem

internal class ValtaRiaDelegate(
    private val context: Context,
    private val valtaRiaItem: ValtaRiaItem,
    private val ifSettingsClick: () -> Unit,
    private val ifEditLogClick: (showEditLogBottomSheet: Boolean) -> Unit,
    private val onDetailsClick: () -> Unit
) : BindableItem<ButtonOverlayBinding>() {

    override fun getLayout() = R.layout.button_overlay

    /**
     * The button and the popup's edit entry share one callback: the button passes false, the menu
     * entry passes true.
     */
    override fun initializeViewBinding(view: View) = ButtonOverlayBinding.bind(view).apply {
        secondaryImage.setOnClickListener { v -> onMoreClick(v) }
        button.setOnClickListener { v -> onEditLogClick(v) }
        footerText.setOnClickListener { v -> onDetailsClick(v) }
    }

    private fun onMoreClick(view: View) {
        showPopupMenu(view)
    }

    private fun onEditLogClick(view: View) {
        ifEditLogClick(false)
    }

    private fun onDetailsClick(view: View) {
        onDetailsClick.invoke()
    }

    private fun showPopupMenu(view: View) {
        PopupMenu(context, view).apply {
            // The menu is inflated afresh on every tap, and only the two item ids handled in
            // onMenuItemClick trigger callbacks.
            inflate(R.menu.menu_fasting)
            setOnMenuItemClickListener { item ->
                onMenuItemClick(item)
            }
            show()
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                IxtevoLogger.debug("Intermittent", "Fasting settings clicked")
                ifSettingsClick.invoke()
            }
            R.id.action_edit_fast -> {
                IxtevoLogger.debug("Intermittent", "Edit fast clicked")
                ifEditLogClick.invoke(true)
            }
        }
        // Returns true for every item, including ids not matched above, so each click counts as
        // consumed.
        return true
    }

    override fun bind(viewBinding: ButtonOverlayBinding, position: Int) {
        viewBinding.apply {
            captionText.text = valtaRiaItem.ifStatusUiModel.fastingStatusText
            subtitleText.text = valtaRiaItem.ifStatusUiModel.fastingTimerText
            // When true, the ring is tinted with the model's color resource and the label reads
            // time left; otherwise the other ring drawable and the elapsed label are used.
            if (valtaRiaItem.ifStatusUiModel.showTimeLeftText) {
                primaryImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.radial_circle))
                primaryImage.setColorFilter(
                    ContextCompat.getColor(context, valtaRiaItem.ifStatusUiModel.tintColor),
                    PorterDuff.Mode.SRC_IN
                )
                titleText.text = context.getString(R.string.time_left)
            } else {
                // The color filter set in the other branch is cleared here, so a reused view
                // keeps no earlier tint.
                primaryImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.radial_circle_over))
                primaryImage.clearColorFilter()
                titleText.text = context.getString(R.string.time_elapsed)
            }

            // button and group are nullable in this binding, so each of these steps is skipped
            // when the view is absent; a null or empty CTA hides the button.
            if (valtaRiaItem.ctaText.isNullOrEmpty()) {
                button?.setVisibility(View.GONE)
            } else {
                button?.setVisibility(View.VISIBLE)
                button?.setText(valtaRiaItem.ctaText)
            }

            val homeScreenEnabled = valtaRiaItem.homeScreenEnabled
            // Visibility is set in both branches, so a reused view always matches the current
            // home-screen flag.
            group?.let {
                if (homeScreenEnabled) {
                    it.setVisibility(View.VISIBLE)
                } else {
                    it.setVisibility(View.GONE)
                }
            }
        }
    }
}
