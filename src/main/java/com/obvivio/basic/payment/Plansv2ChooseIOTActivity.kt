/*
 * Lets the user pick accessory devices for a plan and hands the picks back to the caller.
 * createIntent packs a plan id and an optional map from device type to device id lists, and
 * extractArguments reads both back and looks the plan up through PaymentUtils. onCreate relies on
 * those fields being set: it closes the screen when no plan is found, and otherwise sums the
 * prices of the preselected devices and lists the plan's accessories in a PlansDeviceAdapter. As
 * the adapter reports toggles, onDeviceToggled updates the shared map and running total, and the
 * done button returns the map as an OK result.
 */
package com.obvivio.basic.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.ActivityPlansv2ChooseIotBinding
import com.obvivio.base.BindingActivity as BaseActivity
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import plandevices.PlansDeviceAdapter

@StabilityInferred(parameters = 0)
class Plansv2ChooseIOTActivity : BaseActivity<ActivityPlansv2ChooseIotBinding>(),
    PlansDeviceAdapter.OnDeviceSelectedListener {

    lateinit var adapter: PlansDeviceAdapter

    private var planId: Int = 0
    private var plan: PlansV3EachPlan? = null
    private var totalAmount: Int = 0
    /**
     * Keyed by device type, each value listing the chosen device ids. The same map object is given
     * to the adapter, so both see every change made here.
     */
    private var selectedDeviceIds: HashMap<String, ArrayList<String>>? = null
    /**
     * Unit name of the most recently toggled device, used only for the checkout analytics event.
     */
    private var unitName: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun extractArguments(arguments: Bundle) {
        planId = arguments.getInt("id")
        plan = PaymentUtils.getPlanForPlanId(planId)

        // When the key is absent the map stays null and onCreate replaces it with an empty one.
        if (arguments.containsKey("device_list")) {
            selectedDeviceIds =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The typed overload only checks the raw HashMap class, so the generic cast is
                    // unchecked; the older path uses a safe cast and yields null on a type
                    // mismatch.
                    arguments.getSerializable(
                            "device_list",
                            HashMap::class.java,
                        ) as HashMap<String, ArrayList<String>>?
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getSerializable("device_list") as? HashMap<String, ArrayList<String>>
                }
        }
    }

    override fun inflateBinding(): ActivityPlansv2ChooseIotBinding {
        return ActivityPlansv2ChooseIotBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController
                ?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // plan is null when no plan was found for the id, so nothing below can be built.
        if (plan == null) {
            ToastUtils.showMessage(R.string.str_lets_try_something_else)
            finish()
            return
        }

        // createIntent may store a null map under the key, for example when nothing is
        // preselected, and that also arrives here as null.
        if (selectedDeviceIds == null) {
            selectedDeviceIds = HashMap<String, ArrayList<String>>()
        }

        // Seeds the running total from the preselected ids, for example {"camera": ["a", "b"]}
        // with prices 100 and 50 gives 150; ids not found in the plan add 0.
        selectedDeviceIds?.keys?.forEach {
            val deviceIds = selectedDeviceIds?.get(it)
            deviceIds?.forEach { id ->
                val plansV3Device = plan?.info?.getDevice(it, id)
                totalAmount += plansV3Device?.amount ?: 0
            }
        }

        updateTotalPrice()

        // When the plan has no accessory list the adapter gets an empty one, so no toggle can
        // arrive.
        val allPlanDevices = plan?.info?.accessoryDevices ?: emptyList()
        adapter = PlansDeviceAdapter(this, allPlanDevices, selectedDeviceIds)
        adapter.setListener(this)
        val layoutManager = LinearLayoutManager(this)

        binding.rvDevices.setLayoutManager(layoutManager)
        binding.rvDevices.setAdapter(adapter)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.plan_device)
        binding.btnDone.setOnClickListener { onCheckoutClicked(it) }
    }

    private fun onCheckoutClicked(v: View) {
        // No event is sent if the user never toggled a device.
        unitName?.let { AnalyticsUtils.sendEventWithExtra("plan_checkout", "add_remove_cart", it) }

        // The launching intent is reused as the result, so its device_list extra is overwritten
        // with the edited map.
        val intent = Bundle()
        intent.putSerializable("device_list", selectedDeviceIds)
        val resultIntent = getIntent()
        resultIntent.putExtras(intent)
        setResult(Activity.RESULT_OK, resultIntent)

        finish()
    }

    override fun onDeviceToggled(position: Int, isAdded: Boolean) {
        // position indexes the same accessory list that was given to the adapter.
        val plansV3Device = plan?.info?.accessoryDevices?.get(position) ?: return
        val deviceId = plansV3Device.id
        val deviceType = plansV3Device.deviceType
        unitName = plansV3Device.unitName

        // Devices without an id or type leave the map and total unchanged but still refresh the
        // price.
        if (deviceId != null && deviceType != null) {
            selectedDeviceIds?.let {
                if (isAdded) {
                    if (!it.containsKey(deviceType)) {
                        it[deviceType] = ArrayList<String>()
                    }
                    val listOfIds = it[deviceType]
                    // A repeated add is ignored so the same device is not charged twice.
                    if (listOfIds != null && !listOfIds.contains(deviceId)) {
                        listOfIds.add(deviceId)
                        totalAmount += plansV3Device.amount
                    }
                } else {
                    it[deviceType]?.remove(deviceId)
                    totalAmount -= plansV3Device.amount
                }
            }
        }

        updateTotalPrice()
    }

    private fun updateTotalPrice() {
        // A zero or negative total hides the price row instead of showing an amount.
        if (totalAmount > 0) {
            // Falls back to a fixed symbol when the plan carries no currency info.
            val currency = plan?.info?.currencyInfo?.symbol ?: "\u20b9"
            binding.tvTotalAmount.text = getString(
                R.string.price_with_currency, currency, ObvivioUtils.getDisplayPrice(totalAmount, null),
            )
            binding.totalContainer?.visibility = View.VISIBLE
        } else {
            binding.totalContainer?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * A null selectedDeviceIds still writes the key, so extractArguments reads null and
         * onCreate starts from an empty map.
         */
        fun createIntent(
            context: Context,
            planId: Int,
            selectedDeviceIds: HashMap<String, ArrayList<String>>?,
        ): Intent {
            val intent = Bundle()
            intent.putInt("id", planId)
            intent.putSerializable("device_list", selectedDeviceIds)
            val planActivityIntent = Intent(context, Plansv2ChooseIOTActivity::class.java)
            planActivityIntent.putExtras(intent)
            return planActivityIntent
        }
    }
}
