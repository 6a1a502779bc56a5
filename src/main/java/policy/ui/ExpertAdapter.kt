/*
 * Lists expert profiles, one row per entry, each showing a photo loaded with a fallback drawable,
 * a name, and a grey details line built from designation, specialisations and spoken languages.
 * onCreateViewHolder inflates the row layout, and the holder looks up its three views once.
 * onBindViewHolder then fills them for the entry at the given position, and getItemCount ties the
 * row count to the list size.
 */
package policy.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import core.R
import app.config.model.ExpertProfile
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils

class ExpertAdapter(private val context: Context, private val experts: List<ExpertProfile>) :
    RecyclerView.Adapter<ExpertAdapter.ExpertViewHolder>() {

    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        val expert = experts[position]
        ImageLoader2.loadImage(context, expert.profilePic, holder.imageView, R.drawable.ic_account_circle_black_24dp)

        holder.nameView.text = expert.name ?: ""

        // Null languages give an empty string, and an empty string later skips the whole languages
        // sentence.
        val languages = expert.languages?.run { StringUtils.getCommaSeparatedStringFromList(this, true) } ?: ""

        // Each part is appended only when it is non-empty, together with its own separator. For
        // designation D, specialisations S and joined languages L, the text reads "D, S. "
        // followed by the recommended-languages label, then L and a final period.
        val sb = SpannableStringBuilder()

        expert.designation?.let {
            if (it.isNotEmpty()) {
                sb.append(expert.designation)
                sb.append(", ")
            }
        }

        expert.specialisations?.let {
            if (it.isNotEmpty()) {
                sb.append(expert.specialisations)
                sb.append(". ")
            }
        }

        if(languages.isNotEmpty()) {
            sb.append(context.getString(R.string.strLanguageRecommended))
            sb.append(languages)
            sb.append(".")
        }

        // Both spans cover the whole built text, so every part gets the same typeface and grey
        // colour.
        val length = sb.length
        sb.setSpan(TypefaceSpan("sans-serif-regular"), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_8f)),
            0,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.detailsView.text = sb
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.expert_item, parent, false)
        return ExpertViewHolder(view)
    }

    override fun getItemCount(): Int {
        return experts.size
    }

    class ExpertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_expert_photo)
        val nameView: TextView = itemView.findViewById(R.id.tv_nutritionist_name)
        val detailsView: TextView = itemView.findViewById(R.id.tv_nutrition_expert_info)
    }
}
