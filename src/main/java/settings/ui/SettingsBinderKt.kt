/*
 * Fills a LinearLayout with one icon row per setting and reuses rows already present. First, the
 * child count is matched to the list size by hiding extra rows or inflating missing ones. Then
 * each row is bound to its setting's icon, HTML title, subtitle and click callback. A click
 * reports the displayed title together with the setting's deeplink.
 */
package settings.ui

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.binding4.IconRowBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import lanletor.settings.Setting
import com.obvivio.basic.R
import kotlin.math.abs

/**
 * to control layout render and show/hide element
 */
internal fun LinearLayout.bindSettings(
    settings: List<Setting>,
    onClick: (Pair<String, String?>) -> Unit
) {
    renderSettings(this, settings, onClick)
}

private fun renderSettings(
    rootLayout: LinearLayout,
    settings: List<Setting>,
    onClick: (Pair<String, String?>) -> Unit
) {
    val settingSize = settings.size
    val resId = R.layout.iconRow
    // show/hide the child views of this linear layout based on number of settings
    rootLayout.apply {
        // With 5 children and 3 settings, diff is 2 and children 3 and 4 are hidden; with 2
        // children and 4 settings, diff is -2, so both are shown and two rows are inflated.
        val diff = childCount - settingSize
        when {
            diff > 0 -> {
                for (i in 0 until childCount) {
                    getChildAt(i)?.isVisible = i < settingSize
                }
            }
            diff < 0 -> {
                for (i in 0 until childCount) {
                    getChildAt(i)?.isVisible = true
                }
                repeat(abs(diff)) {
                    // Passing this layout as root attaches the new row, so it becomes the next
                    // child index bound below.
                    View.inflate(context, resId, this)
                }
            }
            else -> {
                for (i in 0 until childCount) {
                    getChildAt(i)?.isVisible = true
                }
            }
        }
    }

    // render the view
    settings.forEachIndexed { index, setting ->
        val binding = IconRowBinding.bind(rootLayout.getChildAt(index))
        ImageLoader2.loadImage(binding.root.context, setting.iconUrl, binding.image)
        binding.title.text = HtmlUtils.fromHtml(setting.title)
        binding.subtitle.text = HtmlUtils.fromHtml(setting.subText)
        binding.root.setOnClickListener { onClick.onSettingClicked(binding, setting, it) }
        // Hides the divider only on the last row; the safe call covers layouts in which the
        // binding has no divider.
        binding.divider?.isVisible = index != settingSize - 1
    }
}

private fun ((Pair<String, String?>) -> Unit).onSettingClicked(
    binding: IconRowBinding,
    setting: Setting,
    it: View
) {
    // Sends the title as rendered in the row after HTML conversion, not the raw setting title.
    this(binding.title.text.toString() to setting.deeplink)
}
