/*
 * Shows one header row with a name and, when an avatar value is present, an image loaded from it.
 * Both come from the TextPair given at construction and are applied when the holder is created.
 * Binding does nothing, so the row never changes while this adapter is in use.
 */
package app.testimonial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coach.ui.TextPairHolder as TextPair
import app.databinding.RoundedAvatarBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader

class SummaryCardAdapter(
    private val context: Context,
    private val header: TextPair,
) : RecyclerView.Adapter<SummaryCardAdapter.SummaryCardViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class SummaryCardViewHolder(val binding: RoundedAvatarBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryCardViewHolder {
        val binding = RoundedAvatarBinding.inflate(inflater, parent, false)
        val holder = SummaryCardViewHolder(binding)
        // The pair's first value becomes the name text, and its second value is the avatar source.
        holder.binding.nameText.text = header.first
        val avatar = header.second
        // A null or empty avatar hides the image view, so no load is attempted and no empty image
        // space is left.
        if (avatar.isNullOrEmpty()) {
            holder.binding.avatarImage?.visibility = View.GONE
        } else {
            holder.binding.avatarImage?.visibility = View.VISIBLE
            // The view is made visible before the load, so the image shows as soon as the loader
            // sets it.
            ImageLoader.loadImage(context, avatar, holder.binding.avatarImage)
        }
        return holder
    }

    override fun onBindViewHolder(holder: SummaryCardViewHolder, position: Int) = Unit

    override fun getItemCount(): Int {
        return 1
    }
}
