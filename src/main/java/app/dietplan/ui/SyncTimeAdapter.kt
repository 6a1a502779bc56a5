/*
 * Shows at most one row with the last sync time stored in DietPlanPreference. The row count is 1
 * only when the stored time is positive, and the text is rebuilt from the preference when the view
 * holder is created and on every bind. Because getItemCount reads the preference directly, the row
 * appears once a time is stored and the adapter is notified.
 */
package app.dietplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding5
import com.obvivio.basic.R
import com.obvivio.basic.persistence.DietPlanPreference
import com.obvivio.basic.utils.HMeStringUtils

class SyncTimeAdapter(context: Context) :
    RecyclerView.Adapter<SyncTimeAdapter.SyncTimeViewHolder>() {

    private val preference = DietPlanPreference.getInstance()

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // A zero or negative stored time means no sync is recorded, so the list stays empty.
        return if (preference.getLastSyncTime() > 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyncTimeViewHolder {
        val binding = ImageTextBinding5.inflate(inflater, parent, false)
        return SyncTimeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SyncTimeViewHolder, position: Int) {
        holder.bind()
    }

    inner class SyncTimeViewHolder(private val binding: ImageTextBinding5) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The text is set at creation and again on every bind, so a later sync
            // time shows as soon as the adapter is notified.
            bind()
        }

        fun bind() {
            val time = HMeStringUtils.getSyncTimeTextWithProperDateUtilsFlags(binding.root.context, R.string.lastSynced, preference.getLastSyncTime())
            binding.text.text = time
        }
    }
}
