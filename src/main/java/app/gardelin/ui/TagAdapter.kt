/*
 * Shows a list of tag strings with at most one highlighted and reports taps to onTagClick. setTags
 * replaces both the list and the selection and rebinds everything. Each bind stores the row
 * position on the text view, so the one shared click listener can look the tag up again. A tap
 * updates selectedTag, calls onTagClick and rebinds all rows, so only the matching tag stays
 * selected.
 */
package app.gardelin.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import databinding.TagItemBinding

/**
 * Adapter to show tags
 */
internal class TagAdapter(context: Context, private val onTagClick: (String) -> Unit) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var tags = listOf<String>()
    private var selectedTag: String? = null
    private val selectedColor = ContextCompat.getColor(context, R.color.regularText)
    private val defaultColor = ContextCompat.getColor(context, R.color.highlight)
    @SuppressLint("NotifyDataSetChanged") private val clickListener = View.OnClickListener {
        // A missing or non-Int position tag becomes -1, which getOrNull turns into a null tag, as
        // does a position past the end of a list replaced since the bind.
        val position = it.getTag(R.id.positionTag) as? Int ?: -1
        val tag = tags.getOrNull(position)
        if (tag == null) {
            CrashReporter.logException(Exception("tag is null on tagClickListener"))
            try {
                Toast.makeText(context, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                // The toast is still shown; off the main thread only a debug note is added, and
                // any exception from showing it is reported.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return@OnClickListener
        }
        selectedTag = tag
        onTagClick(tag)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = TagItemBinding.inflate(inflater, parent, false)
        return TagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.binding.tagText.text = tag
        holder.binding.tagText.setTag(R.id.positionTag, position)
        holder.binding.tagText.setOnClickListener(clickListener)
        // Matching ignores case, so with selectedTag "Flowers" a row "flowers" is selected too.
        val isSelectedTag = tag.equals(selectedTag, ignoreCase = true)
        holder.binding.tagText.isSelected = isSelectedTag
        if (isSelectedTag) {
            holder.binding.tagText.setTextColor(defaultColor)
        } else {
            holder.binding.tagText.setTextColor(selectedColor)
        }
    }

    override fun getItemCount(): Int = tags.size

    @SuppressLint("NotifyDataSetChanged")
    fun setTags(tags: List<String>, selectedTag: String?) {
        this.tags = tags
        this.selectedTag = selectedTag
        notifyDataSetChanged()
    }

    class TagViewHolder(val binding: TagItemBinding) : RecyclerView.ViewHolder(binding.root)
}
