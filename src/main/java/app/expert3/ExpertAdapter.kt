/*
 * Shows a fixed list of ExpertData as rows and reports which expert a user tapped.
 * onCreateViewHolder attaches one shared click listener to each inflated row. onBindViewHolder
 * then stores the row's ExpertData as a tag on that row's layout. On a click, the listener reads
 * the tag back and passes the expert's type and id to the ExpertListener. If the tag is missing,
 * it shows a toast and logs the problem instead.
 */
package app.expert3

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding3.AvatarItemBinding2
import app.expert2.ExpertListener
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.coach_migration.data.model.ExpertData

class ExpertAdapter(private val context: Context, private val expertList: List<ExpertData>, private val clickListenerCallback: ExpertListener) : RecyclerView.Adapter<ExpertAdapter.ExpertViewHolder>() {

    /**
     * One listener instance serves every row. It finds the item from the clicked view's tag, not
     * from a captured position, so a recycled row reports whatever item is bound to it now.
     */
    private val itemClickListener = View.OnClickListener {
        val data = it.getTag(R.id.resourceRef10) as ExpertData?
        if (data != null) {
            // A null expertId is sent as -1, so the callback always gets a non-null Int.
            clickListenerCallback.onExpertSelected(data.expertType, data.expertId ?: -1)
        } else {
            val messageRes = StringResourceIds.stringResB
            try {
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
                // The toast has already been shown by this point. This check only logs when the
                // click runs off the main looper. Any exception from makeText or show goes to
                // CrashReporter instead of propagating.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            // This runs whether or not the toast succeeded, so every null-tag click is recorded.
            CrashReporter.logMessage("expert data is null")

        }
    }

    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        holder.binding.apply {
            val expertData = expertList[position]
            val img = expertData.expertImage
            val name = expertData.expertName

            subtitle.text = name
            title.text = expertData.expertDesignation
            ImageLoader2.loadImage(context, img, photo, R.drawable.idResource7)
            // The tag is rewritten on every bind, because it is the only link the click listener
            // has to the data.
            layout.setTag(R.id.resourceRef10, expertData)

            // Only the final row hides its divider; with three experts, position 2 hides it. The
            // else branch restores the divider on a recycled row that was last before. The ?.
            // skips bindings with no divider view.
            if (position == expertList.size - 1){
                divider?.visibility = View.GONE
            }else{
                divider?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The listener is set
        // once per holder here, not on each bind.
        return ExpertViewHolder(AvatarItemBinding2.inflate(LayoutInflater.from(context), parent, false).apply {
            layout.setOnClickListener(itemClickListener)
        })
    }

    override fun getItemCount(): Int = expertList.size

    inner class ExpertViewHolder(val binding: AvatarItemBinding2) : RecyclerView.ViewHolder(binding.root)
}
