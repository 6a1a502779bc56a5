package com.obvivio.basic.plans.state.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import app.ixradex.items.SpacerItem
import insights.ui.SectionHeaderItem
import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter

class PlanPauseFaqActivity : com.obvivio.basic.BaseActivity3() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_recyclerview
    }

    override fun readArguments(arguments: Bundle) {}

    private lateinit var planPauseFaqViewModel: PlanPauseFaqViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.L(getString(R.string.plan_pause))

        trackListScroll(findViewById<RecyclerView>(R.id.rv))

        val factory = ViewModelProviders.of(this)
        planPauseFaqViewModel = factory.get(PlanPauseFaqViewModel::class.java)

        // The progress dialog blocks the screen until the first FAQ result is delivered, including
        // a null result after an error.
        showProgressDialog("", getString(R.string.please_wait), false)
        planPauseFaqViewModel.loadFaq(false).observe(this, { faqData ->
            dismissProgressDialog()

            // The whole list is rebuilt on every emission, so a later refresh replaces the adapter
            // instead of adding rows to it.
            findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)

            val adapter = RecyclerViewMergeAdapter()

            // Empty lists are turned into null, so the items receive null for both missing and
            // empty data.
            val faqItems = faqData?.nextSteps?.takeIf { it.isNotEmpty() }
            adapter.K(
                SectionHeaderItem(
                    this@PlanPauseFaqActivity,
                    getString(R.string.what_happens_next), "", null, false
                )
            )
            adapter.K(FaqListItem(this@PlanPauseFaqActivity, faqItems))
            // The two spacers separate the next-steps block from the FAQ section; -1 is passed as
            // given.
            adapter.K(SpacerItem(this@PlanPauseFaqActivity, -1))
            adapter.K(SpacerItem(this@PlanPauseFaqActivity, -1))
            val infoItems = faqData?.faqs?.takeIf { it.isNotEmpty() }
            adapter.K(
                SectionHeaderItem(
                    this@PlanPauseFaqActivity,
                    getString(R.string.faq_full), "", null, false
                )
            )
            adapter.K(FaqListSection(this, infoItems))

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
