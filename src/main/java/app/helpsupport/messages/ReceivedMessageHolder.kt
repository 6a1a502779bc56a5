/*
 * Holds one RecyclerView row for an IncludedTextBinding. At construction it gathers, once, the
 * ImageView and ProgressBar lists of its nested itemBinding through UserIssuesUtils.
 */
package app.helpsupport.messages

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.binding3.IncludedTextBinding
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils

class ReceivedMessageHolder(val binding: IncludedTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var imageViews = emptyList<ImageView>()
        private set

    var progressBars = emptyList<ProgressBar>()
        private set

    /**
     * Its type allows null, but init always sets it to the nested binding's root.
     */
    var messageView: View?
        private set

    init {
        messageView = binding.itemBinding.root
        binding.itemBinding.let {
            imageViews = UserIssuesUtils.getImageViews(it)
            progressBars = UserIssuesUtils.getProgressBars(it)
        }
    }
}
