/*
 * Shows a fixed list of people as photo cards with HTML-formatted captions. The list and inflater
 * are assigned once in init and never replaced, so the row count stays the same for the adapter's
 * lifetime. Each bind parses the title as HTML for the caption and loads the image URL into the
 * photo with a placeholder drawable.
 */
package app.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.PhotoCaptionBinding
import com.obvivio.auth.model.TransformedPeople
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
class TransformedPeopleAdapter(
    private val context: Context,
    transformationDataList: List<TransformedPeople>
) : RecyclerView.Adapter<TransformedPeopleAdapter.PeopleViewHolder>() {
    private val inflater: LayoutInflater
    private val people: List<TransformedPeople>

    init {
        this.people = transformationDataList
        this.inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder {
        return PeopleViewHolder(PhotoCaptionBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) {
        // The title is parsed as HTML, so its markup is rendered instead of shown as literal text.
        holder.binding.captionText.text = HtmlUtils.fromHtml(
            people[position].title
        )
        // A recycled holder starts a fresh load for this position's URL into the same ImageView,
        // replacing the previous row's image.
        ImageLoader2.loadImage(context, people[position].imageUrl, holder.binding.photoImage, R.drawable.imagePlaceholder)
    }

    override fun getItemCount(): Int {
        return people.size
    }

    class PeopleViewHolder(
        val binding: PhotoCaptionBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
