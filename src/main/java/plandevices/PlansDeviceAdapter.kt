package plandevices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AccessoryDevice
import com.obvivio.basic.utils.ObvivioUtils

/**
 * The accessory devices a plan offers, one row each with its name, description and price and a check box;
 * a row starts checked when its id is among [selectedDeviceIds] under its device type. Toggling a row
 * tells the listener the row's position and whether the device was added.
 */
class PlansDeviceAdapter(
    private val context: Context,
    private val devices: List<AccessoryDevice>,
    private val selectedDeviceIds: HashMap<String, ArrayList<String>>?
) : RecyclerView.Adapter<PlansDeviceAdapter.DeviceViewHolder>() {

    interface OnDeviceSelectedListener {
        fun onDeviceToggled(position: Int, isAdded: Boolean)
    }

    private var listener: OnDeviceSelectedListener? = null

    fun setListener(listener: OnDeviceSelectedListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plans_device, parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.name.text = device.unitName
        holder.description.text = device.unitDescription
        val currency = device.currencyInfo?.symbol ?: "\u20b9"
        holder.price.text = context.getString(
            R.string.price_with_currency, currency, ObvivioUtils.getDisplayPrice(device.amount, null)
        )
        holder.selected.setOnCheckedChangeListener(null)
        holder.selected.isChecked = isSelected(device)
        holder.selected.setOnCheckedChangeListener { _, checked ->
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener?.onDeviceToggled(adapterPosition, checked)
            }
        }
        holder.itemView.setOnClickListener { holder.selected.toggle() }
    }

    private fun isSelected(device: AccessoryDevice): Boolean {
        val type = device.deviceType ?: return false
        return selectedDeviceIds?.get(type)?.contains(device.id) == true
    }

    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_device_name)
        val description: TextView = view.findViewById(R.id.tv_device_description)
        val price: TextView = view.findViewById(R.id.tv_device_price)
        val selected: CheckBox = view.findViewById(R.id.cb_device_selected)
    }
}
