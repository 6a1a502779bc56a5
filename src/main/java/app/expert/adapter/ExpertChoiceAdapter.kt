package app.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DualImageTextBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert

/**
 * The experts the coach-connect screen offers (written from its caller, which named it
 * PelmeTorAdapter): one row per expert, and tapping a row hands that expert to onExpertSelected.
 */
class ExpertChoiceAdapter(
    private val context: Context,
    private val experts: List<Expert>,
    private val onExpertSelected: (Expert) -> Unit
) : RecyclerView.Adapter<ExpertChoiceAdapter.ExpertVH>() {

    override fun getItemCount(): Int = experts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertVH =
        ExpertVH(DualImageTextBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ExpertVH, position: Int) {
        val expert = experts[position]
        holder.binding.labelOne.text = expert.name
        holder.binding.labelTwo.text = ExpertConnectHelper.getExpertTypeName(context, expert.expertType)
        ImageLoader2.loadRoundedImage(context, expert.profile_pic, holder.binding.iconOne, R.drawable.profilePlaceholder)
        holder.binding.contentLayout.setOnClickListener { onExpertSelected(expert) }
    }

    class ExpertVH(val binding: DualImageTextBinding) : RecyclerView.ViewHolder(binding.root)
}
