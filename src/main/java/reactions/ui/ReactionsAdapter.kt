package reactions.ui

import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.annotation.Px
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import analytics6.TypeListener

import app.ui.binding6.SingleImageBinding

import viewutils.inflater

/**
 * Adapter that renders reactions.
 *
 * @param itemSize Size of the every reaction item view.
 * @param reactionClickListener Listener to be notified about reaction selecting.
 */
internal class ReactionsAdapter(
  @Px private val itemSize: Int,
  private val reactionClickListener: TypeListener,
) :
  ListAdapter<ReactionItem, ReactionsAdapter.ReactionViewHolder>(
    ReactionDiffCallback(),
  ) {

  override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder {
    // attachToRoot is false because RecyclerView attaches item views itself.
    val binding = SingleImageBinding.inflate(parent.inflater, parent, false)
    return ReactionViewHolder(
      binding = binding,
      itemSize = itemSize,
      reactionClickListener = reactionClickListener
    )
  }

  /**
   * ViewHolder binds reaction in list to [ReactionsAdapter].
   *
   * @property binding View binding that represents single reaction in list.
   * @property itemSize Size of the view.
   * @property reactionClickListener Listener to be notified about reaction selecting.
   */
  internal class ReactionViewHolder(
    private val binding: SingleImageBinding,
    @Px private val itemSize: Int,
    private val reactionClickListener: TypeListener
  ) : RecyclerView.ViewHolder(binding.root) {
    init {
      binding.root.run {
        // Sized once per holder, so every reaction cell is an itemSize square whatever the
        // inflated layout declares.
        updateLayoutParams<MarginLayoutParams> {
          width = itemSize
          height = itemSize
        }

        // Set once in init. The handler reads reactionItem at click time, so a recycled holder
        // reports the item bound last.
        setOnClickListener { onClick() }
      }
    }

    /**
     * Assigned only in bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reactionItem: ReactionItem

    private fun onClick() {
      reactionClickListener.onReactionClick(reactionItem.type)
    }

    fun bind(reactionItem: ReactionItem) {
      this.reactionItem = reactionItem
      binding.image.setImageDrawable(reactionItem.drawable)
    }
  }
}
