/*
 * Pairs a reaction type and an ownership flag with the drawable that matches them.
 */
package reactions.ui

import reactionset.ReactionSet.ReactionDrawable

import android.graphics.drawable.Drawable

data class ReactionItem(
  val type: String,
  val isMine: Boolean,
  private val reactionDrawable: ReactionDrawable
) {
  /**
   * Resolved once, at construction. Because it is declared outside the constructor, it plays no
   * part in equals.
   */
  val drawable: Drawable =
    reactionDrawable.getDrawable(
      isMine = isMine,
    )
}
