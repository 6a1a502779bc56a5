package com.obvivio.basic.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R

/**
 * The coach tab's banner: the auto-swiping banner strip of the coach tab screen key
 * (CustomAutoLorriLio with key_coach_tab), which loads and tracks its own banners. [source] is
 * the screen that shows it, sent with the view event.
 */
class ZenroViaBannerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_coach_tab_banner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            CleverTapUtils2.sendEventWithExtra("coach_tab_banner", "source", arguments?.getString(ARG_SOURCE))
        }
    }

    companion object {
        private const val ARG_SOURCE = "source"

        fun newInstance(source: String): ZenroViaBannerFragment =
            ZenroViaBannerFragment().apply { arguments = bundleOf(ARG_SOURCE to source) }
    }
}
