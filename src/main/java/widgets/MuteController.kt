package widgets

import android.view.View

/**
 * The mute prompt of a feed's notifications, shown in [view]: shown for a mode (0 mute, 1
 * unmute), a tap on it chooses that mode.
 */
class MuteController(private val view: View) {

    interface MuteListener {
        fun onDismiss()

        fun onMuteModeSelected(muteMode: Long)
    }

    private var listener: MuteListener? = null
    private var mode = 0L

    fun setMuteListener(listener: MuteListener) {
        this.listener = listener
    }

    fun show(muteMode: Long) {
        mode = muteMode
        view.visibility = View.VISIBLE
        view.setOnClickListener {
            hide()
            listener?.onMuteModeSelected(mode)
        }
    }

    fun isShowing(): Boolean = view.visibility == View.VISIBLE

    fun hide() {
        view.visibility = View.GONE
        listener?.onDismiss()
    }
}
