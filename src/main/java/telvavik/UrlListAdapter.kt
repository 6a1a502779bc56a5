/*
 * Lists CgmEventHistoryInsight items, with view holders made by CgmEventHistoryViewHolder.create
 * that all share one click listener. The listener reads a String URL from the tapped view's tag
 * and opens it through UrlUtils; when the tag holds no String, it shows an error toast instead.
 */
package telvavik

import android.annotation.SuppressLint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.cgm.data.CgmEventHistoryInsight
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.UrlUtils

@StabilityInferred(parameters = 0)
class UrlListAdapter : RecyclerView.Adapter<CgmEventHistoryViewHolder>() {

    private var items: List<CgmEventHistoryInsight>? = null

    /**
     * A null list counts as empty, so setItems(null) clears the list.
     */
    override fun getItemCount() = items?.size ?: 0

    private val clickListener = View.OnClickListener {
        val url = it.tag as? String
        url?.let { nnUrl ->
            UrlUtils.openStackedActivities(it.context, nnUrl, null)
        } ?: run {
            val context = it.context
            try {
                Toast.makeText(context, R.string.errorMessage, Toast.LENGTH_SHORT).show()
                // This only logs when the toast was raised off the main thread; the toast is still
                // attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // Failures from the toast are reported rather than thrown out of the click
                // handler.
                ErrorLogger.logException(e, true)
            }
        }
    }

    override fun onBindViewHolder(holder: CgmEventHistoryViewHolder, position: Int) {
        items?.get(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CgmEventHistoryViewHolder {
        return CgmEventHistoryViewHolder.create(parent, clickListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<CgmEventHistoryInsight>?) {
        this.items = value
        notifyDataSetChanged()
    }
}
