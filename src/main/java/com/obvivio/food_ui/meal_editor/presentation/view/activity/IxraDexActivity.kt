/*
 * Hosts the meal-editing flow in a single fragment container, turning each route from
 * IxraDexViewModel into a fragment replacement or a bottom sheet. A time choice from the time
 * sheet returns through onListItemApplied into the view model. Non-empty error messages from the
 * view model go to the app's error hook and then clearAction is called. A flag set on recreation
 * lets the first redelivered route be skipped when fragments were already restored. The last
 * dialog built by showErrorDialog is kept so onStop can dismiss it.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.IxraDexFragment
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.UpdatedMealDistributrionFragment
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.TimePickerBottomSheetFragment
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel
import com.obvivio.food_ui.meal_editor.util.MealsAndTimingsDataItem
import app.ui.binding4.FrameContainerBinding
import timeselection.TimeSelectionBottomSheetListener
import app.screen.ScreenRoute
import android.utils.setLightStatusBar
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.UpSellBottomSheetFragment as UpsellBottomSheetFragment
import com.obvivio.food_ui.meal_editor.presentation.view.activity.Hilt_IxraDexActivity as BaseBindingActivity

class IxraDexActivity : BaseBindingActivity<FrameContainerBinding>(), TimeSelectionBottomSheetListener {
    /**
     * Read from the launch arguments; when absent it is logged as "notifications", and it is
     * passed as is to the error hook.
     */
    private var source : String? = null
    private val viewModelDelegate = viewModels<IxraDexViewModel>()

    override fun inflateBinding(): FrameContainerBinding {
        return FrameContainerBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
    }
    private val viewModel : IxraDexViewModel
        get() = viewModelDelegate.value

    private var errorDialog: AlertDialog? = null

    /**
     * True only from a recreation until the first route is delivered afterwards.
     */
    private var restoredScreenPending = false

    override val optInForEdgeToEdge: Boolean
        get() = true
    override val applyBottomInset: Boolean
        get() = true
    override val applyTopInset: Boolean
        get() = true

    /**
     * A null item is ignored, so the view model's selection stays unchanged.
     */
    override fun onListItemApplied(listItem: MealsAndTimingsDataItem.ListItem?) {
        listItem?.let {
            viewModel.setListItem(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = ContextCompat.getColor(this, R.color.statusBar)
        window.statusBarColor = color
        setLightStatusBar()
        viewModel.logMealEditingEvent("source", source ?: "notifications")
        // Set before the observers are registered so the first delivered route can see it.
        restoredScreenPending = savedInstanceState != null
        observeViewModel()
    }

    override fun onStop() {
        super.onStop()
        // Only the dialog last stored by showErrorDialog is dismissed.
        errorDialog?.dismiss()
    }

    private fun observeViewModel() {
        // Observers are tied to this activity, so after recreation the latest value is redelivered;
        // it is skipped when the fragment manager has already restored the screens.
        viewModel.getErrorMessageData().observe(this) { error ->
            showErrorMessage(this, error)
        }
        viewModel.getCurrentScreen()
            .observe(this) { screenInfo ->
                val restored = restoredScreenPending
                // Cleared on the first delivery whatever happens, so every later route navigates
                // normally.
                restoredScreenPending = false
                // Example: after rotation with the editor fragment restored, the redelivered route
                // is skipped; if no fragments exist, it is shown again.
                if (restored && supportFragmentManager.fragments.isNotEmpty()) {
                    return@observe
                }
                handleNavigation(this, screenInfo)
            }

    }

    private fun showErrorMessage(activity: Activity, error: String?) {
        error?.let { message ->
            if (message.isNotEmpty()) {
                // Empty or null messages are ignored; clearAction runs only after a message is
                // actually shown.
                BaseApplication.AppComponentHolder.getAppHooks().showError(activity, message, source)
                viewModel.clearAction()
            }
        }
    }


    private fun handleNavigation(
        activity: IxraDexActivity,
        screenInfo: Pair<ScreenRoute, Bundle?>
    ) {
        val screenRoute = screenInfo.first
        when (screenRoute) {
            ScreenRoute.IxraDexScreen -> {
                activity.showFragment(
                    IxraDexFragment.create(),
                    screenRoute.screenName,
                    true
                )
            }
            ScreenRoute.TimePickerScreen -> {
                // Both the current list and the selected item must be non-null here, or the !!
                // throws.
                FragmentUtils.showAppCompatDialog(
                    activity.supportFragmentManager,
                    TimePickerBottomSheetFragment.newInstance(
                        viewModel.getCurrentSelectedList()!!,
                        viewModel.getSelectedListItem()!!
                    ),
                    screenRoute.screenName
                )
            }

            ScreenRoute.UpsellBottomSheetScreen -> {
                showUpsellFragment()
            }

            else -> {
                // Every route not matched above opens the distribution fragment, passing the
                // route's bundle as its arguments.
                activity.showFragment(
                    UpdatedMealDistributrionFragment.newInstance().apply {
                        arguments = screenInfo.second
                    },
                    screenRoute.screenName,
                    true
                )
            }
        }
    }

    private fun showFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        // Replaces the container's content and uses the screen name as tag.
        FragmentUtils.replaceFragmentWithTagAndBackStack(
            supportFragmentManager,
            fragment,
            R.id.fragmentContainer,
            tag,
            addToBackStack
        )
    }

    private fun showUpsellFragment() {
        // Nothing is shown when the toolbar state or its lock info is null.
        viewModel.getToolbarState()?.lockStateInfo?.let {
            FragmentUtils.showAppCompatDialog(
                supportFragmentManager,
                UpsellBottomSheetFragment.newInstance(
                    it,
                    "meal_editing"
                ),
                "upsell_fragment"
            )
        }
    }

    private fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Builds a non-cancelable dialog and stores it, replacing any earlier reference, but does not
     * show it; the caller must call show on the result.
     */
    fun showErrorDialog(errorMsg: String): AlertDialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@IxraDexActivity)
        builder.setCancelable(false)
        builder.setMessage(errorMsg)
        builder.setPositiveButton(R.string.positiveButton) {
            dialogInterface,
            i ->
            dismissDialog(dialogInterface, i)
        }
        errorDialog = builder.create()
        return errorDialog as AlertDialog
    }
}
