/*
 * Shows one fixed header row whose two labels come from the model given at construction. The text
 * and visibilities are applied when the holder is created, and onBindViewHolder is left empty. A
 * different model therefore needs a new adapter.
 */
package app.coach.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.LinearTextBinding
import app.coach.ui.TimeSlotSelectionHeaderUiModel
import com.obvivio.base.utils.HtmlUtils

class HeaderAdapter(
    context: Context,
    private val timeSlotSelectionHeaderUiModel: TimeSlotSelectionHeaderUiModel
) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = LinearTextBinding.inflate(inflater, parent, false)
        val holder = HeaderViewHolder(binding)
        val viewBinding = holder.getBinding()
        // The model's visibility values are assigned directly as View visibility constants. The
        // title and subtitle are parsed as HTML.
        viewBinding.label1.visibility = timeSlotSelectionHeaderUiModel.titleVisibility
        viewBinding.label2.visibility = timeSlotSelectionHeaderUiModel.subTitleVisibility
        viewBinding.label1.text = HtmlUtils.fromHtml(timeSlotSelectionHeaderUiModel.title)
        viewBinding.label2.text = HtmlUtils.fromHtml(timeSlotSelectionHeaderUiModel.subTitle)
        return holder
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        // There is always exactly one header row.
        return 1
    }

    class HeaderViewHolder(private val binding: LinearTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): LinearTextBinding {
            return binding
        }
    }
}
