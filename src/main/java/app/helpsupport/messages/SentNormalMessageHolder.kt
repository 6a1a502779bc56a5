/*
 * Holds one RecyclerView row for an InfoRowBinding2. At construction it recolours the container
 * background with the sent-message colour resource. It then gathers the ImageView and ProgressBar
 * lists of the nested layoutItems binding through UserIssuesUtils.
 */
package app.helpsupport.messages

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.binding3.InfoRowBinding2
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.utils.UIUtils

class SentNormalMessageHolder(val binding: InfoRowBinding2) :
    RecyclerView.ViewHolder(binding.root) {

    var imageViews = emptyList<ImageView>()
        private set

    var progressBars = emptyList<ProgressBar>()
        private set

    var messageView: View?
        private set

    init {
        // Points at the root of layoutItems, not at the recoloured container.
        messageView = binding.layoutItems.root
        binding.container.background = UIUtils.getDrawableWithColorFilterForRes(
            itemView.context,
            binding.container.background,
            R.color.sentMessageBackgroundColor
        )

        binding.layoutItems.let {
            imageViews = UserIssuesUtils.getImageViews(it)
            progressBars = UserIssuesUtils.getProgressBars(it)
        }
    }
}
