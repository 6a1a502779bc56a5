/*
 * Hosts the more-tab screen in an activity whose toolbar serves as the action bar, shows no title,
 * and closes the activity when its navigation icon is tapped.
 */
package com.obvivio.moretab.presentation

import android.os.Bundle
import moretabbinding.MoreActivityBinding

class MoreFragmentActivity : BaseBindingActivity<MoreActivityBinding>() {

    override fun inflateBinding(): MoreActivityBinding = MoreActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewFromBinding()

        setSupportActionBar(getBinding().toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Cleared so the toolbar shows no title text.
        supportActionBar?.title = ""
        getBinding().toolbar.setNavigationOnClickListener { finish() }
    }
}
