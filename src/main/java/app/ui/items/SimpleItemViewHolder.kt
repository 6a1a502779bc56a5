/*
 * Reuses BaseMediaViewHolder with the given inflater, parent and listener, passing null as its
 * third argument.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.snap.events.SnapConfigListener

internal class SimpleItemViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseMediaViewHolder(
    layoutInflater, parent, null, listener
)
