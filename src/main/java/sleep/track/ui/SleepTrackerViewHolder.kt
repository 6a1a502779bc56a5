/*
 * Row holder for a multi-card binding with two tap targets. Tapping the badge image starts its
 * frame animation and then calls the sync callback. Tapping the second layout calls the connection
 * callback.
 */
package sleep.track.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiCardBinding
import com.obvivio.base.utils.CrashReporter

class SleepTrackerViewHolder(
    private val context: Context,
    val binding: MultiCardBinding,
    onTrackerSyncClick: () -> Unit,
    openAppAndDeviceConnectionActivity: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.badgeImage.setOnClickListener {
            startAnimation(binding.badgeImage)
            onTrackerSyncClick()
        }

        binding.layoutSecond.setOnClickListener {
            openAppAndDeviceConnectionActivity()
        }
    }

    private fun startAnimation(view: ImageView) {
        // A drawable that is not an AnimationDrawable is skipped. Exceptions are reported and
        // swallowed, so the sync callback after this call still runs.
        try {
            (view.drawable as? AnimationDrawable)?.start()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

}
