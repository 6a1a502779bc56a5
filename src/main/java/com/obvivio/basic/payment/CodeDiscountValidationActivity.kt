package com.obvivio.basic.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SimpleAdapter
import androidx.activity.viewModels
import com.obvivio.base.BaseActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.persistence.CouponPreferences
import com.obvivio.basic.plans.discounts.Discount
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.RedeemAPIResponse
import com.obvivio.basic.utils.NetworkMiddleWare
import com.obvivio.basic.utils.ObvivioUtils
import retrofit2.Call
import retrofit2.Response

/**
 * The checkout's coupon screen when the plan has discounts: lists them, takes a typed code or a
 * tapped discount's code, checks it with the server for the plan and months, and returns the
 * applied code and the server's answer ("applied_coupon_code", "applied_coupon_response").
 */
class CodeDiscountValidationActivity : BaseActivity() {

    private val discountsViewModel: CodeDiscountValidationViewModel by viewModels()

    private lateinit var codeInput: EditText
    private lateinit var applyButton: Button
    private lateinit var progress: ProgressBar
    private var couponCode: String? = null
    private var planId = -1
    private var months = -1

    override val defaultLayout: Int
        get() = R.layout.activity_code_discount_validation

    override fun extractArguments(arguments: Bundle) {
        couponCode = arguments.getString(ARG_COUPON_CODE)
        planId = arguments.getInt(ARG_PLAN_ID, -1)
        months = arguments.getInt(ARG_MONTHS, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        codeInput = findViewById(R.id.et_coupon_code)
        applyButton = findViewById(R.id.btn_apply_code)
        progress = findViewById(R.id.pb_discounts)
        val discountList = findViewById<ListView>(R.id.lv_discounts)
        couponCode?.let { codeInput.setText(it) }
        applyButton.setOnClickListener { validateCode(codeInput.text.toString().trim()) }
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateCode(codeInput.text.toString().trim())
                true
            } else {
                false
            }
        }
        discountsViewModel.getDiscountsState().observe(this) { state ->
            progress.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
            if (state is UiState.Success) {
                showDiscounts(discountList, state.data)
            }
        }
        discountsViewModel.fetchDiscounts(planId)
    }

    private fun showDiscounts(discountList: ListView, discounts: List<Discount>) {
        val withCodes = discounts.filter { !ObvivioUtils.isEmpty(it.getCouponCode()) }
        val rows = withCodes.map { discount ->
            mapOf(
                "title" to (discount.getTitleText() ?: discount.getCouponCode()),
                "detail" to (discount.getIntroText()
                    ?: getString(R.string.coupon_discount_percent, discount.getDiscountPercentage().toString()))
            )
        }
        discountList.adapter = SimpleAdapter(
            this,
            rows,
            android.R.layout.simple_list_item_2,
            arrayOf("title", "detail"),
            intArrayOf(android.R.id.text1, android.R.id.text2)
        )
        discountList.setOnItemClickListener { _, _, position, _ ->
            val code = withCodes[position].getCouponCode() ?: return@setOnItemClickListener
            codeInput.setText(code)
            validateCode(code)
        }
    }

    private fun validateCode(code: String) {
        if (code.isEmpty()) {
            ObvivioUtils.showToast(R.string.code_discount_hint)
            return
        }
        BaseUiUtils.hideKeyboard(codeInput)
        applyButton.isEnabled = false
        startProgressDialog(getString(R.string.applying_coupon), getString(R.string.please_wait), false)
        object : NetworkMiddleWare<RedeemAPIResponse>() {
            override fun onFailure(call: Call<RedeemAPIResponse>, t: Throwable) {
                if (isFinishing) return
                dismissProgressDialog()
                applyButton.isEnabled = true
            }

            override fun onResponse(call: Call<RedeemAPIResponse>, response: Response<RedeemAPIResponse>) {
                if (isFinishing) return
                dismissProgressDialog()
                applyButton.isEnabled = true
                if (response.isSuccessful) {
                    CleverTapUtils2.sendEventWithExtra("plan_checkout", "coupon_applied", "success")
                    val result = Intent()
                    result.putExtra("applied_coupon_code", code)
                    result.putExtra("applied_coupon_response", response.body())
                    setResult(Activity.RESULT_OK, result)
                    finish()
                } else {
                    val couponPreferences = CouponPreferences.getInstance()
                    // A rejected code that is the stored coupon is forgotten, as the coupon dialog does.
                    if (code == couponPreferences.getKnownCouponCode()) {
                        couponPreferences.clear()
                    }
                    CleverTapUtils2.sendEventWithExtra("plan_checkout", "coupon_applied", "failed")
                    ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response))
                }
            }
        }.getResponse(User.validateCouponCode(code, planId, months))
    }

    companion object {
        private const val ARG_COUPON_CODE = "coupon_code"
        private const val ARG_PLAN_ID = "plan_id"
        private const val ARG_MONTHS = "selected_month"

        fun createIntent(context: Context, couponCode: String?, planId: Int, months: Int): Intent {
            val intent = Intent(context, CodeDiscountValidationActivity::class.java)
            intent.putExtra(ARG_COUPON_CODE, couponCode)
            intent.putExtra(ARG_PLAN_ID, planId)
            intent.putExtra(ARG_MONTHS, months)
            return intent
        }
    }
}
