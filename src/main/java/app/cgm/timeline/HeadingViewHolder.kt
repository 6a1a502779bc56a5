/*
 * Holds a fixed heading row for the timeline list; create inflates it and init sets the text once
 * from a string resource, so there is no bind step and a recycled holder needs no refresh.
 */
package app.cgm.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextViewBinding
import com.obvivio.basic.R

class HeadingViewHolder private constructor(
    binding: TextViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    init {
        binding.text.text = context.getString(R.string.timeline_heading)
    }

    companion object {

        fun create(parent: ViewGroup): HeadingViewHolder {
            val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeadingViewHolder(binding)
        }
    }
}
