/*
 * Binds one setting group card: the title is rendered from HTML into the header text, and the
 * card's container is filled with one row per setting.
 */
package settings.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.LinearCardBinding
import com.obvivio.base.utils.HtmlUtils
import lanletor.settings.Setting

internal class SettingGroupViewHolder(
    private val binding: LinearCardBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        title: String,
        settings: List<Setting>,
        onClick: (Pair<String, String?>) -> Unit
    ) {
        binding.text.text = HtmlUtils.fromHtml(title)
        binding.container.bindSettings(settings, onClick)
    }
}
