package app.dietplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding5
import com.obvivio.basic.R.string as StringIds
import com.obvivio.basic.persistence.DietPlanPreference
import com.obvivio.basic.utils.HMeStringUtils

class SyncTimeAdapter(context: Context) :
    RecyclerView.Adapter<SyncTimeAdapter.SyncTimeViewHolder>() {

    private val preference = DietPlanPreference.getInstance()

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // The row is shown only once a sync time greater than zero has been stored.
        return if (preference.getLastSyncTime() > 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyncTimeViewHolder {
        val binding = ImageTextBinding5.inflate(inflater, parent, false)
        return SyncTimeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SyncTimeViewHolder, position: Int) {}

    inner class SyncTimeViewHolder(binding: ImageTextBinding5) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The text is set once at creation and onBindViewHolder does nothing, so a later sync
            // time shows only after a new view holder is created.
            val time = HMeStringUtils.getSyncTimeTextWithProperDateUtilsFlags(binding.root.context, StringIds.lastSynced, preference.getLastSyncTime())
            binding.text.text = time
        }
    }
}
