/*
 * A media card holder fixed to a square "1:1" ratio; inflater, parent and listener pass straight
 * through to BaseMediaViewHolder.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.snap.events.SnapConfigListener

class SquareCardHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseMediaViewHolder(layoutInflater, parent, "1:1", listener)
