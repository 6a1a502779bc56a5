/*
 * Displays food log entries in a list, each row showing the food name, a line with quantity,
 * measure and energy, and an optional nutrient amount. ListAdapter compares items with
 * FoodLog.FoodLogDiffCallback, and LogViewHolder.bind fills each row.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ThreeTextBinding
import app.foodlog.FoodLog
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils

class LogAdapter(private val context: Context) : ListAdapter<FoodLog, LogAdapter.LogViewHolder>(FoodLog.FoodLogDiffCallback) {

	private val inflater: LayoutInflater = LayoutInflater.from(context)

	inner class LogViewHolder(private val binding: ThreeTextBinding) : RecyclerView.ViewHolder(binding.root) {

		fun bind(log: FoodLog) {
			// The energy is rounded before it is passed into the quantity label string along with
			// the quantity and the measure name.
			val roundedEnergy = ObvivioUtils.roundedIntValue(log.energy)
			binding.secondText.text = log.foodName
			binding.firstText.text = context.getString(R.string.quantity_measure_label,
				log.quantity.toString(),
				log.measureName,
				roundedEnergy
			)

			// The nutrient line is shown only for a positive gram value. Zero or a negative value
			// hides it with GONE so the row collapses, and the else branch also hides the line on
			// recycled rows.
			if (log.nutrientInGrams > 0) {
				binding.thirdText.visibility = View.VISIBLE
				binding.thirdText.text = context.getString(R.string.nutrient_placeholder, ObvivioUtils.ceilRoundToDoubleDecimal(log.nutrientInGrams))
			} else {
				binding.thirdText.visibility = View.GONE
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
		val binding = ThreeTextBinding.inflate(inflater, parent, false)
		return LogViewHolder(binding)
	}

	override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
		val log = getItem(position)
		holder.bind(log)
	}
}
