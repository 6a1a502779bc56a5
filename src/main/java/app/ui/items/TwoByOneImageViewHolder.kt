/*
 * Media holder fixed to a 2:1 width-to-height image ratio and otherwise identical to
 * BaseMediaViewHolder.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.snap.events.SnapConfigListener

internal class TwoByOneImageViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseMediaViewHolder(layoutInflater, parent, "2:1", listener)
