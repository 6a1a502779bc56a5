/*
 * Builds one titled section that holds the icon list. Its single item has a header text and an
 * inner RecyclerView driven by an IconAdapter over the same list. Everything is wired in
 * onCreateViewHolder, so binding does nothing and the count stays one.
 */
package app.res2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerListBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.onboarding_growth_flow.Icon

class IconSectionAdapter(context: Context, private val title: String?, private val intentDataList: List<Icon>) :
    RecyclerView.Adapter<IconSectionAdapter.IconSectionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val context: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconSectionViewHolder {
        val binding = RecyclerListBinding.inflate(inflater, parent, false)
        val holder = IconSectionViewHolder(binding)
        var titleText = HtmlUtils.fromHtml(title)
        // Either a null or an empty HTML result switches to the default icons title from string
        // resources.
        if (titleText.isNullOrEmpty()) {
            titleText = context.getString(R.string.default_icons_title)
        }
        holder.binding.textView.text = titleText

        // The inner adapter receives the same list reference that this section holds.
        val nestedAdapter = IconAdapter(context, intentDataList)
        val recyclerView = holder.binding.recyclerView
        recyclerView.adapter = nestedAdapter
        return holder
    }

    override fun onBindViewHolder(holder: IconSectionViewHolder, position: Int) {
        // No need to bind data here as the nested adapter already has the data
    }

    override fun getItemCount(): Int = 1

    class IconSectionViewHolder(val binding: RecyclerListBinding) : RecyclerView.ViewHolder(binding.root)
}
