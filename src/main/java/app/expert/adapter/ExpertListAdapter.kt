/*
 * Renders expert profile cards and reports which card was tapped. updateData replaces the whole
 * list and redraws it. onBindViewHolder fills each card and stores its Expert in the content
 * layout's tag. The adapter is registered as the click listener, reads that tag back in onClick
 * and forwards it to the Listener with the source values given at construction.
 */
package app.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.screens.ProfileCardBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.models.Expert
import nornero.ExpertDetailsBinder

class ExpertListAdapter(
    private val context: Context,
    expertType: String,
    private val source: Int,
    private val eventSource: String?,
    private val interactor: Listener?
) : RecyclerView.Adapter<ExpertViewHolder>(), View.OnClickListener {

    private val inflater = LayoutInflater.from(context)
    private var experts = emptyList<Expert>()
    /**
     * Resolved once from expertType when the adapter is built, so every card uses the same colour,
     * and changing the type needs a new adapter.
     */
    @ColorInt
    private val expertColor = ContextCompat.getColor(
        context,
        PelmeTorUtils.getExpertTypeLabelRes(expertType)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        val binding = ProfileCardBinding.inflate(inflater, parent, false)
        return ExpertViewHolder(binding).apply {
            // One shared listener serves all cards, and the tapped expert comes from the view's
            // tag, not from the holder position.
            binding.contentLayout.setOnClickListener(this@ExpertListAdapter)
        }
    }

    override fun getItemCount(): Int = experts.size

    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        val expert = experts[position]
        holder.binding.titleText.text = expert.name
        ImageLoader.loadImage(
            context,
            expert.profile_pic,
            holder.binding.avatarImage,
            R.drawable.expertPlaceholder
        )
        holder.binding.bannerImage.visibility = if (expert?.isPremiere() == true) View.VISIBLE else View.GONE
        ExpertDetailsBinder.bind(
            expert,
            true,
            expertColor,
            holder.binding.subtitleText,
            holder.binding.priceText,
            holder.binding.detailText
        )
        // Rebinding overwrites the tag, so a recycled card always reports the expert now shown on
        // it.
        holder.binding.contentLayout.tag = expert
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.contentLayout) {
            val tag = v?.tag
            if (tag is Expert) {
                // Nothing happens when no listener was given or the tag is not an Expert. From
                // this adapter the last argument is always true.
                interactor?.onExpertSelected(tag, source, eventSource, true)
            }
        }
    }

    fun updateData(experts: List<Expert>) {
        this.experts = experts
        notifyDataSetChanged()
    }

    interface Listener {
        fun onExpertSelected(expertObj: Expert, source: Int, eventSource: String?, expertAvailableForSelection: Boolean)
    }
}
