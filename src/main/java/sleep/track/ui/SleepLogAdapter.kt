/*
 * Adapter for a single sleep-log card whose buttons forward to the edit and save callbacks through
 * NorleFenViewHolder. Each bind rebuilds the title from the profile's capitalised short display
 * name. When a sleep goal has been set, the bind also fills the start and end time labels. Both
 * setters store their value and redraw every row.
 */
package sleep.track.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonStatsBinding
import com.obvivio.basic.R
import app.sleep.data.SleepGoal
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils

class SleepLogAdapter(
    private val context: Context,
    private val onSleepLogEditClick: () -> Unit,
    private val onSleepLogSaveClick: () -> Unit
) : RecyclerView.Adapter<NorleFenViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var sleepGoal: SleepGoal? = null
    private var isSleepLogAvailable = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NorleFenViewHolder(onSleepLogEditClick, onSleepLogSaveClick, ButtonStatsBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: NorleFenViewHolder, position: Int): Unit = with(holder.binding) {
        val name = HtmlUtils.stringCapitalize(BaseApplication.getAppComponent().getProfile().shortDisplayName)
        labelFour.text = context.getString(R.string.sleepLogTitle, name)
        // Until setSleepGoal has been called, the time labels keep whatever text the layout or an
        // earlier bind left in them.
        sleepGoal?.let {
            labelThree.text = context.getString(R.string.timeLabelFormat, DateUtils2.getTimeFormattedString(it.startTime))
            labelFive.text = context.getString(R.string.timeLabelFormat, DateUtils2.getTimeFormattedString(it.endTime))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSleepLogAvailable(isSleepLogAvailable: Boolean) {
        this.isSleepLogAvailable = isSleepLogAvailable
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSleepGoal(sleepGoal: SleepGoal) {
        this.sleepGoal = sleepGoal
        notifyDataSetChanged()
    }

    /**
     * The count is 0 or 1, so the card stays hidden until setSleepLogAvailable(true) is called.
     * Setting only the goal shows nothing.
     */
    override fun getItemCount() = if (isSleepLogAvailable) {
        1
    } else {
        0
    }
}
