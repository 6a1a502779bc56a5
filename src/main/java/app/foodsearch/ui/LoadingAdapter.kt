package app.foodsearch.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import app.binding3.LottieLabelBinding
import app.featureflags2.FeatureFlagPreferences

/**
 * Recyclerview adapter for loader in food search screen.
 */
class LoadingAdapter(private val context: Context, private var isLoadingEnabled: Boolean) :
    RecyclerView.Adapter<LoadingAdapter.LoadingViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * ViewHolder to hold views of each element in loader.
     *
     * @param binding The item view binding.
     */
    inner class LoadingViewHolder(binding: LottieLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val loadingText: TextView = binding.tvTitle
    }

    /**
     * Set whether this should be shown or not.
     *
     * @param loadingEnabled Whether this adapter should have an item or not.
     */
    fun setLoadingEnabled(loadingEnabled: Boolean) {
        isLoadingEnabled = loadingEnabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The adapter shows a single loader row while enabled and nothing otherwise.
        return if (isLoadingEnabled) 1 else 0
    }

    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {
        IxtevoLogger.debug("FoodSearch", "Loading bind view called")
        // Network state and the flag are read at bind time. The text changes only when the row is
        // rebound, for example after setLoadingEnabled.
        holder.loadingText.text =
            if (!BaseUtils.isNetworkAvailable() && !FeatureFlagPreferences.instance.foodDbSearchOnlineOnly) {
                context.getString(R.string.searching_results_offline)
            } else {
                context.getString(R.string.searching_results_online)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LoadingViewHolder(
        LottieLabelBinding.inflate(inflater, parent, false)
    )
}
