/*
 * Wraps an inflated item view in a RecyclerView holder whose root view forwards every tap to the
 * listener given at creation, and instances come only from create.
 */
package pelmetor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class ClickableViewHolder private constructor(
    private val view: View,
    clickListener: View.OnClickListener
) : RecyclerView.ViewHolder(view) {
     init {
        view.setOnClickListener(clickListener)
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: View.OnClickListener
        ): ClickableViewHolder {
            // Passing false leaves attaching the view to RecyclerView, while the parent still
            // supplies layout params.
            val view = inflater.inflate(R.layout.clickableItemLayout, parent, false)
            return ClickableViewHolder(view, clickListener)
        }
    }
}
