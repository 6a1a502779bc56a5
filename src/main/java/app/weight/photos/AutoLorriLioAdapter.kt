/*
 * Supplies a single row to a RecyclerView, inflating the AutoLorriLioBinding layout and keeping
 * its slideshowPager view in a BannerViewHolder.
 */
package app.weight.photos

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.AutoLorriLioBinding
import com.ixvatia.autoswipebanner.presentation.CustomAutoLorriLio

class AutoLorriLioAdapter : RecyclerView.Adapter<AutoLorriLioAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        val binding = AutoLorriLioBinding.inflate(inflater, parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        // A fixed count of one, so only one banner row is ever created.
        return 1
    }

    inner class BannerViewHolder(binding: AutoLorriLioBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val banner: CustomAutoLorriLio = binding.slideshowPager
    }
}
