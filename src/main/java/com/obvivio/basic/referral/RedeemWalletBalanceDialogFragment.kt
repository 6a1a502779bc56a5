/*
 * Dialog asking how much wallet balance to apply to a plan, pre-filled with the whole balance. The
 * amounts and currency symbol come from the arguments set in newInstance. The result goes to a
 * listener taken in onAttach, from the parent fragment first or else from the host context, and
 * cleared in onDetach. On confirm, the typed amount is parsed and rejected if it is not a number
 * or is above the balance. It is then capped at the plan amount and passed on before the dialog
 * closes.
 */
package com.obvivio.basic.referral

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.obvivio.base.BaseViewBindingDialogFragment
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.databinding.RedeemWalletBalanceBinding
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils

class RedeemWalletBalanceDialogFragment : BaseViewBindingDialogFragment<RedeemWalletBalanceBinding>(),
    View.OnClickListener {

    private var finalPlanAmount = 0f
    private var walletBalance = 0f
    private var listener: OnWalletBalanceSelectedListener? = null
    private var currencySymbol = ""
    /**
     * Called from onCreateDialog on the new dialog. A failure here is logged and not rethrown, so
     * the dialog still shows, only with its title.
     */
    private fun removeDialogTitle(dialog: Dialog?) {
        try {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            requireContext()
        }
    }

    /**
     * Gets the final amount, already capped by both the wallet balance and the plan amount.
     */
    interface OnWalletBalanceSelectedListener {
        fun onWalletBalanceSelected(walletBalanceToUse: Float)
    }

    companion object {
        private const val ARG_FINAL_PLAN_AMOUNT = "arg_final_plan_amount"
        private const val ARG_WALLET_BALANCE = "arg_wallet_balance"
        private const val ARG_CURRENCY_SYMBOL = "arg_currency_symbol"

        fun newInstance(finalPlanAmount: Float, walletBalance: Float, currencySymbol: String): RedeemWalletBalanceDialogFragment {
            return RedeemWalletBalanceDialogFragment().apply {
                arguments = Bundle().apply {
                    putFloat(ARG_FINAL_PLAN_AMOUNT, finalPlanAmount)
                    putFloat(ARG_WALLET_BALANCE, walletBalance)
                    putString(ARG_CURRENCY_SYMBOL, currencySymbol)
                }
            }
        }
    }

    override fun onExtrasReceived(extras: Bundle) {
        // Keys that are absent read as 0.
        finalPlanAmount = extras.getFloat(ARG_FINAL_PLAN_AMOUNT)
        walletBalance = extras.getFloat(ARG_WALLET_BALANCE)
        // Falls back to ₹ when no symbol was passed.
        currencySymbol = extras.getString(ARG_CURRENCY_SYMBOL, "₹")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RedeemWalletBalanceBinding {
        return RedeemWalletBalanceBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.actionViews.btnPositive.setOnClickListener(this)
        binding.actionViews.btnNegative.setOnClickListener(this)
        binding.tvCurrencySymbol.text = currencySymbol
        // Pre-fills the whole balance rounded down to no decimals, e.g. 120.6 shows as "120". The
        // cursor is then placed at the end of the text.
        binding.etEnterAmount.setText(String.format("%.0f", Math.floor(walletBalance.toDouble())))
        binding.etEnterAmount.setSelection(binding.etEnterAmount.text.length)
        // The label shows the full balance, while the field above holds it rounded down.
        binding.tvMaxPrice.text =
            getString(R.string.max_redeemable_amount,currencySymbol,  ObvivioUtils.getDisplayPrice(walletBalance, null))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host context. If neither implements the interface,
        // attaching throws ClassCastException.
        listener =
            if (parentFragment is OnWalletBalanceSelectedListener) (parentFragment as OnWalletBalanceSelectedListener) else {
                if (context is OnWalletBalanceSelectedListener) context else {
                    throw ClassCastException("Should implement OnWalletBalanceSelectedListener!!")
                }
            }
    }

    override fun onClick(view: View?) {
        view ?: return
        if (view.id == binding.actionViews.btnPositive.id) {
            val userAmount: Float
            try {
                // Empty or non-numeric text throws NumberFormatException. The field is then
                // cleared, a message is shown and the dialog stays open.
                userAmount = binding.etEnterAmount.text.toString().toFloat()
            } catch (exception: NumberFormatException) {
                binding.etEnterAmount.setText("")
                ToastUtils.showMessage(getString(R.string.enter_valid_amount))
                return
            }
            // With a balance of 150.5, typing 200 clears the field and keeps the dialog open.
            if (userAmount > walletBalance) {
                binding.etEnterAmount.setText("")
                ToastUtils.showMessage(getString(R.string.amount_exceeds_wallet_balance))
                return
            }

            // Never redeem more than the plan amount
            var amountToRedeem = userAmount
            // With a plan of 99, a balance of 150 and an input of 120, 99 is passed to the
            // listener.
            if (finalPlanAmount < amountToRedeem) {
                amountToRedeem = finalPlanAmount
            }
            // Hides the keyboard before the dialog goes away.
            BaseUiUtils.hideKeyboard(binding.etEnterAmount, activity)
            listener?.onWalletBalanceSelected(amountToRedeem)
            dismiss()
        } else if (view.id == binding.actionViews.btnNegative.id) {
            // Cancelling never calls the listener.
            binding.etEnterAmount.setText("")
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title feature must be requested before the dialog content is set up
        return super.onCreateDialog(savedInstanceState).also { removeDialogTitle(it) }
    }

    override fun onDetach() {
        // Drops the reference so the dialog does not keep holding its former host.
        listener = null
        super.onDetach()
    }
}
