/*
 * Wraps the toggle chips in a single row that holds a nested list. That row's creation builds the
 * `ToggleOptionAdapter` and keeps references to it and its `RecyclerView`. `setOptions` and
 * `getSelectedOptionId` only forward through those references. Until the row exists, `setOptions`
 * does nothing and `getSelectedOptionId` returns -1.
 */
package app.weight.photos

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerListBinding
import app.weight.response.WeightToggle
import com.obvivio.base.utils.CrashReporter as ErrorLogger

class ToggleOptionsWrapperAdapter(context: Context, listener: ToggleOptionAdapter.OnToggleOptionListener) : RecyclerView.Adapter<ToggleOptionsWrapperAdapter.ToggleOptionsWrapperViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    // Listener recycler view's for options
    private val optionsListener = listener
    private var optionsAdapter: ToggleOptionAdapter? = null
    private var recyclerView: RecyclerView? = null

    class ToggleOptionsWrapperViewHolder(private val binding: RecyclerListBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(data: List<WeightToggle.ToggleOption>, selectedMeasureId: Int) {
        /**
         * For example, ids [3, 8, null] with `selectedMeasureId` 8 give index 1; an id of 9
         * matches nothing, so index 0 is used.
         */
        val index = data.indexOfFirst { it.measureId != null && it.measureId == selectedMeasureId }
        optionsAdapter?.setOptions(data, if (index < 0) 0 else index)
        try {
            // Scrolls back to the first chip after each update; any failure is logged and not
            // thrown.
            recyclerView?.smoothScrollToPosition(0)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }

    fun getSelectedOptionId(): Int {
        return optionsAdapter?.getSelectedOptionId() ?: -1
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Left empty because the nested adapter supplies and updates all content.
     */
    override fun onBindViewHolder(holder: ToggleOptionsWrapperViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleOptionsWrapperViewHolder {
        val binding = RecyclerListBinding.inflate(inflater, parent, false)
        val recyclerView = binding.recyclerView
        // Replaces any earlier inner adapter, so the forwarding methods always target the most
        // recently created row.
        optionsAdapter = ToggleOptionAdapter(recyclerView.context, optionsListener)
        recyclerView.adapter = optionsAdapter
        this.recyclerView = recyclerView
        return ToggleOptionsWrapperViewHolder(binding)
    }
}
