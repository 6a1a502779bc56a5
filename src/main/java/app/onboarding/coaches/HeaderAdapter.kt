/*
 * Shows a single header row whose text is the title given at construction, parsed as HTML, with a
 * string resource used when no usable title was given.
 */
package app.onboarding.coaches

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.LinearTextBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils

class HeaderAdapter(
    private val context: Context,
    private val title: String?
) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(LinearTextBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        // A null, empty or whitespace-only title falls back to defaultHeaderTitle; title never
        // changes, so every bind shows the same text.
        val headerText = title.takeIf { !it.isNullOrBlank() } ?: context.getString(R.string.defaultHeaderTitle)
        holder.binding.textOne.text = HtmlUtils.fromHtml(headerText)
    }

    override fun getItemCount(): Int = 1

    class HeaderViewHolder(
        val binding: LinearTextBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
