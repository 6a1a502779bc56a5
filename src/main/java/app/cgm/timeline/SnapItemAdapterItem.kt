/*
 * Shows one add-log bottom-sheet menu option as a Groupie item with a title, subtitle, optional
 * badge and icon, and reports taps as the option's id through onSnapItemClick. The click listener
 * is set once when the view binding is created, while bind runs on every display and stores the
 * option as the row's tag. Because the listener reads that tag back, a tap reports whichever
 * option was last bound to the reused view.
 */
package app.cgm.timeline

import android.content.Context
import android.content.res.ColorStateList
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvivio.basic.databinding.ItemBottomSheetMenuOptionBinding as IconRowBinding
import app.featureflags2.FeatureFlagPreferences
import app.glucose.data.AddLogBottomSheetConfig.BottomSheetItem
import app.glucose.data.AddLogBottomSheetConfig.MenuOption.MenuOptionItem
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Adapter item for a menu option of the add-log bottom sheet
 */
class SnapItemAdapterItem(
    private val context: Context,
    private val faPreference: FeatureFlagPreferences,
    private val listItem: BottomSheetItem.ListItem,
    private val onSnapItemClick: (Int) -> Unit
) : BindableItem<IconRowBinding>() {

    override fun getLayout() = R.layout.item_bottom_sheet_menu_option

    override fun initializeViewBinding(view: View): IconRowBinding {
        val binding = IconRowBinding.bind(view)
        // Taps are taken on the divider view, and the listener is added once per binding rather
        // than on every bind.
        binding.divider.setOnClickListener {
            handleItemClick(binding, this, it)
        }
        return binding
    }

    override fun bind(viewBinding: IconRowBinding, position: Int) {
        val item = listItem.list
        viewBinding.valueText.setText(item.title)
        // handleItemClick reads this tag to get the id passed to onSnapItemClick.
        viewBinding.divider.tag = item
        // The option with id 1 picks its subtitle by the isDraraRoFeatureEnabled flag, using the
        // config text for that state or a string resource when the config leaves it null; other
        // options show their own subtitle or hide the line.
        if (item.id == 1) {
            viewBinding.subtitleText.text = when {
                faPreference.isDraraRoFeatureEnabled -> item.subtitleDraraRoEnabled
                    ?: context.getString(R.string.auto_snap_enabled_subtitle)

                else -> item.subtitleDraraRoDisabled ?: context.getString(R.string.auto_snap_disabled_subtitle)
            }
            viewBinding.subtitleText?.visibility = View.VISIBLE
        } else if (item.subtitle != null) {
            viewBinding.subtitleText.text = item.subtitle
            viewBinding.subtitleText?.visibility = View.VISIBLE
        } else {
            viewBinding.subtitleText?.visibility = View.GONE
        }
        // Set badge if available
        item.badge?.let { badge ->
            viewBinding.titleText?.run {
                visibility = View.VISIBLE
                setTextColor(
                    ViewUtils2.getParsedColor(
                        badge.textColor,
                        ContextCompat.getColor(context, R.color.badge_text_color)
                    )
                )
                backgroundTintList = ColorStateList.valueOf(
                    ViewUtils2.getParsedColor(
                        badge.backgroundColor,
                        ContextCompat.getColor(context, R.color.badge_background_color)
                    )
                )
                text = badge.text
            }
        } ?: run {
            viewBinding.titleText?.visibility = View.GONE
        }
        ImageLoader2.loadImage(
            context,
            item.iconUrl,
            viewBinding.rightIcon,
            R.drawable.menu_option_icon_placeholder
        )
    }

    /**
     * Passes the id of the clicked view's item to [onSnapItemClick],
     * or shows an error toast when the view carries no item.
     */
    private fun handleItemClick(binding: IconRowBinding, item: SnapItemAdapterItem, it: View) {
        val item = it.tag as? MenuOptionItem
        if (item == null) {
            val message = StringResourceIds.error_message
            // Exceptions while showing the toast go to CrashReporter instead of crashing the
            // click, and a call off the main thread is only logged.
            try {
                Toast.makeText(it.context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return
        }

        onSnapItemClick.invoke(item.id)
    }
}
