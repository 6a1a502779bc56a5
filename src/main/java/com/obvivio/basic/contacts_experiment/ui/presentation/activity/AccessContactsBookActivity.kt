/*
 * Checks on launch whether READ_CONTACTS is already granted, stores the answer in a
 * ContactsInfoViewModel flag, and reacts to each value of that flag. True swaps
 * RegisteredUserContactFragment into the container, and false shows the permission bottom sheet as
 * a dialog. The bottom sheet gets the same view model through activityViewModels, so when it sets
 * the flag to true after a grant, this activity's observer replaces the screen. The screen version
 * from the launch arguments and the plan label are passed to whichever fragment is shown.
 */
package com.obvivio.basic.contacts_experiment.ui.presentation.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.binding6.FrameLayoutBinding
import app.contacts.ContactsInfoViewModel
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.AllowContactPermissionBottomSheetFragment
import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.RegisteredUserContactFragment
import subscription.PlanLabelProvider

class AccessContactsBookActivity : BaseBindingActivity<FrameLayoutBinding>() {

    private val viewModel by viewModels<ContactsInfoViewModel>()

    /**
     * Built when the activity object is constructed, so the application's profile is read at that
     * point; getValue() is passed to both fragments as their user type.
     */
    private val profileHolder = PlanLabelProvider(ObvivioApp.getInstance().profile)

    private var screenVersion: String? = null

    companion object {}

    override fun inflateBinding(): FrameLayoutBinding {
        return FrameLayoutBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        arguments.run {
            // Stays null when the key is absent, and that null is then handed on to both
            // fragments.
            screenVersion = getString("screen_version", null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_DENIED
        ) {
            viewModel.setRegisteredUsersScreenVisible(false)
        } else {
            viewModel.setRegisteredUsersScreenVisible(true)
        }
        // Attached after the initial flag is set above; later changes made by the bottom sheet
        // also arrive through this observer.
        observeContactsPermission()
    }

    private fun observeContactsPermission() {
        viewModel.registeredUsersScreen.observe(this) {
            handlePermissionResult(it)
        }
    }

    private fun handlePermissionResult(shouldShowScreen: Boolean) {
        if (shouldShowScreen) {
            showFragment(
                RegisteredUserContactFragment.newInstance(screenVersion, profileHolder.getValue()),
                RegisteredUserContactFragment::class.java.name
            )
        } else {
            FragmentUtils.showAppCompatDialog(
                supportFragmentManager,
                AllowContactPermissionBottomSheetFragment.newInstance(
                    screenVersion,
                    profileHolder.getValue()
                ),
                AllowContactPermissionBottomSheetFragment::class.java.name
            )
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager,
            fragment,
            R.id.fragmentContainer,
            tag
        )
    }

}
