package com.obvivio.basic.low_cost_plan.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.binding3.LottieListBinding
import app.lowcost2.buildPaymentUrl
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.low_cost_plan.model.LowCostPlansResponse
import com.obvivio.basic.low_cost_plan.view.adapter.LowCostPlanAdapter
import com.obvivio.basic.utils.UrlUtils
import io.reactivex.disposables.Disposable
import snap.lowcost.LowCostRepository
import snap.lowcost.LowCostRepositoryImpl

/**
 * The low-cost plan screen: the durations of the first low-cost plan the server offers, one of
 * them selected, and a button that opens that duration's payment page. Opened from the plan
 * comparison and the plan showcase with the source that sent the user here.
 */
class LowCostPlanActivity : LowCostPlanBaseActivity<LottieListBinding>() {

    private val repository: LowCostRepository by lazy { LowCostRepositoryImpl() }

    private var source: String? = null

    private var planAdapter: LowCostPlanAdapter? = null

    private var request: Disposable? = null

    override fun inflateBinding(): LottieListBinding = LottieListBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString(EXTRA_SOURCE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.closeButton.setOnClickListener { finish() }
        binding.actionButton.setOnClickListener { onBuyClick() }
        fetchPlans()
    }

    private fun fetchPlans() {
        showLoading(true)
        repository.fetchLowCostPlans(repository.isFcEnabled())
            .compose(Schedulers.getSingleSchedulers())
            .subscribe(object : ErrorAwareObserver<LowCostPlansResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    request = d
                }

                override fun onSuccess(result: LowCostPlansResponse) {
                    super.onSuccess(result)
                    showPlan(result.lowCostPlans.firstOrNull())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showPlan(null)
                }
            })
    }

    private fun showPlan(plan: LowCostPlan?) {
        if (isFinishing) return
        showLoading(false)
        val options = plan?.info?.availableMonths.orEmpty()
        if (plan == null || options.isEmpty()) {
            binding.errorText.isVisible = true
            binding.errorText.setText(R.string.low_cost_plan_not_available)
            binding.actionButton.isVisible = false
            return
        }
        binding.errorText.isVisible = false
        binding.actionButton.isVisible = true
        val adapter = LowCostPlanAdapter(
            this,
            plan,
            { _, _, option -> onOptionSelected(option) },
            0,
            false,
        )
        planAdapter = adapter
        binding.recyclerView.adapter = adapter

        val event = MapBuilder.create(2)
            .put(EVENT_KEY_SOURCE, source.orEmpty())
            .put(EVENT_KEY_NUMBER_OF_SKUS, options.size)
            .build()
        CleverTapUtils2.sendEventWithMap(EVENT_LOW_COST_PLAN, event)
    }

    private fun onOptionSelected(option: LowCostAvailableMonthOption) {
        CleverTapUtils2.sendEventWithMap(
            EVENT_LOW_COST_PLAN,
            MapBuilder.create(1).put(EVENT_KEY_SKU_CLICK, "${option.months}").build()
        )
    }

    private fun onBuyClick() {
        val (plan, option) = planAdapter?.getSelection() ?: return
        UrlUtils.openStackedActivitiesOrWebView(
            this,
            buildPaymentUrl(plan, option, false),
            EVENT_LOW_COST_PLAN,
            null,
            REQUEST_CODE_PAYMENT
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showLoading(loading: Boolean) {
        binding.progressBar.isVisible = loading
        binding.recyclerView.isVisible = !loading
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val REQUEST_CODE_PAYMENT = 34554

        private const val EVENT_LOW_COST_PLAN = "low_cost_plan"
        private const val EVENT_KEY_SOURCE = "source"
        private const val EVENT_KEY_NUMBER_OF_SKUS = "number_of_skus"
        private const val EVENT_KEY_SKU_CLICK = "sku_click"

        @JvmStatic
        fun createIntent(context: Context, source: String?): Intent =
            Intent(context, LowCostPlanActivity::class.java).putExtra(EXTRA_SOURCE, source)

        /** Opens the screen; [source] names the screen the user came from, for analytics. */
        @JvmStatic
        fun launch(context: Context, source: String?) {
            context.startActivity(createIntent(context, source))
        }
    }
}
