/*
 * Hosts a search screen for CGM event history: each edit of the search field and each press of the
 * keyboard's search action hands the query text to SearchViewModel. The view model's search
 * results fill the RecyclerView through EventListAdapter. Observers added in onCreate route three
 * streams. The loading flag goes to the clear button, a loading state with request id 102 toggles
 * the empty view, and results or errors update the list. Tapping a row opens the deep link string
 * stored in that row view's tag. Other screens launch it through the companion start method.
 */
package com.obvivio.basic.cgm.presentation.tracking.event_history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.cgm.CgmEventHistorySearchResponse
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState as BaseResult
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.LifecycleForwarder
import databinding.CgmSearchEventHistoryBinding
import extensions.showOrHide
import analytics.LoadingLiveData as ProgressCallback
import org.koin.android.ext.android.inject
import app.schedulers.CgmRepository
import com.obvivio.basic.R
import app.search2.EventListAdapter
import app.search2.SearchViewModel
import app.search2.TrackingViewModelFactory
import app.cgm.repo.CgmLogService

class CgmSearchEventHistoryActivity :
    BindingActivity<CgmSearchEventHistoryBinding>() {

    private val lifecycleHelper = LifecycleForwarder()

    /**
     * The factory gets the CgmLogService injected by Koin plus CgmRepository; the lambda runs
     * lazily on first access of viewModel, which is in initObservers.
     */
    private val viewModel by viewModels<SearchViewModel> {
        val cgmLogService: CgmLogService by inject()
        TrackingViewModelFactory(cgmLogService, CgmRepository)
    }

    override fun inflateBinding() = CgmSearchEventHistoryBinding.inflate(layoutInflater)

    fun attachLifecycle(lifecycle: Lifecycle) {
        lifecycleHelper.register(lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity's own lifecycle with lifecycleHelper before the views and
        // observers are set up.
        attachLifecycle(lifecycle)
        init()
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart rather than onCreate, so the keyboard is requested again every time the
        // screen returns to the foreground.
        ViewUtils2.showKeyboard(binding.searchEditText)
    }

    private fun init() {
        binding.recyclerView.adapter = adapter

        binding.toolbar.setNavigationOnClickListener(::closeOnNavigationClick)
        binding.clearButton?.setOnClickListener(::onClearClick)

        binding.searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                // Fires for every change, including the programmatic setText("") in onClearClick,
                // so clearing also sends an empty query to the view model.
                override fun afterTextChanged(s: Editable?) {
                    s?.let { viewModel.onQueryChanged(it.toString()) }
                }
            }
        )

        binding.searchEditText.setOnEditorActionListener(::onEditorAction)
    }

    private fun initObservers() {
        // Each loading value is passed to the clear button's showOrHide; the safe call is absent
        // here, so this reference needs clearButton to be present in the layout.
        viewModel.getIsLoading().observe(
            this,
            binding.clearButton::showOrHide
        )
        viewModel.loading.observe(
            this,
            ::progressListenerCallback
        )
        viewModel.getSearchResults().observe(
            this,
            ::onSearchEventsResult
        )
    }

    private fun onSearchEventsResult(
        result: BaseResult<List<CgmEventHistorySearchResponse>>
    ) {
        // Only Error and Success change the list; any other state leaves the current list on
        // screen.
        when (result) {
            is BaseResult.Error -> {
                adapter.submitList(emptyList())
                try {
                    Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                    // The toast is shown first; the looper check only logs when this runs off the
                    // main thread, and any exception from Toast is sent to CrashReporter instead
                    // of escaping.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            }

            is BaseResult.Success -> {
                adapter.submitList(result.data)
            }

            else -> Unit
        }
    }

    private fun progressListenerCallback(
        data: ProgressCallback.LoadingState
    ) {
        // Only request id 102 is handled, and its isVisible flag drives the empty view; all other
        // ids are ignored.
        when (data.requestId) {
            102 -> {
                binding.emptyView?.isVisible = data.isVisible
            }
        }
    }

    /* --------------------------------------- Click Listeners & Callbacks --------------------------------------- */

    private fun closeOnNavigationClick(
        @Suppress("unused_parameter") view: View
    ) {
        finish()
    }

    private fun onClearClick(
        @Suppress("unused_parameter") view: View
    ) {
        // Setting empty text triggers afterTextChanged, so the view model also gets "" before the
        // list is emptied and the button hidden here.
        binding.searchEditText.setText("")
        adapter.submitList(emptyList())
        binding.clearButton?.isVisible = false
    }

    private fun onEditorAction(
        @Suppress("unused_parameter") view: TextView,
        actionId: Int,
        @Suppress("unused_parameter") event: KeyEvent?
    ): Boolean {
        // Returns true to consume the search action; any other action returns false so the default
        // editor handling still happens.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = binding.searchEditText.text.toString()
            // The query is forwarded even when empty; for an empty query the toast below is shown
            // in addition.
            viewModel.onQueryChanged(query)

            if (query.isEmpty()) {
                val context = binding.root.context
                try {
                    Toast.makeText(
                        context,
                        R.string.emptyQueryMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            }

            true
        } else {
            false
        }
    }

    /**
     * Must stay declared before adapter: properties are initialized in declaration order, so
     * moving it below would hand the adapter a null listener.
     */
    private val itemClickListener = View.OnClickListener(::onItemClick)

    private val adapter = EventListAdapter(itemClickListener)

    private fun onItemClick(view: View) {
        // A null tag or a non-String tag shows the error toast and returns without navigating.
        val deeplink =
            view.tag as? String ?: run {
                val context = view.context
                try {
                    Toast.makeText(
                        context,
                        StringResourceIds.errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
                return
            }

        // The deep link is opened with the clicked view's context and null as the third argument.
        BaseApplication.AppComponentHolder
            .getInstance()
            .openDeepLink(view.context, deeplink, null)
    }

    companion object {
        /**
         * Builds an explicit Intent for this activity from the caller's context, with no extras.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    CgmSearchEventHistoryActivity::class.java
                )
            )
        }
    }
}
