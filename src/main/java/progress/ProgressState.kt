package progress

import android.app.Activity

/**
 * Whether a screen's loading progress is showing, tied to that screen: the screen marks it visible
 * while a load is pending and hides it once the load goes out. It counts as active only while the
 * screen is neither finishing nor destroyed, so refreshes that arrive after the screen closed are
 * dropped.
 */
class ProgressState(private val activity: Activity) {

    private var visible = false

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun isVisible(): Boolean = visible

    fun isActive(): Boolean = !activity.isFinishing && !activity.isDestroyed
}
