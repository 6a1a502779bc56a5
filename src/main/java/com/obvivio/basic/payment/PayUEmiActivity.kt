/*
 * Shows a list of banks that offer EMI plans and returns the plan the user picks to the caller.
 * newIntent packs a bank-to-plans map and an amount string into extras, and readArguments reads
 * them back under the same keys. onCreate fills a RecyclerView with the map's keys, sorted
 * alphabetically. Tapping a row looks up that bank's plans and opens an EmiDialog with them and
 * the parsed amount, passing this activity as the OnEmiSelectedListener; onEmiSelected finishes
 * with RESULT_OK and the chosen EmiDetail. Missing data ends the activity with RESULT_CANCELED,
 * and onDestroy closes any dialog still showing.
 */
package com.obvivio.basic.payment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.obvivio.base.utils.CrashReporter as Crashlytics
import com.obvivio.basic.BaseActivity5
import com.obvivio.basic.R
import com.obvivio.basic.extensions.ViewUtils
import com.obvivio.basic.payment.models.EmiDetail
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ToastUtils


class PayUEmiActivity : BaseActivity5(), EmiContract.OnEmiSelectedListener {

    /**
     * Maps each bank code to its EMI plans: the keys become the rows, and the values feed both the
     * row label and the dialog. It is assigned only in readArguments.
     */
    private var emisByBank: HashMap<String, List<EmiDetail>>? = null
    private var adapter: BanksAdapter? = null
    private var amount : String? = null
    private val rv: RecyclerView get() = findViewById(R.id.rv)

    override fun readArguments(arguments: Bundle) {
        // getSerializable returns a plain Serializable, so the generic map type cannot be checked
        // at runtime and the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        emisByBank = arguments.getSerializable("banks_list") as HashMap<String, List<EmiDetail>>
        amount = arguments.getString("amount")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recyclerview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no plan map there is nothing to list, so the caller gets RESULT_CANCELED and the
        // rest of setup is skipped.
        if (emisByBank == null) {
            Crashlytics.logDebug("PayUEmiActivity: emisByBank is null")
            ToastUtils.showMessage(getString(R.string.data_unavailable_try_later))
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // Only the bottom padding grows, by card_padding, so the last row is not flush with the
        // screen edge; the other three sides keep their current values.
        rv.setPaddingRelative(rv.paddingLeft, rv.paddingTop, rv.paddingRight, rv.paddingBottom + resources.getDimensionPixelSize(R.dimen.card_padding))
        // toTypedArray builds a new array, so the sort in the adapter's init reorders the rows
        // without touching the map itself.
        adapter = BanksAdapter(this, emisByBank?.keys?.toTypedArray())
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.adapter = adapter
        addDividerDecoration(rv)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_payment, menu)
        val doneItem = menu.findItem(R.id.action_done)
        if(doneItem != null) {
            // The toolbar always uses the fixed rupee sign with the raw amount string, while the
            // dialogs use the adapter's currencySymbol.
            val cost = getString(R.string.rs_cost_string, "\u20b9", amount)
            (doneItem.actionView as TextView).apply {
                doneItem.title = cost
                setTextColor(ContextCompat.getColor(this@PayUEmiActivity, R.color.payment_breakup_primary))
                text = cost
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter keeps only the latest dialog, and this closes it if it is showing so it does
        // not outlive the activity.
        adapter?.dismissDialog()
    }

    override fun onEmiSelected(emi: EmiDetail) {
        val data = Intent()
        data.putExtra("emi", emi)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * The adapter is inner so it can read emisByBank and amount, and pass the outer activity as
     * the listener when a row is tapped.
     */
    private inner class BanksAdapter(private val context: Context, private val banks: Array<out String>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var dialog: Dialog? = null
        /**
         * The symbol falls back to the rupee sign when the stored location data or its currency
         * info is missing.
         */
        private val currencySymbol = HmePref.getInstance().userLocationData?.currencyInfo?.symbol ?: "\u20b9"

        init {
            banks?.sort()
        }

        fun dismissDialog() {
            // A null dialog counts as not showing, so the method does nothing before any row has
            // been tapped.
            val isVisible = dialog?.isShowing ?: false
            if (isVisible) {
                dialog?.dismiss()
            }
        }

        override fun getItemCount(): Int = banks?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = onCreateBankViewHolder(parent, viewType)

        fun onCreateBankViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_payu_bank, parent, false)
            val bankViewHolder = BankViewHolder(view)
            bankViewHolder.layoutContainer.setOnClickListener(clickListener)

            return bankViewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindBank(holder as BankViewHolder, position)

        fun bindBank(holder: BankViewHolder, position: Int) {
            val bankCode = banks?.get(position) ?: return
            holder.bankNameView.text = bankCode
            emisByBank?.get(bankCode)?.apply {
                // The code label shows the capitalized bankName of the bank's first plan, while
                // the name label above shows the raw map key.
                holder.bankCodeView.text = HMeStringUtils.stringCapitalize(this[0].bankName)
            }
            // The bank code travels through the tag, so one shared clickListener can tell which
            // row was tapped.
            holder.layoutContainer.tag = bankCode
            // Only the last row hides its separator; for example, with 3 banks, position 2 gets
            // GONE and positions 0 and 1 get VISIBLE.
            holder.separator.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        /**
         * Views without a tag are ignored, and so are codes no longer present in the map.
         */
        private val clickListener = View.OnClickListener { v ->
            val bankCode: String = (v.tag ?: return@OnClickListener) as String
            emisByBank?.get(bankCode)?.apply {
                val amountDouble : Double =
                        try {
                            // A null amount becomes 0.0; for example, "1500.50" parses to 1500.5,
                            // while "abc" is logged as a handled exception and also becomes 0.0.
                            amount?.let { java.lang.Double.parseDouble(it) } ?: 0.0
                        } catch (e : NumberFormatException) {
                            CrittericismUtils.logHandledException(e)
                            0.0
                        }
                // Inside apply, `this` is the bank's plan list. The previous dialog is passed in,
                // and the returned one is stored so that dismissDialog can reach the newest.
                dialog = EmiDialog.create(this@PayUEmiActivity, bankCode, amountDouble, dialog, currencySymbol, this)
            }
        }

        inner class BankViewHolder(superView: View) : RecyclerView.ViewHolder(superView) {
            val layoutContainer: View = superView.findViewById(R.id.ll_primaryaction)
            val separator: View = superView.findViewById(R.id.separator)
            val bankCodeView: TextView = superView.findViewById(R.id.tv_bank_code)
            val bankNameView: TextView = superView.findViewById(R.id.tv_bank_name)

            init {
                // Both the code label and the name label are used on these rows, so the code label
                // is made visible when each holder is created.
                ViewUtils.showView(bankCodeView)
            }
        }
    }

    companion object {

        /**
         * These extra keys must match the ones readArguments reads; HashMap is Serializable, so it
         * goes through the Serializable putExtra overload.
         */
        fun newIntent(context: Context, emisByBank: HashMap<String, List<EmiDetail>>?, amount : String?): Intent{
            return Intent(context, PayUEmiActivity::class.java)
                    .putExtra("banks_list", emisByBank)
                    .putExtra("amount", amount)
        }
    }
}
