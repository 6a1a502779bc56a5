/*
 * Shows a plan pause FAQ screen with a "what happens next" block and a full FAQ block. onCreate
 * shows a progress dialog, asks PlanPauseFaqViewModel for the data and builds a fresh
 * GroupieAdapter on each emission. The adapter holds a header, the next steps, two spacers, a
 * second header and the FAQ section, and the screen-view event is sent once.
 */
package com.obvivio.basic.plans.state.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import app.ixradex.items.SpacerItem
import insights.ui.SectionHeaderItem
import com.xwray.groupie.GroupieAdapter

class PlanPauseFaqActivity : com.obvivio.basic.BaseActivity3() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_recyclerview
    }

    override fun readArguments(arguments: Bundle) {}

    private lateinit var planPauseFaqViewModel: PlanPauseFaqViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setTitle(getString(R.string.plan_pause))

        trackListScroll(findViewById<RecyclerView>(R.id.rv))

        // ViewModelProvider keeps the same view model across configuration changes for this
        // activity.
        val factory = ViewModelProvider(this)
        planPauseFaqViewModel = factory.get(PlanPauseFaqViewModel::class.java)

        showProgressDialog("", getString(R.string.please_wait), false)
        // Each emission, including null after a failed load, dismisses the dialog and rebuilds the
        // list, so a failure still shows both headers with empty content.
        planPauseFaqViewModel.loadFaq(false).observe(this, { faqData ->
            dismissProgressDialog()

            findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)

            val adapter = GroupieAdapter()

            // takeIf turns an empty list into null, so FaqListItem and FaqListSection receive null
            // for both missing and empty data.
            val faqItems = faqData?.nextSteps?.takeIf { it.isNotEmpty() }
            adapter.add(
                SectionHeaderItem(
                    this@PlanPauseFaqActivity,
                    0, getString(R.string.what_happens_next), null, false
                )
            )
            adapter.add(FaqListItem(this@PlanPauseFaqActivity, faqItems))
            adapter.add(SpacerItem())
            adapter.add(SpacerItem())
            val infoItems = faqData?.faqs?.takeIf { it.isNotEmpty() }
            adapter.add(
                SectionHeaderItem(
                    this@PlanPauseFaqActivity,
                    0, getString(R.string.faq_full), null, false
                )
            )
            adapter.add(FaqListSection(this, infoItems))

            findViewById<RecyclerView>(R.id.rv).adapter = adapter
        })

        AnalyticsUtils.sendEventWithExtra(
            "plan_pause",
            "screen_name",
            "plan_pause_faq"
        )
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PlanPauseFaqActivity::class.java))
        }
    }
}
