/*
 * Shows the user's liked foods so they can remove them, with an undo snackbar and a way to add
 * more foods. On creation it sets up the toolbar, the list adapter and a divider that depends on
 * scroll position. It then observes the view model's food list, loading, error and action streams
 * before asking it to load. A removal action shows an undo snackbar. Undo restores the item
 * through the adapter, while other dismissals, or stopping the screen while the snackbar is shown,
 * call resetLikes on the view model. Every exit goes through finishWithResult, which reports
 * whether anything changed.
 */
package com.obvivio.basic.diy.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ErrorLiveData
import analytics.EventObserver
import analytics.LoadingLiveData
import app.binding3.ToolbarListBinding5 as ToolbarListBinding
import app.diet.plan.LikedFood
import app.diet.ui.FoodListAdapter
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.norrelia.presentation.view.activity.DiyLikeFoodsActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import lornevik.ActionEvent
import lornevik.LikedFoodsViewModel

class DiyRemoveLikedFoodsActivity : ViewBindingFragment<ToolbarListBinding>() {

    /**
     * Scoped to this screen by the androidx viewModels delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel by viewModels<LikedFoodsViewModel>()
    /**
     * Passed on unchanged to DiyLikeFoodsActivity when the built-in add-foods screen is opened.
     */
    private var source: String? = null
    /**
     * When not blank, this replaces the built-in add-foods screen in openAddMoreFoods.
     */
    private var nextUrl: String? = null
    private var editPrefFlow: Boolean = false

    /**
     * Resolved once, on the first scroll callback, and used as the pixel threshold below which the
     * divider stays hidden.
     */
    private val listPadding by lazy {
        getInsetSpacing()
    }

    override fun inflateBinding(): ToolbarListBinding {
        return ToolbarListBinding.inflate(layoutInflater)
    }

    /**
     * A missing key leaves source and nextUrl null and editPrefFlow false.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString(EXTRA_SOURCE)
        nextUrl = arguments.getString(EXTRA_NEXT_URL)
        editPrefFlow = arguments.getBoolean(EXTRA_EDIT_PREF_FLOW)
    }

    /**
     * Holds only the latest undo snackbar. Its isShown state is read by finishWithResult and
     * onStop to treat a removal as still pending.
     */
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        setTitle(R.string.title_remove_liked_foods)

        setupScrollListener()

        // The adapter receives the view model so item actions can reach it. The same adapter
        // instance is later passed to the list observer and to undo.
        val adapter = FoodListAdapter(this, viewModel)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@DiyRemoveLikedFoodsActivity)
            this.adapter = adapter
        }

        binding.actionButton.setOnClickListener { onBottomButtonClick(it) }

        // Margins are read once here and captured by the action observer for every snackbar it
        // builds.
        val outerSpace = resources.getDimensionPixelSize(R.dimen.snackbar_horizontal_margin)
        val bottomSpace = resources.getDimensionPixelOffset(R.dimen.snackbar_bottom_margin)

        val viewModel = viewModel

        // Observe the states
        viewModel.getLikedFoods().observe(this) {
            updateFoodList(adapter, it)
        }

        viewModel.loading.observe(this) {
            handleProgressState(it)
        }

        viewModel.errors.observe(this) {
            handleToastEvent(it)
        }

        viewModel.getActions().observe(this, EventObserver {
            handleUiEvent(outerSpace, bottomSpace, adapter, it)
        })

        // Called after all observers are registered, so the first loading state and results reach
        // them.
        viewModel.loadLikedFoods()
    }

    /**
     * Any returning result triggers a reload, whatever its request or result code, including the
     * RC_LIKE_CHANGES return from the add-foods screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.reloadLikedFoods()
    }

    private fun updateFoodList(adapter: FoodListAdapter, foodList: List<LikedFood>) {
        adapter.updateData(foodList)
    }

    private fun handleProgressState(loadingState: LoadingLiveData.LoadingState) {
        // Only loading states tagged LIKE_LOAD_REQ_ID (2000) toggle the progress bar; other ids
        // are ignored.
        when (loadingState.requestId) {
            LIKE_LOAD_REQ_ID -> {
                if (loadingState.isVisible) {
                    binding.progressBar?.visibility = View.VISIBLE
                } else {
                    binding.progressBar?.visibility = View.GONE
                }
            }
        }
    }

    private fun handleToastEvent(it: ErrorLiveData.ErrorState) {
        // Only errors tagged LIKE_ERROR_MESSAGE_ID (2222) show a toast; others are dropped
        // silently.
        when (it.requestId) {
            LIKE_ERROR_MESSAGE_ID -> {
                ToastUtils.showMessage(R.string.unable_to_load_food_list)
            }
        }
    }

    private fun handleUiEvent(
        outerSpace: Int,
        bottomSpace: Int,
        adapter: FoodListAdapter,
        it: ActionEvent
    ) {
        when (it.getAction()) {
            "action_food_removed" -> {
                // Dismissing the previous snackbar here is a manual dismissal, so its callback
                // takes the else branch before the new snackbar appears.
                snackbar?.dismiss()
                snackbar = Snackbar.make(binding.actionButton, R.string.removing, Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo) { onUndoClicked(adapter, it) }
                    .addCallback(SnackbarDismissCallback(this))

                snackbar?.let {
                    // The cast assumes the snackbar view uses margin layout params. The view gets
                    // outerSpace on both sides, bottomSpace at the bottom and no top margin.
                    val params = it.view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        outerSpace, 0,
                        outerSpace, bottomSpace
                    )
                    it.view.layoutParams = params
                    it.view.background = ContextCompat.getDrawable(this, R.drawable.bg_toast)
                    ViewCompat.setElevation(it.view, 6f)
                }

                snackbar?.show()
            }
            "open_spotify_ui" -> {
                openAddMoreFoods()
            }
            else -> {
            }
        }
    }

    private fun getInsetSpacing(): Int {
        return resources.getDimensionPixelSize(R.dimen.divider_scroll_offset)
    }

    fun setupScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, if divider_scroll_offset resolves to 8 px, a scroll offset of 5
                // hides the divider and an offset of 8 shows it.
                if (recyclerView.computeVerticalScrollOffset() < listPadding) {
                    binding.divider?.visibility = View.GONE
                } else {
                    binding.divider?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The up item, back press, support navigate-up and toolbar navigation all route to
     * finishWithResult, so the caller always receives a result code.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishWithResult()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onSupportNavigateUp(): Boolean {
        finishWithResult()
        return true
    }

    private fun onUndoClicked(adapter: FoodListAdapter, view: View) {
        adapter.restoreRemovedItem()
    }

    private fun onNavigationClick(view: View) {
        finishWithResult()
    }

    private fun finishWithResult() {
        // A snackbar that is still shown means a removal has not yet been undone or reset, so it
        // counts as a change, as does a saved like.
        if (viewModel.isLikeSaved() || (snackbar?.isShown == true)) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    private fun onBottomButtonClick(view: View) {
        openAddMoreFoods()
    }

    private fun openAddMoreFoods() {
        // The analytics event is sent before either branch runs. A null, empty or whitespace-only
        // nextUrl selects the built-in screen, opened for today's storage date in edit-preference
        // mode.
        CleverTapUtils.sendEventWithExtra("diy_preferences_screen", "liked_food_actions", "add_more_foods")
        if (nextUrl.isNullOrBlank()) {
            startActivityForResult(
                DiyLikeFoodsActivity.createIntent(
                    this,
                    source,
                    ObvivioUtils.getTodayStorageDateString(),
                    isEditPref = true
                ),
                RC_LIKE_CHANGES
            )
        } else {
            UrlUtils.openStackedActivitiesOrWebView(this, nextUrl, null)
        }
    }


    override fun onStop() {
        // Leaving the screen while the undo snackbar is visible calls resetLikes, the same as a
        // non-undo dismissal. This happens before super.onStop.
        if (snackbar?.isShown == true) {
            viewModel.resetLikes()
        }
        super.onStop()
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_NEXT_URL = "next_url"
        private const val EXTRA_EDIT_PREF_FLOW = "edit_pref_flow"
        /**
         * These ids are matched against the requestId of loading and error states. RC_LIKE_CHANGES
         * is the request code for the add-foods screen.
         */
        private const val LIKE_LOAD_REQ_ID = 2000
        private const val LIKE_ERROR_MESSAGE_ID = 2222
        private const val RC_LIKE_CHANGES = 6459

        /**
         * Because it is nested inside the activity class, this callback can reach the activity's
         * private viewModel. It keeps a direct reference to the activity for as long as the
         * snackbar holds it.
         */
        private class SnackbarDismissCallback(private val activity: DiyRemoveLikedFoodsActivity)
            : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                when (event) {
                    DISMISS_EVENT_ACTION,
                    DISMISS_EVENT_CONSECUTIVE -> {
                        // Undo or a newer snackbar replaced this one: keep the pending removal
                    }
                    else -> {
                        IxtevoLogger.d("RemoveLikes", "On dismiss triggered, event: $event")
                        activity.viewModel.resetLikes()
                    }
                }
            }

        }
    }

}
