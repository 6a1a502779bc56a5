/*
 * Shows a row of thumbnail images loaded from strings and marks one as selected. addThumb appends
 * a thumbnail and makes it the selection. A tap on a thumbnail makes it the selection and reports
 * its position through onThumbClick. Both paths call notifyDataSetChanged so every row rebinds and
 * the indicator moves.
 */
package app.gardelin.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import databinding.ThumbItemBinding

/**
 * Adapter to show thumb images
 */
internal class ThumbAdapter(private val context: Context, private val onThumbClick: (Int) -> Unit) : RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Starts at 0 and stays 0 while the list is empty, so getSelectedPosition returns 0 even with
     * no thumbs.
     */
    private var selectedPosition = 0
    private val thumbs = mutableListOf<String>()
    @SuppressLint("NotifyDataSetChanged") private val clickListener = View.OnClickListener {
        val position = it.getTag(R.id.positionTag) as? Int
        if (position != null) {
            selectedPosition = position
            onThumbClick(position)
            notifyDataSetChanged()
        } else {
            CrashReporter.logException(Exception("position is null on thumbClickListener"))
            try {
                Toast.makeText(context, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addThumb(image: String) {
        thumbs.add(image)
        // The newest thumb becomes selected: adding a third one sets selectedPosition to 2.
        selectedPosition = thumbs.size - 1
        notifyDataSetChanged()
    }

    fun getSelectedPosition() = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
        val binding = ThumbItemBinding.inflate(inflater, parent, false)
        return ThumbViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
        val thumb = thumbs[position]
        holder.binding.apply {
            // INVISIBLE rather than GONE keeps the indicator's space in unselected rows.
            selectedIndicator?.visibility = if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
            ImageLoader2.loadImage(context, thumb, thumbImage)
            thumbImage.setOnClickListener(clickListener)
            // The position tag is rewritten on each bind because holders are recycled; the click
            // listener reads it back, and a missing tag only logs and shows a generic error toast.
            thumbImage.setTag(R.id.positionTag, position)
        }
    }

    override fun getItemCount(): Int = thumbs.size

    class ThumbViewHolder(val binding: ThumbItemBinding) : RecyclerView.ViewHolder(binding.root)
}
