/*
 * RecyclerView adapter showing a fixed list of info entries, each as a card with a text and an
 * icon loaded from its URL. The list is read by position and never changed here.
 */
package app.onboarding.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.apiresult.RTCV3Config as RtcV3Config
import app.databinding3.InfoCardBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader

class InfoCardAdapter(
    private val context: Context,
    private val infoList: List<RtcV3Config.Info2>
): RecyclerView.Adapter<InfoCardAdapter.InfoCardViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoCardViewHolder {
            // Inflated with the adapter's context rather than the parent's, and not attached,
            // since RecyclerView adds the item view itself.
            val binding = InfoCardBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        return InfoCardViewHolder(binding)
    }
    override fun getItemCount(): Int {
        return infoList.size
    }
    override fun onBindViewHolder(holder: InfoCardViewHolder, position: Int) {
        holder.bind(infoList[position])
    }
    inner class InfoCardViewHolder(
        private val binding: InfoCardBinding
    ): RecyclerView.ViewHolder(binding.root){
        fun bind(data: RtcV3Config.Info2){
            binding.tvText.text = data.text

            // Image loading uses the outer adapter's context.
            ImageLoader.loadImage(this@InfoCardAdapter.context, data.iconUrl, binding.ivIcon)
        }
    }
}
