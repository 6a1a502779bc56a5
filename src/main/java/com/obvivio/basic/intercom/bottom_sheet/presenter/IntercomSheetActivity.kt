/*
 * Shows help options in a bottom sheet and closes itself once the user is done. onCreate exits at
 * once if the sheet is disabled; otherwise initViews logs the view, asks SolroNexViewModel for
 * sticky notifications or config, and observes its result. A Success with options fills
 * IntercomSheetAdapter, sizes the sheet to the option count and reveals it, while missing or empty
 * options or a Failure run ApplyAndPair and finish. Hiding the sheet, by swipe or by a tap
 * outside, finishes the activity, and transitions are turned off on both entry and exit.
 */
package com.obvivio.basic.intercom.bottom_sheet.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import com.obvivio.basic.intercom.bottom_sheet.data.IntercomSheetSharedPref
import com.obvivio.basic.utils.ObvivioUtils
import schedule.ApplyAndPair
import util.livedata.ConsumableState
import util.livedata.StateObserver
import app.config5.CtaOption
import app.config5.SheetDetail
import app.analytics2.AnalyticsEvents
import databinding.RecyclerListBinding
import solronex.viewmodel.SolroNexViewModel

class IntercomSheetActivity : BindingActivity<RecyclerListBinding>(),
    IntercomSheetAdapter.ItemClickListener {

    override val applyTopInset = true

    override val applyBottomInset = true

    override val optInForEdgeToEdge = true

    override val isLightNavBars = false

    private val viewModel: SolroNexViewModel by viewModels()

    /**
     * -1 means no type was passed; only types 1 and 2 increase the daily shown count.
     */
    private var ctaType = -1
    private var source = ""
    /**
     * Chooses which load runs: sticky notifications when true, config otherwise.
     */
    private var valbeVelSheet = false

    override fun inflateBinding(): RecyclerListBinding {
        return RecyclerListBinding.inflate(layoutInflater)
    }

    private var adapter: IntercomSheetAdapter? = null

    override fun extractArguments(arguments: Bundle) {
        ctaType = arguments.getInt(EXTRA_CTA_TYPE, -1)
        // Keeps the empty default when the extra is absent.
        source = arguments.getString(EXTRA_SOURCE, source)
        valbeVelSheet = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "plan_reco_sheet",
            false,
        )
    }
    /**
     * Every close path comes through here, so none of them plays an exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Peek height is 80dp plus 72dp per option, e.g. 3 options give 80 + 3 × 72 = 296dp, or 592px
     * at a density of 2. The size passed in is the count before the adapter filters, so the sheet
     * can peek taller than the rows shown.
     */
    private fun setupBottomSheet(itemsSize: Int) {
        // Set the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(binding.listContainer).apply {
            val peekHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics
            ) + itemsSize * TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics
            )
            this.peekHeight = peekHeight.toInt()

            // Hidden is the single exit state, so both a swipe down and onCloseClick end in
            // finish.
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        finish()
                    }
                }
            })
        }
    }

    private fun setupRecyclerView() {
        adapter = IntercomSheetAdapter(this, this)

        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(this@IntercomSheetActivity)
            // The qualifier is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@IntercomSheetActivity.adapter
        }
    }

    private fun initViews() {
        // The container stays gone until a successful load, so nothing shows while data loads.
        binding.coordinatorLayout?.visibility = View.GONE
        AnalyticsEvents.logBottomSheetView(source)

        if (valbeVelSheet) {
            viewModel.loadStickyNotifications()
        } else {
            viewModel.loadConfig()
        }
        setupRecyclerView()

        binding.coordinatorLayout.setOnClickListener { onCloseClick(it) }

        // LiveData delivers its current value when an observer becomes active, so observing after
        // the load starts still catches the result.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.result.observe(this, StateObserver { handleState(it) })
    }

    private fun handleState(state: ConsumableState<*>) {
        when (state) {
            is ConsumableState.Success<*> -> {
                val data = state.value as SheetDetail? ?: return

                val content = data.intercomSheetOptions

                // With no options list the sheet is not shown; ApplyAndPair runs and the activity
                // closes, the same fallback as a Failure.
                if (content == null) {
                    ApplyAndPair().also {
                        it.execute()
                    }
                    finish()
                    return
                }

                if (content.isEmpty()) {
                    ApplyAndPair().also {
                        it.execute()
                    }
                    finish()
                    return
                }

                // Only these CTA types count towards the daily shown count
                if (ctaType == 1 || ctaType == 2) {
                    IntercomSheetSharedPref.getInstance().increaseScreenShownCount()
                }

                adapter?.submitList(content.toMutableList())
                // The sheet's behavior is created only here, so it stays null until options
                // arrive.
                setupBottomSheet(content.size)

                binding.coordinatorLayout?.visibility = View.VISIBLE
            }

            is ConsumableState.Failure<*> -> {
                ApplyAndPair().also {
                    it.execute()
                }
                finish()
            }

            else -> {
            }
        }
    }

    private fun onCloseClick(view: View) {
        // Before a successful load the behavior is null, but the container is then gone and can't
        // be tapped.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Offline, only a message is shown and the sheet stays open so the user can try again. Online,
     * an intercom option opens chat with its response text; otherwise its deep link, if any, is
     * opened, and the activity finishes in either case.
     */
    override fun onItemClick(content: CtaOption) {
        AnalyticsEvents
            .logBottomSheetClick(content.title.orEmpty(), content.type.orEmpty())

        if (BaseUtils.isNetworkAvailable()) {
            if (content.isIntercom == true) {
                HmeFreshChatActivity.startWithMessage(this, content.responseText)
            } else {
                content.deepLink?.let {
                    ObvivioApp.getInstance().openUrl(this, it, null)
                }
            }
            finish()
        } else {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the entry transition is suppressed too.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // Checked before initViews, so a disabled sheet logs no view and starts no load.
        if (!IntercomSheetSharedPref.getInstance().isBottomSheetEnabled()) {
            finish()
            return
        }

        initViews()
    }

    companion object {

        const val EXTRA_CTA_TYPE = "cta_type"
        const val EXTRA_SOURCE = "source"

        /**
         * No plan_reco_sheet value is put here, so valbeVelSheet keeps its false default and the
         * config load runs.
         */
        fun start(context: Context, ctaType: Int, source: String) {
            val intent = Intent(context, IntercomSheetActivity::class.java)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_CTA_TYPE, ctaType)
            context.startActivity(intent)
        }
    }
}
