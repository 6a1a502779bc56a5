package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3
import com.obvivio.basic.R

/**
 * Lists the countries with their ISD codes for the phone field's country picker. Rows follow the
 * order of the country_names and isd_codes arrays, so the index handed to the listener indexes
 * those arrays.
 */
class CountryCodeAdapter(
    context: Context,
    private val onCountrySelected: (Int) -> Unit
) : RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val countryNames: Array<String> = context.resources.getStringArray(R.array.country_names)
    private val isdCodes: Array<String> = context.resources.getStringArray(R.array.isd_codes)
    private val clickListener = View.OnClickListener { view ->
        onCountrySelected(view.getTag() as Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodeViewHolder {
        return CountryCodeViewHolder(TwoTextBinding3.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        holder.binding.firstText.text = countryNames[position]
        holder.binding.secondText.text = isdCodes.getOrNull(position) ?: ""
        holder.binding.root.setTag(position)
        holder.binding.root.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int = minOf(countryNames.size, isdCodes.size)

    class CountryCodeViewHolder(val binding: TwoTextBinding3) : RecyclerView.ViewHolder(binding.root)
}
