/*
 * Runs a small navigation flow for choosing how to send an invite, with a toolbar whose title
 * follows the navigation state. onCreate sets up the toolbar and loads the graph into the nav
 * host. It then subscribes to action events from UiDataViewModel and jumps straight to the phone,
 * email or link screen named by the "type" argument. Each action event opens a confirmation dialog
 * whose positive button takes the home action. Launcher.start opens the screen with a bare Intent
 * that carries no extras.
 */
package com.obvivio.basic.diy.view.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.binding3.ToolbarScreenBinding
import analytics.EventObserver
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.diy.view.fragment.DiyInviteOptionsFragmentDirections
import lornevik.UiDataViewModel

@StabilityInferred(parameters = 0)
class DiyInviteOptionsActivity : ViewBindingFragment<ToolbarScreenBinding>() {

    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController

    /**
     * Filled in extractArguments; a null or unmatched value sends navigateForInviteType to its
     * else branch.
     */
    private var inviteType: String? = null
    private var prefillData: String? = null
    /**
     * getInt returns 0 for a missing key, so once extractArguments has run this holds 0 rather
     * than null when "extra_amount" is absent.
     */
    private var extraAmount: Int? = null

    private val viewModel by viewModels<UiDataViewModel>()

    override fun inflateBinding(): ToolbarScreenBinding {
        return ToolbarScreenBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        inviteType = arguments.getString("type")
        prefillData = arguments.getString("prefill_data")
        extraAmount = arguments.getInt("extra_amount")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.inviteTitle)

        // Must come before navigateForInviteType, which reads the lateinit navController and would
        // throw UninitializedPropertyAccessException if it were not yet set.
        setupNavController()
        observeInviteType()
        navigateForInviteType()
    }

    /**
     * Pops the nav back stack first; up falls through to the default handling only when navigateUp
     * has nothing to pop.
     */
    override fun onSupportNavigateUp(): Boolean {
        return if(navController.navigateUp()) true
        else super.onSupportNavigateUp()
    }

    /**
     * Matches case-insensitively, so "PHONE" picks the phone screen; a null inviteType equals none
     * of the strings and reaches else, which logs a screen_load event.
     */
    private fun navigateForInviteType() {
        when {
            inviteType.equals("phone", ignoreCase = true) -> {
                // Navigates only while the current destination is inviteTypeFragment, so the
                // target is not pushed again once the stack has moved on; the title is set either
                // way.
                if (navController.currentDestination?.id == R.id.inviteTypeFragment) {
                    navController.navigate(
                        DiyInviteOptionsFragmentDirections.actionToPhoneFragment(prefillData)
                    )
                }
                // Runs after navigate, so it replaces the label title that the destination
                // listener has just applied.
                setTitle(R.string.phoneTitle)
            }

            inviteType.equals("email", ignoreCase = true) -> {
                if (navController.currentDestination?.id == R.id.inviteTypeFragment) {
                    navController.navigate(
                        DiyInviteOptionsFragmentDirections.actionToEmailFragment(prefillData)
                    )
                }
                setTitle(R.string.emailTitle)
            }

            inviteType.equals("link", ignoreCase = true) -> {
                if (navController.currentDestination?.id == R.id.inviteTypeFragment) {
                    navController.navigate(
                        DiyInviteOptionsFragmentDirections.actionToHome()
                    )
                }
                setTitle(R.string.linkTitle)
            }

            else -> {
                CleverTapUtils2.sendEventWithExtra("diy_buddy_invite_flow", "screen_load",true.toString())
            }
        }
    }

    private fun setupNavController() {
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = findNavController(R.id.nav_host_fragment)
        // The nav host stands in the shared toolbar layout without a graph; this screen gives it its own (res/xml: aapt v1 has no res/navigation).
        navController.setGraph(R.xml.h11_diy_invite_nav)

        // Each destination change, including the one reported as the listener is added, overwrites
        // the toolbar title with the destination's label, which replaces the inviteTitle set in
        // onCreate.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            onDestinationChanged(destination)
        }
    }

    private fun onDestinationChanged(destination: NavDestination) {
        title = destination.label
    }

    /**
     * Bound to this screen's lifecycle; each delivered event opens a confirmation dialog for its
     * inviteType.
     */
    private fun observeInviteType() {
        viewModel.getActionEvents().observe(this, EventObserver { inviteData ->
            showConfirmDialog(inviteData.inviteType)
        })
    }

    private fun navigateToDefaultInvite() {
        val action = DiyInviteOptionsFragmentDirections.actionToHome()
        navController.navigate(action)
    }

    private fun showConfirmDialog(inviteType: String) {
        // Exact, case-sensitive match, unlike navigateForInviteType; "link" or "Phone" put an
        // empty label into confirmMessage.
        val label = when (inviteType) {
            "phone" -> getString(R.string.phoneLabel)
            "email" -> getString(R.string.emailLabel)
            else -> ""
        }

        AlertDialog.Builder(this)
            .setTitle("")
            .setMessage(getString(R.string.confirmMessage, label))
            .setPositiveButton(R.string.confirmButton) { _, _ ->
                navigateToDefaultInvite()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, DiyInviteOptionsActivity::class.java))
        }
    }

}
