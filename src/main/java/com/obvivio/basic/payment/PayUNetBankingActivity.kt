/*
 * Lists net banking options and returns the one the user taps to the caller. newIntent stores a
 * title, an amount string and an ArrayList of d under keys that readArguments reads back. onCreate
 * sets the action bar title and binds the list to a RecyclerView, where each row shows a() of its
 * item and carries the item itself as its view tag. A tap finishes with RESULT_OK and that item
 * under "nb_payment_details". Any result that reaches onActivityResult is passed straight back to
 * this activity's caller, and a missing list ends the activity with RESULT_CANCELED.
 */
package com.obvivio.basic.payment

import android.app.Activity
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
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.payu.india.c.d


class PayUNetBankingActivity : BaseActivity5() {

    /**
     * This list is assigned only in readArguments, and it is the single data source for the
     * adapter.
     */
    private var paymentDetails: ArrayList<d>? = null
    private var title : String? = null
    private var amount: String? = null
    private val rv: RecyclerView get() = findViewById(R.id.rv)

    override fun getLayoutId(): Int {
        return R.layout.activity_recyclerview
    }

    override fun readArguments(arguments: Bundle) {
        paymentDetails = arguments.getParcelableArrayList("details_list")
        title = arguments.getString(Intent.EXTRA_TITLE)
        amount = arguments.getString("amount")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a list there are no rows to offer, so the activity cancels before it touches the
        // action bar or the RecyclerView.
        if (paymentDetails == null) {
            Crashlytics.logDebug("PayUNetBankingActivity:paymentDetails is null")
            ToastUtils.showMessage(getString(R.string.data_unavailable_try_later))
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        supportActionBar?.apply {
            // Inside apply, a bare `title` would mean the action bar's own title, so the qualified
            // reference is what reads the value from EXTRA_TITLE.
            title = this@PayUNetBankingActivity.title
        }
        val adapter = NetBankingAdapter(this, paymentDetails)
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.adapter = adapter
        addDividerDecoration(rv)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_payment, menu)
        val doneItem = menu.findItem(R.id.action_done)
        // The cost label is filled only when ObvivioUtils.isEmpty reports a non-empty amount;
        // otherwise the menu item keeps its inflated state.
        if (doneItem != null && !ObvivioUtils.isEmpty(amount)) {
            val cost = getString(R.string.rs_cost_string, "\u20b9", amount)
            (doneItem.actionView as TextView).apply {
                setTextColor(ContextCompat.getColor(this@PayUNetBankingActivity, R.color.payment_breakup_primary))
                doneItem.title = cost
                text = cost
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unchanged whatever the requestCode, including its resultCode
        // and a null data, and then this screen closes too.
        setResult(resultCode, data)
        finish()
    }

    private inner class NetBankingViewHolder(superView: View) : RecyclerView.ViewHolder(superView) {
        val layoutContainer: View = superView.findViewById(R.id.ll_primaryaction)
        val separator: View = superView.findViewById(R.id.separator)
        private val bankCodeView: TextView = superView.findViewById(R.id.tv_bank_code)
        val bankNameView: TextView = superView.findViewById(R.id.tv_bank_name)

        init {
            // Both the code label and the name label are used on these rows, so the code label is
            // made visible when each holder is created.
            ViewUtils.showView(bankCodeView)
        }
    }

    private inner class NetBankingAdapter(context: Context, private val banks: ArrayList<d>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * A null list reports 0 items, so bindBank is only reached when banks is non-null, which
         * is what the `!!` below relies on.
         */
        override fun getItemCount(): Int = banks?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = onCreateBankViewHolder(parent, viewType)

        fun onCreateBankViewHolder(parent: ViewGroup, viewType: Int): NetBankingViewHolder {
            val view = layoutInflater.inflate(R.layout.layout_payu_bank, parent, false)
            val netBankingViewHolder = NetBankingViewHolder(view)
            netBankingViewHolder.layoutContainer.setOnClickListener(clickListener)

            return netBankingViewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindBank(holder as NetBankingViewHolder, position)

        fun bindBank(holder: NetBankingViewHolder, position: Int) {
            val paymentDetails = banks!![position]

            holder.bankNameView.text = paymentDetails.a()
            // The whole item is stored as the tag, so the click handler can return it without an
            // index lookup.
            holder.layoutContainer.tag = paymentDetails
            // Only the last row hides its separator; for example, with 4 items, position 3 gets
            // GONE.
            holder.separator.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        /**
         * The safe cast makes taps on views with a missing or foreign tag do nothing instead of
         * throwing.
         */
        private val clickListener = View.OnClickListener { v ->
            val paymentDetail = v.tag as? d ?: return@OnClickListener

            val intent = Intent()
            intent.putExtra("nb_payment_details", paymentDetail)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {

        /**
         * These keys must match the ones readArguments reads; the title is required here, while
         * the amount and the list may be null.
         */
        fun newIntent(context: Context, title: String, amount : String?, list: ArrayList<d>?): Intent{
            return Intent(context, PayUNetBankingActivity::class.java)
                    .putExtra(Intent.EXTRA_TITLE, title)
                    .putExtra("amount", amount)
                    .putExtra("details_list", list)
        }
    }
}
