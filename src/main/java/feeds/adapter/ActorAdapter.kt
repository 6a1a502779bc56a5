/*
 * Shows one actor as a single-row RecyclerView list. The adapter inflates one holder and fills its
 * name, description and post count from the Actor passed to the constructor. It also picks the
 * avatar image. The Actor is fixed for the adapter's life, so showing a different actor needs a
 * new adapter.
 */
package feeds.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.Actor
import com.makeramen.roundedimageview.RoundedImageView
import app.binding3.EmojiTextBinding

class ActorAdapter(private val context: Context, private val actor: Actor) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater

    init {
        this.inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActorViewHolder.create(this.inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders made by onCreateViewHolder are ActorViewHolder; any other holder is left
        // unbound instead of being cast.
        if (holder !is ActorViewHolder) {
            return
        }
        val actorHolder: ActorViewHolder = holder
        actorHolder.nameView.setText(this.actor.getName())
        actorHolder.descriptionView.setText(this.actor.getDescription())
        // The post count goes through the feedPostCount string resource, with getFeedCount() as
        // its format argument.
        actorHolder.postCountView.setText(
            context.getString(
                R.string.feedPostCount,
                this.actor.getFeedCount()
            )
        )

        loadIcon(actorHolder.avatar, this.actor)
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, for the single actor, and no empty state.
        return 1
    }

    private fun loadIcon(ivFeedSource: ImageView, actor: Actor) {
        // A remote icon is loaded only when the icon type is 1 and the URL is non-empty. Every
        // other case, including type 1 with a null or empty URL, shows the default source icon.
        if (actor.getIconTypeValue() == 1) {
            val iconUrl: String? = actor.getIconUrl()
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.loadImage(context, iconUrl, ivFeedSource, R.drawable.iconPlaceholder)
            } else {
                ivFeedSource.setImageResource(R.drawable.feedSourceIconDefault)
            }
        } else {
            ivFeedSource.setImageResource(R.drawable.feedSourceIconDefault)
        }
    }


    /**
     * Holds the four views of the inflated binding; holders are built only through create, which
     * inflates against the parent without attaching to it.
     */
    class ActorViewHolder private constructor(binding: EmojiTextBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val avatar: RoundedImageView
        val nameView: EmojiTextView
        val postCountView: TextView
        val descriptionView: EmojiTextView

        init {
            this.avatar = binding.ivFeedSource
            this.nameView = binding.etvSourceName
            this.postCountView = binding.tvPostCount
            this.descriptionView = binding.etvSourceDescription
        }

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup): ActorViewHolder {
                val binding: EmojiTextBinding =
                    EmojiTextBinding.inflate(inflater, parent, false)
                return ActorViewHolder(binding)
            }
        }
    }
}
