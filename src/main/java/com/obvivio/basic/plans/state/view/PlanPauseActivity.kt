/*
 * Lists the pause options for the purchased plan and sends the pause request after the user
 * confirms. onCreate builds a merge adapter with a plan header followed by a pause item section,
 * then keeps both up to date from two PlanStateViewModel LiveData streams, one for a count and one
 * for the plan state. A shimmer placeholder stays on screen until the first plan state arrives.
 * Confirming a pause shows a progress dialog, sends the request and, on success, reloads the count
 * and plan so the same observers redraw the screen. Subscriptions live in two containers with
 * different lifetimes, tied to onStop and onDestroy.
 */
package com.obvivio.basic.plans.state.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.JsonElement
import com.obvivio.base.extensions.applySchedulers
import com.obvivio.base.extensions.clearSafely
import com.obvivio.base.extensions.disposeSafely
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.ApiErrorHandler
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plans.state.data.model.PlanPause
import com.obvivio.basic.rx.SingleObserverAdapter as DefaultObserver
import app.extensions.show
import app.extensions.hide
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.showWarningDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter
import retrofit2.Response

class PlanPauseActivity : com.obvivio.basic.BaseActivity3(), PlanPauseCallbacks {

    /**
     * Created in each onCreate, cleared in onStop and disposed in onDestroy, so anything added to
     * it ends once the screen stops; it is also handed to the view model through onPauseClicked.
     */
    private var disposables: CompositeDisposable? = null

    /** Holds the pause request so it survives onStop; disposed only in onDestroy. */
    private var pauseDisposables: CompositeDisposable? = CompositeDisposable()
    private lateinit var planStateViewModel: PlanStateViewModel

    /**
     * Passes the chosen option, this screen's disposables and the screen name used for analytics
     * to the view model's showResumeWarning.
     */
    override fun onPauseClicked(pause: PlanPause) {
        planStateViewModel.showResumeWarning(this, pause, disposables, "plan_pause_main_screen")
    }

    override fun showPauseConfirmation(pause: PlanPause) {
        val title = ""
        val message = getString(R.string.pause_warning_message)
        val positiveBtnText = getString(R.string.pause_plan)
        // The request is only sent from the dialog's positive action; with no network it shows the
        // no-internet message and sends nothing.
        showWarningDialog(this, title, message, positiveBtnText) {
            if (BaseUtils.isNetworkAvailable()) {
                showProgressDialog(getString(R.string.pausing_plan), getString(R.string.please_wait), false)
                // The event is sent before the request starts, so it records each attempt whether
                // or not the pause succeeds.
                AnalyticsUtils.sendEventWithExtra(
                    "plan_pause",
                    "pause",
                    pause.label
                )
                // Both onError and onSuccess dismiss the progress dialog, so it closes whichever
                // way the request ends.
                planStateViewModel.pauseRequest().applySchedulers()
                    .b(object : DefaultObserver<Response<JsonElement>>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)

                            dismissProgressDialog()

                            ToastUtils.showMessage(R.string.plan_paused_error)
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // The subscription is kept outside the container cleared in onStop so
                            // the pause request can finish and dismiss the progress dialog.
                            pauseDisposables?.b(d)
                        }

                        override fun onSuccess(t: Response<JsonElement>) {
                            super.onSuccess(t)

                            dismissProgressDialog()

                            // Retrofit delivers non-2xx responses through onSuccess, so
                            // isSuccessful (a code from 200 to 299) separates a real pause from an
                            // error body, which goes to ApiErrorHandler instead.
                            if (t.isSuccessful) {
                                ToastUtils.showMessage(R.string.plan_paused_successfully)

                                // Reloading with true makes the count and plan observers in
                                // onCreate fire again, which redraws the header and the option
                                // list after the pause.
                                planStateViewModel.loadCount(true)
                                planStateViewModel.loadPlan(true)

                                PaymentUtils.startRefreshForPlanPause(this@PlanPauseActivity)
                            } else {
                                ApiErrorHandler.handleErrorResponse(t)
                            }
                        }
                    })

            } else {
                ObvivioUtils.showNoInternetMessage()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        disposables = CompositeDisposable()

        super.onCreate(savedInstanceState)

        val factory = ViewModelProviders.of(this)
        planStateViewModel = factory.get(PlanStateViewModel::class.java)
        lifecycle.a(planStateViewModel)

        // The header is added before the section, so it renders first in the merged list.
        val adapter = RecyclerViewMergeAdapter()


        // Both observers read and write title and plan. The plan observer sets title and the count
        // observer re-reads plan, so each updateHeader call uses the latest value of both.
        var title: String? = null
        var plan = ObvivioApp.getInstance().profile.purchasedPlan

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter

        trackRecyclerScroll(findViewById<RecyclerView>(R.id.rv))

        com.facebook.shimmer.a_2.a_3().apply {
            j(1_000).o(0.35f)
        }.let { builder ->
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
                .setShimmer(builder.a())
        }
        // The list stays hidden behind the shimmer until the plan observer shows it.
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).show()
        findViewById<RecyclerView>(R.id.rv).hide()
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()

        val planHeader = PlanHeaderItem(this, "", plan)
        adapter.K(planHeader)

        // The section starts with no items and is filled by the plan observer.
        val pauseItemsSection = PauseItemsSection(this, null)
        adapter.K(pauseItemsSection)

        planStateViewModel.observeCount(false).observe(this) { count ->
            if (count != null && count == 4) {
                ToastUtils.showMessage(R.string.some_error_occured)
                finish()
            } else {
                plan = ObvivioApp.getInstance().profile.purchasedPlan
                planHeader.updateHeader(title, plan)
            }
        }

        planStateViewModel.observePlan(true).observe(this) { planState ->
            title = planState?.headerText ?: ""

            planState?.title?.let {
                supportActionBar?.L(it)
            }

            planHeader.updateHeader(title, plan)

            // A null planState or null pauseOptions passes null to updateItems.
            val pauseItems =
                planState?.pauseOptions?.sortedWith(PauseItemComparator())
            pauseItemsSection.updateItems(pauseItems)

            // A single notify for the whole merge adapter follows, after both the header and the
            // section have been updated.
            adapter.notifyDataSetChanged()

            // The list is revealed and the shimmer stopped on every emission, including a null
            // planState, so the placeholder never stays up after the first result.
            findViewById<RecyclerView>(R.id.rv).show()

            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).apply {
                stopShimmer()
                hide()
            }
        }

        // The screen-view event is sent once per onCreate, so it is sent again if the activity is
        // recreated.
        AnalyticsUtils.sendEventWithExtra(
            "plan_pause",
            "screen_name",
            "plan_pause_main_screen"
        )
    }

    override fun readArguments(arguments: Bundle) {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_plan_pause, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The FAQ item opens the FAQ screen, and the item is still passed to super.
        if (item.itemId == R.id.action_faq) {
            PlanPauseFaqActivity.start(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_plan_pause
    }

    override fun onStop() {
        disposables.clearSafely()
        super.onStop()
    }

    override fun onDestroy() {
        // Disposing pauseDisposables only here lets a pause request that is still running outlive
        // onStop.
        disposables.disposeSafely()
        pauseDisposables.disposeSafely()
        super.onDestroy()
    }

    // Puts "pause" and "paused" options ahead of the others
    private class PauseItemComparator : Comparator<PlanPause?> {
        override fun compare(left: PlanPause?, right: PlanPause?): Int {
            // Equal statuses, including two nulls, compare as 0; sortedWith is stable, so such
            // items keep their original relative order.
            if (left?.status == right?.status) {
                return 0
            } else {
                if ("pause" == left?.status || "paused" == left?.status) {
                    return -1
                } else {
                    return 1
                }
            }
        }
    }

    companion object {
        /**
         * The caller's source is stored as the "source" extra, and createIntent lets callers build
         * the intent without starting it.
         */
        fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, PlanPauseActivity::class.java)
                .apply {
                    putExtra("source", source)
                }
        }

        fun start(context: Context, source: String?) {
            context.startActivity(createIntent(context, source))
        }
    }
}
