package app.cgm.renderer

import android.content.Context

import com.github.mikephil.charting.components.MarkerView

/**
 * A cgm [MarkerView] with a [prepare] hook for its subclasses.
 */
abstract class AbstractCgmMarkerView(context: Context, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    /**
     * Hook implemented by each concrete marker view.
     */
    abstract fun prepare()

    /**
     * Called by the charts when a touch lands on the visible marker; the marker's tap is its
     * [prepare] hook.
     */
    fun onMarkerTouched() {
        prepare()
    }
}
