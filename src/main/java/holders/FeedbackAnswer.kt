package holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

/**
 * Holds one more-details card: its title, its icon, and the whole card as the click target.
 */
class FeedbackAnswer(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title)
    val iconView: ImageView = view.findViewById(R.id.icon)
    val clickableView: View = view
}
