package app.showcase

import android.content.Context
import app.snap.events.SnapConfigListener
import kotlin.math.roundToInt

/**
 * Adapter for displaying small cards.
 * Uses calculated card dimensions based on screen width.
 */
class SmallCardAdapter(
    private val context: Context,
    listener: SnapConfigListener
) : BaseSheetAdapter(
    context,
    listener,
    (context.resources.displayMetrics.widthPixels * 16f / 45f).roundToInt(),
    (context.resources.displayMetrics.widthPixels * 16f / 45f).roundToInt()
)
