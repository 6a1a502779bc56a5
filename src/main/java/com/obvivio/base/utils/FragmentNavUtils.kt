package com.obvivio.base.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Fragment transactions of the screens. */
object FragmentNavUtils {

    /** Shows [fragment] in the container [containerId] in place of what it held. */
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }
}
