/*
 * Shows one tracker card section whose card view is wired to the TrackerViewModel, both listeners
 * and cgmPreference when its view holder is created. Whether it shows follows faPreference.cgm().
 * The stable argument given to the base adapter reads that flag only once, at construction, while
 * refresh reads it again on each call.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding3.CgmTrackerCardBinding
import app.featureflags2.FeatureFlagPreferences
import app.prefs.AppPreferences
import base.BaseBindingAdapter
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import food.intro.ActionListener
import food.intro.FoodCardIntroCallback

class TrackerAdapter(
    context: Context,
    private val trackerViewModel: TrackerViewModel,
    private val trackerListener: FoodCardIntroCallback?,
    private val cgmTrackerListener: ActionListener?,
    private val cgmPreference: AppPreferences,
    private val faPreference: FeatureFlagPreferences
) : BaseBindingAdapter<TrackerAdapter.TrackerViewHolder>
    (showable = true, stable = faPreference.cgm()) {
    private val inflater = LayoutInflater.from(context)

    /**
     * Nothing to bind, because all wiring happens in onCreateViewHolder; a reused holder keeps the
     * setup it was created with.
     */
    override fun onBindViewHolder(holder: TrackerViewHolder) {
        // Nothing
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrackerViewHolder {
        val holder = TrackerViewHolder.create(inflater, parent)
        // Either listener may be null and is passed through as is.
        holder.binding.cardView.bindViewModel(
            trackerViewModel,
            trackerListener,
            cgmTrackerListener,
            cgmPreference
        )
        return holder
    }

    class TrackerViewHolder(val binding: CgmTrackerCardBinding) :
        BaseBindingAdapter.BaseBindingViewHolder(binding.root) {

        override fun getContentView() = binding.root

        override fun isStableItem() = true

        companion object TrackerViewHolderFactory {
            fun create(inflater: LayoutInflater, parent: ViewGroup): TrackerViewHolder {
                val binding = CgmTrackerCardBinding.inflate(inflater, parent, false)
                return TrackerViewHolder(binding)
            }
        }
    }

    /**
     * Call this after the cgm flag may have changed; it updates visibility only, not the stable
     * value given at construction.
     */
    fun refresh() {
        if (faPreference.cgm()) show() else hide()
    }
}
