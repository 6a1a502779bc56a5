package bodyscale

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.obvivio.base.utils.CrashReporter

/**
 * View helpers of the smart-scale screens. (The fuller helper with the same work is
 * com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper, which does not build yet.)
 */
object GarbeRioHelper {

    /** Starts the view's frame animation, when its drawable is one. */
    @JvmStatic
    fun startDrawableAnimation(view: ImageView) {
        try {
            (view.drawable as? AnimationDrawable)?.start()
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }
    }
}
